/*
 * Holds the login form inputs that Gson reads from a JSON "inputs" array.
 */
package com.solvanor.pdn.data.sender;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SenderLoginForms {

    @SerializedName("inputs")
    public List<SenderLoginForm> list;

}
