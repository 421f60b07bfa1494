/*
 * Holds the user profile as read from JSON, including identity, terms-of-service and offer data
 * and the storage quota. A few helpers derive values from it: premium status from the offer, and
 * the quota figures scaled by 1024³.
 */
package com.solvanor.pdn.data.profile;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Profile {

    private static final String GENDER_TYPE_MR = "MR";
    private static final String GENDER_TYPE_MME = "MME";
    private static final String GENDER_UNKNOW = "UNKNOW";
    /**
     * Index 0 is GENDER_UNKNOW, 1 is GENDER_TYPE_MME and 2 is GENDER_TYPE_MR. The single constants
     * are private, so outside code reaches these values only through this array.
     */
    public static final String[] GENDER_TYPE_ARRAY = new String[] { GENDER_UNKNOW, GENDER_TYPE_MME, GENDER_TYPE_MR };

    @SerializedName("id")
    public String id;

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    /**
     * Filled from the JSON "title" key, not a "gender" key.
     */
    @SerializedName("title")
    public String gender;

    @SerializedName("author_name")
    public String authorName;

    @SerializedName("date_of_birth")
    public String dateOfBirth;

    @SerializedName("completion")
    public int completion;

    @SerializedName("id_xiti")
    public long idXiti;

    @SerializedName("share_space_status")
    public String shareSpaceStatus;

    /**
     * Despite its name, this holds the offer enum, which Gson matches against "BASIC" or
     * "PREMIUM". If it stays null, isPremium returns false.
     */
    @SerializedName("offer_pid")
    public ProfileOffer offerPid;

    @SerializedName("offer_updated_at")
    public Date offerUpdatedAt;

    @SerializedName("login")
    public String login;

    @SerializedName("user_type")
    public String userType;

    @SerializedName("support_available")
    public boolean supportAvailable;

    @SerializedName("show2ddoc")
    public boolean show2ddoc;

    @SerializedName("last_connexion_date")
    public Date lastConnexionDate;

    @SerializedName("tos_version")
    public String tosVersion;

    @SerializedName("idn_valid")
    public boolean identityIsValid;

    @SerializedName("partial_account")
    public boolean partialAccount;

    @SerializedName("tos_updated_at")
    public Date tosUpdatedAt;

    @SerializedName("status")
    public String status;

    @SerializedName("space_free")
    public long freeSpace;

    @SerializedName("space_max")
    public long maxSpace;

    @SerializedName("space_used")
    public long usedSpace;

    public boolean isPremium() {
        return offerPid == ProfileOffer.PREMIUM;
    }

    public double getMaxSpace() {
        // The divisor 1024*1024*1024 = 1,073,741,824 still fits in an int, and the division is
        // done in double. For example, maxSpace 5368709120 gives 5.0.
        return (double) maxSpace / (1024 * 1024 * 1024);
    }

    /**
     * Same scaling as getMaxSpace. For example, usedSpace 536870912 gives 0.5. freeSpace has no
     * scaled getter.
     */
    public double getUsedSpace() {
        return (double) usedSpace / (1024 * 1024 * 1024);
    }

    public enum ProfileOffer {
        @SerializedName("BASIC") BASIC,
        @SerializedName("PREMIUM") PREMIUM
    }

    public static final String PHONE_TYPE_MOBILE = "MOBILE";
}
