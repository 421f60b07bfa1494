/*
 * Wraps the JSON "all_possible_secret_questions" array into a list of SecretQuestion.
 */
package com.solvanor.pdn.data.profile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SecretQuestions {

    @SerializedName("all_possible_secret_questions")
    public List<SecretQuestion> list;
}
