package com.solvanor.pdn.data.share;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.data.file.document.Document;

import java.util.List;

/**
 * Documents of one share, as returned by the share documents call.
 */
public class Documents {

    @SerializedName("documents")
    public List<Document> shareDocuments;

}
