/*
 * Gson model of one input on a sender's login form, with its label, help text, validation regex, a
 * required flag and its input kind.
 */
package com.solvanor.pdn.data.sender;

import com.google.gson.annotations.SerializedName;

public class SenderLoginForm {

    @SerializedName("info")
    public String info;

    @SerializedName("label")
    public String label;

    @SerializedName("name")
    public String name;

    @SerializedName("regex")
    public String regex;

    @SerializedName("required")
    public boolean isRequired;

    @SerializedName("type")
    public SenderLoginFormType type;

    /**
     * The annotations map the JSON values FULLTEXT and TELEPHONE onto FULL_TEXT and PHONE; Gson
     * leaves type null for a value that none of the constants names.
     */
    public enum SenderLoginFormType {
        @SerializedName("FULLTEXT")
        FULL_TEXT,

        @SerializedName("PASSWORD")
        PASSWORD,

        @SerializedName("EMAIL")
        EMAIL,

        @SerializedName("TELEPHONE")
        PHONE
    }
}
