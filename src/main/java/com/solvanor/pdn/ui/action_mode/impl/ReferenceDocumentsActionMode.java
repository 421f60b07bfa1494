/*
 * Supplies the contextual action bar for reference documents, whose items and selections are both
 * Asset. It only overrides the title and the menu resource, reusing the title string of
 * AssetDetailActionMode with a menu of its own.
 */
package com.solvanor.pdn.ui.action_mode.impl;

import android.support.annotation.NonNull;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.ui.action_mode.AbstractPdnActionMode;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.adapter.IBaseAdapterSelections;

public class ReferenceDocumentsActionMode extends AbstractPdnActionMode<Asset, Asset> {
    public ReferenceDocumentsActionMode(AbstractActivity activity, boolean isSplitView,
                                        @NonNull IBaseAdapterSelections<Asset, Asset> adapterSelection) {
        // The selection is required so that toggle() can show the bar.
        super(activity, isSplitView, adapterSelection);
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.reference_documents_action_mode_title);
    }

    @Override
    public int getMenuResId() {
        return R.menu.activity_reference_documents_action_mode;
    }
}
