/*
 * Carries one custom-field JSON object as four public strings filled by Gson; it has the same
 * fields as pojo.cegeu.CustomField but is a separate type with its own serial version.
 */
package pojo.cugubf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Custom profile field entry read from User.customfields.
 */
public class CustomField implements Serializable

{

    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("value")
    @Expose
    public String value;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("shortname")
    @Expose
    public String shortname;
    private final static long serialVersionUID = -5710245238519405271L;

    /**
     * Null fields print as <null>, and the output begins with the class name and identity hash in
     * ToStringBuilder's default style.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("type", type)
                .append("value", value)
                .append("name", name)
                .append("shortname", shortname)
                .toString();
    }

}
