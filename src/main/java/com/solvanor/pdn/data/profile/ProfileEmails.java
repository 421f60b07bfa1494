/*
 * Wraps the JSON "mails" array into a list of ProfileEmail.
 */
package com.solvanor.pdn.data.profile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileEmails {

    @SerializedName("mails")
    public List<ProfileEmail> list;
}
