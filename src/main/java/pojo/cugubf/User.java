/*
 * Holds one user record read from JSON, with each public field bound to the JSON key of the same
 * name through its SerializedName annotation. Gson fills the fields straight from a response, and
 * toString gives a labelled dump of them all for logging or debugging. Every field carries Expose,
 * so a Gson instance built to keep only exposed fields still reads and writes all of them.
 */
package pojo.cugubf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;


/**
 * Implementing Serializable means Java serialization also writes the two lists, so their elements
 * must be serializable as well or writing an instance throws NotSerializableException.
 */
public class User implements Serializable
{

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("username")
    @Expose
    public String username;
    @SerializedName("firstname")
    @Expose
    public String firstname;
    @SerializedName("lastname")
    @Expose
    public String lastname;
    @SerializedName("fullname")
    @Expose
    public String fullname;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("address")
    @Expose
    public String address;
    @SerializedName("phone1")
    @Expose
    public String phone1;
    @SerializedName("phone2")
    @Expose
    public String phone2;
    @SerializedName("icq")
    @Expose
    public String icq;
    @SerializedName("skype")
    @Expose
    public String skype;
    @SerializedName("yahoo")
    @Expose
    public String yahoo;
    @SerializedName("aim")
    @Expose
    public String aim;
    @SerializedName("msn")
    @Expose
    public String msn;
    @SerializedName("department")
    @Expose
    public String department;
    @SerializedName("institution")
    @Expose
    public String institution;
    @SerializedName("idnumber")
    @Expose
    public String idnumber;
    @SerializedName("interests")
    @Expose
    public String interests;
    /**
     * Boxed Integer rather than int, so a key missing from the JSON leaves null instead of a
     * silent zero, and unboxing it without a check throws NullPointerException.
     */
    @SerializedName("firstaccess")
    @Expose
    public Integer firstaccess;
    @SerializedName("lastaccess")
    @Expose
    public Integer lastaccess;
    @SerializedName("auth")
    @Expose
    public String auth;
    /**
     * Read as a plain number, not a Boolean, so callers compare the value themselves, and it is
     * null when the key is absent.
     */
    @SerializedName("suspended")
    @Expose
    public Integer suspended;
    @SerializedName("confirmed")
    @Expose
    public Integer confirmed;
    @SerializedName("lang")
    @Expose
    public String lang;
    @SerializedName("calendartype")
    @Expose
    public String calendartype;
    @SerializedName("theme")
    @Expose
    public String theme;
    @SerializedName("timezone")
    @Expose
    public String timezone;
    @SerializedName("mailformat")
    @Expose
    public Integer mailformat;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("descriptionformat")
    @Expose
    public Integer descriptionformat;
    @SerializedName("city")
    @Expose
    public String city;
    @SerializedName("url")
    @Expose
    public String url;
    @SerializedName("country")
    @Expose
    public String country;
    @SerializedName("profileimageurlsmall")
    @Expose
    public String profileimageurlsmall;
    @SerializedName("profileimageurl")
    @Expose
    public String profileimageurl;
    /**
     * Starts as null, and stays null when the JSON has no customfields key, so code that iterates
     * it must check for null first.
     */
    @SerializedName("customfields")
    @Expose
    public List<CustomField> customfields = null;
    @SerializedName("preferences")
    @Expose
    public List<Preference> preferences = null;
    /**
     * Static fields are skipped by Gson by default, so this affects only Java serialization, where
     * changing it makes objects written before the change fail to load.
     */
    private final static long serialVersionUID = 225505806770414031L;

    @Override
    public String toString() {
    	// Uses the default ToStringBuilder style, giving the class name and identity hash followed
    	// by name=value pairs in field order, with null shown as <null> and the lists printed
    	// through their own toString.
    	return new ToStringBuilder(this).append("id", id).append("username", username).append("firstname", firstname).append("lastname", lastname).append("fullname", fullname).append("email", email).append("address", address).append("phone1", phone1).append("phone2", phone2).append("icq", icq).append("skype", skype).append("yahoo", yahoo).append("aim", aim).append("msn", msn).append("department", department).append("institution", institution).append("idnumber", idnumber).append("interests", interests).append("firstaccess", firstaccess).append("lastaccess", lastaccess).append("auth", auth).append("suspended", suspended).append("confirmed", confirmed).append("lang", lang).append("calendartype", calendartype).append("theme", theme).append("timezone", timezone).append("mailformat", mailformat).append("description", description).append("descriptionformat", descriptionformat).append("city", city).append("url", url).append("country", country).append("profileimageurlsmall", profileimageurlsmall).append("profileimageurl", profileimageurl).append("customfields", customfields).append("preferences", preferences).toString();
    }

}
