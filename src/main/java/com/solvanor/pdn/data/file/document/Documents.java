/*
 * Gson wrapper for one page of documents: the count, the index and the list read from the
 * documents key.
 */
package com.solvanor.pdn.data.file.document;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Documents {

    @SerializedName("count") public int count;
    @SerializedName("index") public int index;

    @SerializedName("documents") public List<Document> list;

}
