/*
 * Describes one course entry that Gson fills from a JSON object, binding each field to its
 * annotated key and nesting a list of OverviewFile objects. Boxed types let every absent key stay
 * null, so callers must check before unboxing. The class is Java-serializable, and toString walks
 * all fields, including the nested files, for logging.
 */
package pojo.ceguc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class UsersCourse implements Serializable

{

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("shortname")
    @Expose
    public String shortname;
    @SerializedName("fullname")
    @Expose
    public String fullname;
    @SerializedName("displayname")
    @Expose
    public String displayname;
    /**
     * Counts arrive as plain numbers; one above 2147483647 or with a fraction fails the Gson
     * parse.
     */
    @SerializedName("enrolledusercount")
    @Expose
    public Integer enrolledusercount;
    @SerializedName("idnumber")
    @Expose
    public String idnumber;
    @SerializedName("visible")
    @Expose
    public Integer visible;
    @SerializedName("summary")
    @Expose
    public String summary;
    @SerializedName("summaryformat")
    @Expose
    public Integer summaryformat;
    @SerializedName("format")
    @Expose
    public String format;
    @SerializedName("showgrades")
    @Expose
    public Integer showgrades;
    @SerializedName("lang")
    @Expose
    public String lang;
    @SerializedName("enablecompletion")
    @Expose
    public Integer enablecompletion;
    @SerializedName("completionhascriteria")
    @Expose
    public Integer completionhascriteria;
    @SerializedName("completionusertracked")
    @Expose
    public Integer completionusertracked;
    @SerializedName("category")
    @Expose
    public Integer category;
    /**
     * The only floating-point field, so a fractional JSON value such as 42.5 is kept as is; every
     * other number here must be whole.
     */
    @SerializedName("progress")
    @Expose
    public Double progress;
    @SerializedName("completed")
    @Expose
    public Integer completed;
    /**
     * startdate and enddate are stored as raw Integers with no conversion; a value beyond
     * 2147483647 cannot be read.
     */
    @SerializedName("startdate")
    @Expose
    public Integer startdate;
    @SerializedName("enddate")
    @Expose
    public Integer enddate;
    @SerializedName("marker")
    @Expose
    public Integer marker;
    @SerializedName("lastaccess")
    @Expose
    public Integer lastaccess;
    @SerializedName("isfavourite")
    @Expose
    public Integer isfavourite;
    @SerializedName("hidden")
    @Expose
    public Integer hidden;
    /**
     * Stays null when the key is absent or JSON null; otherwise Gson fills a list, parsing each
     * element as an OverviewFile.
     */
    @SerializedName("overviewfiles")
    @Expose
    public List<OverviewFile> overviewfiles = null;
    /**
     * Changing this value makes previously serialized instances fail to load with an
     * InvalidClassException.
     */
    private final static long serialVersionUID = 3173136953749132098L;

    @Override
    public String toString() {
        // Prints overviewfiles through the List's own toString, which calls OverviewFile.toString
        // for each element; summary is printed at full length.
        return new ToStringBuilder(this)
                .append("id", id)
                .append("shortname", shortname)
                .append("fullname", fullname)
                .append("displayname", displayname)
                .append("enrolledusercount", enrolledusercount)
                .append("idnumber", idnumber)
                .append("visible", visible)
                .append("summary", summary)
                .append("summaryformat", summaryformat)
                .append("format", format)
                .append("showgrades", showgrades)
                .append("lang", lang)
                .append("enablecompletion", enablecompletion)
                .append("completionhascriteria", completionhascriteria)
                .append("completionusertracked", completionusertracked)
                .append("category", category)
                .append("progress", progress)
                .append("completed", completed)
                .append("startdate", startdate)
                .append("enddate", enddate)
                .append("marker", marker)
                .append("lastaccess", lastaccess)
                .append("isfavourite", isfavourite)
                .append("hidden", hidden)
                .append("overviewfiles", overviewfiles)
                .toString();
    }

}
