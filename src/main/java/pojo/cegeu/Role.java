/*
 * Holds one role entry that Gson fills from JSON by each field's annotated key, for Java
 * serialization and log output.
 */
package pojo.cegeu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class Role implements Serializable

{

    @SerializedName("roleid")
    @Expose
    public Integer roleid;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("shortname")
    @Expose
    public String shortname;
    /**
     * A sortorder that is fractional or beyond the int range makes the Gson parse fail with a
     * JsonSyntaxException.
     */
    @SerializedName("sortorder")
    @Expose
    public Integer sortorder;
    private final static long serialVersionUID = -7033097058544652277L;

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("roleid", roleid)
                .append("name", name)
                .append("shortname", shortname)
                .append("sortorder", sortorder)
                .toString();
    }

}
