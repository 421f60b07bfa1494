/*
 * Event carrying a list of assets; the list is stored as passed rather than copied, so later
 * changes by the sender show through the getter.
 */
package com.solvanor.pdn.ui.event;

import com.solvanor.pdn.data.procedure.Asset;

import java.util.List;

public class StartAdditionalReferenceDocumentsActivityEvent {
    private final List<Asset> mAssets;

    public StartAdditionalReferenceDocumentsActivityEvent(List<Asset> assets) {
        mAssets = assets;
    }

    public List<Asset> getAssets() {
        return mAssets;
    }
}
