/*
 * Holds one JSON group object that Gson fills key by key, two of the four fields as numbers and
 * two as strings, and toString lists all four as name=value pairs in declaration order.
 */
package pojo.cegeu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Group entry read from EnrolledUser.groups. id and descriptionformat are boxed Integers and stay
 * null when absent.
 */
public class Group implements Serializable

{

    /**
     * A fractional JSON number such as 1.5 makes Gson fail to parse this field instead of
     * truncating it.
     */
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("descriptionformat")
    @Expose
    public Integer descriptionformat;
    /**
     * A fixed serial version keeps serialized instances readable after recompiles that leave the
     * fields compatible.
     */
    private final static long serialVersionUID = 6630170947853311248L;

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("id", id)
                .append("name", name)
                .append("description", description)
                .append("descriptionformat", descriptionformat)
                .toString();
    }

}
