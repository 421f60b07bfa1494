/*
 * Holds the account summary read from JSON after registration. createdAt stays the raw string from
 * the response and is not parsed into a date. The two booleans, partialAccount and isIDNLinked,
 * are false when their keys are missing, and isIDNLinked is filled from the "is_i_d_n_linked" key.
 */
package com.solvanor.pdn.data.profile;

import com.google.gson.annotations.SerializedName;

public class ProfilePostRegistration {

    @SerializedName("id_xiti")
    public long idXiti;

    @SerializedName("login")
    public String login;

    @SerializedName("account_type")
    public String accountType;

    @SerializedName("user_type")
    public String userType;

    @SerializedName("status")
    public String status;

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("title")
    public String title;

    @SerializedName("partial_account")
    public boolean partialAccount;

    @SerializedName("is_i_d_n_linked")
    public boolean isIDNLinked;

    @SerializedName("created_at")
    public String createdAt;
}
