/*
 * Holds one course entry that Gson fills from a JSON object by each field's annotated key; it can
 * be Java-serialized and printed.
 */
package pojo.cegeu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class EnrolledCourse implements Serializable
{

    /**
     * Integer is boxed, so an object without an id key leaves null here, not 0.
     */
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("fullname")
    @Expose
    public String fullname;
    @SerializedName("shortname")
    @Expose
    public String shortname;
    private final static long serialVersionUID = -6061029267653580498L;

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("id", id)
                .append("fullname", fullname)
                .append("shortname", shortname)
                .toString();
    }

}
