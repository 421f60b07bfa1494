/*
 * Wraps a JSON response whose "available" and "started" arrays become two Procedure lists, and a
 * list stays null when its key is absent.
 */
package com.solvanor.pdn.data.procedure;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Procedures {
    @SerializedName("available")
    public List<Procedure> available;
    @SerializedName("started")
    public List<Procedure> started;
}
