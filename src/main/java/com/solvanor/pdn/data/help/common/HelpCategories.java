/*
 * Gson wrapper holding the list parsed from a "categories" JSON array.
 */
package com.solvanor.pdn.data.help.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HelpCategories {

    @SerializedName("categories")
    public List<HelpCategory> list;

}
