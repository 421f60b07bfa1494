/*
 * Event carrying one nature asset id, which is set at construction and read back through its
 * getter.
 */
package com.solvanor.pdn.ui.event;

public class DeleteAllAssetsFromReferenceDocumentEvent {
    private String mNatureAssetId;

    public DeleteAllAssetsFromReferenceDocumentEvent(final String natureAssetId) {
        mNatureAssetId = natureAssetId;
    }

    public String getNatureAssetId() {
        return mNatureAssetId;
    }
}
