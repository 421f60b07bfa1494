/*
 * Maps one selectable secret question from JSON: its text and the index that ProfileRegistration
 * sends back.
 */
package com.solvanor.pdn.data.profile;

import com.google.gson.annotations.SerializedName;

public class SecretQuestion {

    @SerializedName("secret_question")
    public String secretQuestion;

    @SerializedName("secret_question_index")
    public int secretQuestionIndex;
}
