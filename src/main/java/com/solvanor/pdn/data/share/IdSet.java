/*
 * Collects document ids into the "ids" list that Gson writes out as JSON.
 */
package com.solvanor.pdn.data.share;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.data.file.document.Document;

import java.util.ArrayList;
import java.util.List;

public class IdSet {

    @SerializedName("ids")
    public List<String> ids = new ArrayList<>();

    /**
     * A null list gives an empty ids list, and null documents are skipped; a document whose id is
     * null still adds a null entry.
     */
    public IdSet(List<Document> documentList) {
        if (documentList != null) {
            for (Document document : documentList) {
                if (document != null) {
                    this.ids.add(document.id);
                }
            }
        }
    }
}
