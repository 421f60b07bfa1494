/*
 * Describes a request to attach documents to a procedure slot, naming the slot by a nature id or
 * pid, or by a document group number. The copy constructor narrows an existing entry to a single
 * document id, and setIdentifier fills the slot key from an Asset.
 */
package com.solvanor.pdn.data.procedure;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProcedureDocument {
    @SerializedName("user_procedure_document_id")
    public String userProcedureDocumentId;
    @SerializedName("add_to_latest_group")
    public boolean addToLatestGroup;
    @SerializedName("document_group")
    public int documentGroup;
    @SerializedName("nature_id")
    @Nullable
    public String natureId;
    @SerializedName("nature_pid")
    @Nullable
    public String naturePid;
    @SerializedName("document_ids")
    List<String> documentIds;

    public ProcedureDocument() {}

    /**
     * Copies every field except documentIds, which becomes a new one-element list holding
     * documentId. Later changes to the source's list don't reach the copy.
     */
    public ProcedureDocument(ProcedureDocument procedureDocument, String documentId) {
        this.addToLatestGroup = procedureDocument.addToLatestGroup;
        this.documentIds = new ArrayList<>();
        this.documentIds.add(documentId);
        this.documentGroup = procedureDocument.documentGroup;
        this.userProcedureDocumentId = procedureDocument.userProcedureDocumentId;
        this.natureId = procedureDocument.natureId;
        this.naturePid = procedureDocument.naturePid;
    }

    public void setDocumentIds(List<String> documentIds) {
        this.documentIds = documentIds;
    }

    /**
     * A NATURE asset sets naturePid, not natureId. A DOCUMENT_GROUP asset parses the identifier as
     * a group number, and Integer.valueOf throws NumberFormatException if it isn't numeric. Any
     * other type leaves the fields unchanged.
     */
    public void setIdentifier(Asset asset) {
        String identifier = asset.getIdentifier();
        if(asset.type == Asset.AssetType.NATURE) {
            this.naturePid = identifier;
        } else if(asset.type == Asset.AssetType.DOCUMENT_GROUP) {
            this.documentGroup = Integer.valueOf(identifier);
        }
    }
}
