/*
 * Holds one notification preference: a category, taken from JSON strings such as "SHARE" or
 * "MARKETING", and whether it is enabled. The only constructor copies another instance, so in code
 * a new preference can be made only from an existing one.
 */
package com.solvanor.pdn.data.profile;

import com.google.gson.annotations.SerializedName;

public class ProfileNotification {

    public enum ProfilePreferenceType {
        @SerializedName("SHARE") SHARE,
        @SerializedName("NEW_DOCUMENT") NEW_DOCUMENT,
        @SerializedName("SETTING_ALERT") SETTING_ALERT,
        @SerializedName("REMINDER") REMINDER,
        @SerializedName("MARKETING") MARKETING,
        @SerializedName("OTHER") OTHER
    }

    @SerializedName("type")
    public final ProfilePreferenceType type;

    @SerializedName("enable")
    public boolean enabled;

    /**
     * type is final and can be set only here. Changing enabled on the copy leaves the source
     * unchanged.
     */
    public ProfileNotification(ProfileNotification profileNotification) {
        this.type = profileNotification.type;
        this.enabled = profileNotification.enabled;
    }
}
