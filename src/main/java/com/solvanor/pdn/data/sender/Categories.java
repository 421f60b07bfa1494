/*
 * Holds the list of categories that Gson reads from a JSON "categories" array.
 */
package com.solvanor.pdn.data.sender;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Categories {

    @SerializedName("categories")
    public List<Category> list;

}
