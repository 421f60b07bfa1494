/*
 * Maps one email entry from JSON. The "internet" key fills type, and "valid" fills isValid, which
 * is false when the key is missing.
 */
package com.solvanor.pdn.data.profile;

import com.google.gson.annotations.SerializedName;

public class ProfileEmail {

    @SerializedName("id")
    public String id;

    @SerializedName("internet")
    public String type;

    @SerializedName("email")
    public String email;

    @SerializedName("valid")
    public boolean isValid;

}
