/*
 * Names a profile document slot by nature id or pid, together with the ids of the documents it
 * holds.
 */
package com.solvanor.pdn.data.profile;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.data.procedure.Asset;

import java.util.List;

public class ProfileDocuments {

    @SerializedName("document_nature_id") @Nullable
    public String documentNatureId;
    @SerializedName("document_nature_pid") @Nullable
    public String documentNaturePid;
    @SerializedName("document_ids")
    public List<String> documentsIds;

    /**
     * Always writes the asset's identifier to documentNaturePid, whatever the asset type, and
     * leaves documentNatureId unchanged.
     */
    public void setIdentifier(Asset asset) {
        this.documentNaturePid = asset.getIdentifier();
    }
}
