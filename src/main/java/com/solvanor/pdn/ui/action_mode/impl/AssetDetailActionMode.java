/*
 * Supplies the contextual action bar for selecting assets, with Asset items and AssetSelection
 * selections. It only overrides the base defaults with a title string and a menu resource;
 * showing, hiding and listener calls stay in AbstractPdnActionMode.
 */
package com.solvanor.pdn.ui.action_mode.impl;

import android.support.annotation.NonNull;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.AssetSelection;
import com.solvanor.pdn.ui.action_mode.AbstractPdnActionMode;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.adapter.IBaseAdapterSelections;

public class AssetDetailActionMode extends AbstractPdnActionMode<Asset, AssetSelection> {
    public AssetDetailActionMode(AbstractActivity activity, boolean isSplitView,
                                 @NonNull IBaseAdapterSelections<Asset, AssetSelection> adapterSelection) {
        // The selection is required because hasSelection() returns false while it is null, and
        // toggle() could then never show this mode.
        super(activity, isSplitView, adapterSelection);
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.reference_documents_action_mode_title);
    }

    @Override
    public int getMenuResId() {
        return R.menu.activity_asset_details_action_mode;
    }
}
