/*
 * Holds one name/value pair of strings that Gson fills by JSON key, with toString listing both
 * through ToStringBuilder.
 */
package pojo.cegeu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Preference entry read from EnrolledUser.preferences.
 */
public class Preference implements Serializable

{

    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("value")
    @Expose
    public String value;
    /**
     * Pinning the serial version keeps serialized instances readable after recompiles that leave
     * the fields compatible.
     */
    private final static long serialVersionUID = 8923305117406829473L;

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("name", name)
                .append("value", value)
                .toString();
    }

}
