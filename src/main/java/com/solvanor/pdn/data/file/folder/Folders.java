/*
 * Gson wrapper holding the list parsed from a "folders" JSON array.
 */
package com.solvanor.pdn.data.file.folder;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Folders {

    @SerializedName("folders")
    public List<Folder> list;
}
