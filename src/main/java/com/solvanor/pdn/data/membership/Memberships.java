/*
 * Gson wrapper whose list receives the JSON array under "memberships".
 */
package com.solvanor.pdn.data.membership;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Memberships {

    @SerializedName("memberships")
    public List<Membership> list;
}
