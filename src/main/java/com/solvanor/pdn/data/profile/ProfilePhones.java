/*
 * Wraps the JSON "phones" array into a list of ProfilePhone.
 */
package com.solvanor.pdn.data.profile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfilePhones {

    @SerializedName("phones")
    public List<ProfilePhone> list;
}
