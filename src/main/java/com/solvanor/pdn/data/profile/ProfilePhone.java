/*
 * Maps one phone entry from JSON, with type kept as a raw string and "phone_number" filling phone.
 */
package com.solvanor.pdn.data.profile;

import com.google.gson.annotations.SerializedName;

public class ProfilePhone {

    @SerializedName("id")
    public String id;

    @SerializedName("type")
    public String type;

    @SerializedName("phone_number")
    public String phone;
}
