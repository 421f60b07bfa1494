/*
 * Holds the list of senders that Gson reads from a JSON "senders" array.
 */
package com.solvanor.pdn.data.sender;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Senders {

    @SerializedName("senders")
    public List<Sender> list;

}
