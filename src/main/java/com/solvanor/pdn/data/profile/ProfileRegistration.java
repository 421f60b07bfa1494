/*
 * Holds the sign-up payload that Gson writes under the keys shown. secretQuestionIndex refers to a
 * question by the same index that SecretQuestion carries, and secretAnswer is the answer to that
 * question. The two opt-in flags are plain booleans and default to false.
 */
package com.solvanor.pdn.data.profile;

import com.google.gson.annotations.SerializedName;

public class ProfileRegistration {

    @SerializedName("login")
    public String login;

    @SerializedName("password")
    public String password;

    @SerializedName("secret_question_index")
    public int secretQuestionIndex;

    @SerializedName("secret_answer")
    public String secretAnswer;

    @SerializedName("optin")
    public boolean optin;

    @SerializedName("partner_optin")
    public boolean partnerOptin;

    @SerializedName("title")
    public String title;

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("user_type")
    public String userType;

    @SerializedName("email")
    public String email;
}
