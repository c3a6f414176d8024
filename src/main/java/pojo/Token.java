/*
 * Holds a token pair that Gson reads from JSON, each field bound to the key in its annotation, and
 * prints both for logs.
 */
package pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class Token implements Serializable

{

    @SerializedName("token")
    @Expose
    public String token;
    @SerializedName("privatetoken")
    @Expose
    public String privatetoken;
    private static final long serialVersionUID = -1660408157421420105L;

    @Override
    public String toString() {
        // Output includes privatetoken in full; a field left unset prints as <null>.
        return new ToStringBuilder(this)
                .append("token", token)
                .append("privatetoken", privatetoken)
                .toString();
    }

}
