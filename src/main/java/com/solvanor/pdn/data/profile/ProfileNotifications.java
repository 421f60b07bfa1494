/*
 * Wraps the JSON "preferences" array into a list of ProfileNotification.
 */
package com.solvanor.pdn.data.profile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileNotifications {

    @SerializedName("preferences")
    public List<ProfileNotification> list;
}
