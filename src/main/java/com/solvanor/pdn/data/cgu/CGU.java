/*
 * Holds a version string and an href link that Gson fills from JSON.
 */
package com.solvanor.pdn.data.cgu;

import com.google.gson.annotations.SerializedName;

public class CGU {

    @SerializedName("version")
    public String version;

    @SerializedName("href")
    public String href;


}
