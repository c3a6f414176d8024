package pojo.cegeu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * One user record read by Gson. Absent keys leave fields null, and the lists stay null rather than
 * empty, so callers must check them before iterating. Every numeric field is an Integer, including
 * the access timestamps. A JSON value beyond 2147483647, or a non-numeric one, makes Gson fail the
 * whole parse with JsonSyntaxException. For Java serialization, each list must hold a serializable
 * list type. Gson's default ArrayList meets this, and so must any list assigned by hand.
 */
public class EnrolledUser implements Serializable

{

    /**
     * User id
     * <p>
     *
     */
    @SerializedName("id")
    @Expose
    public Integer id;
    /**
     * Username
     * <p>
     *
     */
    @SerializedName("username")
    @Expose
    public String username;
    /**
     * First name
     * <p>
     *
     */
    @SerializedName("firstname")
    @Expose
    public String firstname;
    /**
     * Last name
     * <p>
     *
     */
    @SerializedName("lastname")
    @Expose
    public String lastname;
    /**
     * The fullname of the user
     * <p>
     *
     */
    @SerializedName("fullname")
    @Expose
    public String fullname;
    /**
     * Email address
     * <p>
     *
     */
    @SerializedName("email")
    @Expose
    public String email;
    /**
     * Address
     * <p>
     *
     */
    @SerializedName("address")
    @Expose
    public String address;
    /**
     * Phone 1
     * <p>
     *
     */
    @SerializedName("phone1")
    @Expose
    public String phone1;
    /**
     * Phone 2
     * <p>
     *
     */
    @SerializedName("phone2")
    @Expose
    public String phone2;
    /**
     * ICQ number
     * <p>
     *
     */
    @SerializedName("icq")
    @Expose
    public String icq;
    /**
     * Skype id
     * <p>
     *
     */
    @SerializedName("skype")
    @Expose
    public String skype;
    /**
     * Yahoo id
     * <p>
     *
     */
    @SerializedName("yahoo")
    @Expose
    public String yahoo;
    /**
     * AIM id
     * <p>
     *
     */
    @SerializedName("aim")
    @Expose
    public String aim;
    /**
     * MSN number
     * <p>
     *
     */
    @SerializedName("msn")
    @Expose
    public String msn;
    /**
     * Department
     * <p>
     *
     */
    @SerializedName("department")
    @Expose
    public String department;
    /**
     * Institution
     * <p>
     *
     */
    @SerializedName("institution")
    @Expose
    public String institution;
    /**
     * ID Number
     * <p>
     *
     */
    @SerializedName("idnumber")
    @Expose
    public String idnumber;
    /**
     * User interests
     * <p>
     *
     */
    @SerializedName("interests")
    @Expose
    public String interests;
    /**
     * First access to the site (timestamp)
     * <p>
     *
     */
    @SerializedName("firstaccess")
    @Expose
    public Integer firstaccess;
    /**
     * Last access to the site (timestamp)
     * <p>
     *
     */
    @SerializedName("lastaccess")
    @Expose
    public Integer lastaccess;
    /**
     * Last access to the course (timestamp)
     * <p>
     *
     */
    @SerializedName("lastcourseaccess")
    @Expose
    public Integer lastcourseaccess;
    /**
     * The text in about info
     * <p>
     *
     */
    @SerializedName("description")
    @Expose
    public String description;
    /**
     * Description text format
     * <p>
     *
     */
    @SerializedName("descriptionformat")
    @Expose
    public Integer descriptionformat;
    /**
     * Home city of the user
     * <p>
     *
     */
    @SerializedName("city")
    @Expose
    public String city;
    /**
     * URL of the user
     * <p>
     *
     */
    @SerializedName("url")
    @Expose
    public String url;
    /**
     * Home country code of the user
     * <p>
     *
     */
    @SerializedName("country")
    @Expose
    public String country;
    /**
     * The user's profile picture URL with the smallest size
     * <p>
     *
     */
    @SerializedName("profileimageurlsmall")
    @Expose
    public String profileimageurlsmall;
    /**
     * The user's profile picture URL with the biggest size
     * <p>
     *
     */
    @SerializedName("profileimageurl")
    @Expose
    public String profileimageurl;
    /**
     * User custom fields
     * <p>
     *
     */
    @SerializedName("customfields")
    @Expose
    public List<CustomField> customfields = null;
    /**
     * User groups
     * <p>
     *
     */
    @SerializedName("groups")
    @Expose
    public List<Group> groups = null;
    /**
     * User roles
     * <p>
     *
     */
    @SerializedName("roles")
    @Expose
    public List<Role> roles = null;
    /**
     * User preferences
     * <p>
     *
     */
    @SerializedName("preferences")
    @Expose
    public List<Preference> preferences = null;
    /**
     * A list of courses where the user is enrolled
     * <p>
     *
     */
    @SerializedName("enrolledcourses")
    @Expose
    public List<EnrolledCourse> enrolledcourses = null;
    /**
     * Changing this value makes previously serialized EnrolledUser objects fail to deserialize
     * with InvalidClassException.
     */
    private final static long serialVersionUID = -2152765825116151396L;

    @Override
    public String toString() {
        // The field list is written out by hand, so a newly added field shows up here only if
        // appended too. Nested lists print through their elements' toString. Role and
        // EnrolledCourse print their own fields. The output includes contact data such as email,
        // address and phone numbers.
        return new ToStringBuilder(this)
                .append("id", id)
                .append("username", username)
                .append("firstname", firstname)
                .append("lastname", lastname)
                .append("fullname", fullname)
                .append("email", email)
                .append("address", address)
                .append("phone1", phone1)
                .append("phone2", phone2)
                .append("icq", icq)
                .append("skype", skype)
                .append("yahoo", yahoo)
                .append("aim", aim)
                .append("msn", msn)
                .append("department", department)
                .append("institution", institution)
                .append("idnumber", idnumber)
                .append("interests", interests)
                .append("firstaccess", firstaccess)
                .append("lastaccess", lastaccess)
                .append("lastcourseaccess", lastcourseaccess)
                .append("description", description)
                .append("descriptionformat", descriptionformat)
                .append("city", city)
                .append("url", url)
                .append("country", country)
                .append("profileimageurlsmall", profileimageurlsmall)
                .append("profileimageurl", profileimageurl)
                .append("customfields", customfields)
                .append("groups", groups)
                .append("roles", roles)
                .append("preferences", preferences)
                .append("enrolledcourses", enrolledcourses)
                .toString();
    }

}
