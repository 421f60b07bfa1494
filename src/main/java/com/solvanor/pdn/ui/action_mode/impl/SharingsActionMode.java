/*
 * Supplies the contextual action bar for sharings, with ShareDataAndDocuments items and ShareData
 * selections. It gives only a menu resource and keeps the base null title.
 */
package com.solvanor.pdn.ui.action_mode.impl;

import android.support.annotation.Nullable;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.share.ShareData;
import com.solvanor.pdn.data.share.ShareDataAndDocuments;
import com.solvanor.pdn.ui.action_mode.AbstractPdnActionMode;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.adapter.IBaseAdapterSelections;

public class SharingsActionMode extends AbstractPdnActionMode<ShareDataAndDocuments, ShareData> {

    public SharingsActionMode(AbstractActivity activity, boolean isSplitView,
                              @Nullable IBaseAdapterSelections<ShareDataAndDocuments, ShareData> adapterSelection) {
        // The selection may be null here; hasSelection() then stays false, and toggle() only hides
        // the bar until setAdapterSelections() supplies one.
        super(activity, isSplitView, adapterSelection);
    }

    @Override
    public int getMenuResId() {
        return R.menu.fragment_home_sharing_action_mode;
    }
}
