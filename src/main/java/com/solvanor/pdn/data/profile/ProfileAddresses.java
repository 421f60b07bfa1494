/*
 * Wraps the JSON "addresses" array into a list of Address, which is null when the key is absent.
 */
package com.solvanor.pdn.data.profile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileAddresses {

    @SerializedName("addresses")
    public List<Address> list;
}
