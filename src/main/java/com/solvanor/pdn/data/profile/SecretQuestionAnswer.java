/*
 * Pairs a secret question's text with the answer given to it, under the JSON keys shown.
 */
package com.solvanor.pdn.data.profile;

import com.google.gson.annotations.SerializedName;

public class SecretQuestionAnswer {

    @SerializedName("secret_question")
    public String secretQuestion;

    @SerializedName("secret_question_answer")
    public String secretQuestionAnswer;
}
