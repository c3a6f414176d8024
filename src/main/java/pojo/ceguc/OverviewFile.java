/*
 * Describes one entry of a UsersCourse's overviewfiles list, filled by Gson from JSON by each
 * field's annotated key; UsersCourse prints these through their toString.
 */
package pojo.ceguc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class OverviewFile implements Serializable

{

    @SerializedName("filename")
    @Expose
    public String filename;
    @SerializedName("filepath")
    @Expose
    public String filepath;
    /**
     * Kept as Integer, so a filesize above 2147483647 fails parsing instead of being stored.
     */
    @SerializedName("filesize")
    @Expose
    public Integer filesize;
    @SerializedName("fileurl")
    @Expose
    public String fileurl;
    @SerializedName("timemodified")
    @Expose
    public Integer timemodified;
    @SerializedName("mimetype")
    @Expose
    public String mimetype;
    /**
     * Read as a number, not a boolean: a JSON true or false here makes Gson throw.
     */
    @SerializedName("isexternalfile")
    @Expose
    public Integer isexternalfile;
    @SerializedName("repositorytype")
    @Expose
    public String repositorytype;
    private final static long serialVersionUID = -2053963100760916747L;

    @Override
    public String toString() {
        // Unset fields print as <null>.
        return new ToStringBuilder(this)
                .append("filename", filename)
                .append("filepath", filepath)
                .append("filesize", filesize)
                .append("fileurl", fileurl)
                .append("timemodified", timemodified)
                .append("mimetype", mimetype)
                .append("isexternalfile", isexternalfile)
                .append("repositorytype", repositorytype)
                .toString();
    }

}
