/*
 * Supplies the contextual action bar for assets picked on the procedure details screen. It returns
 * a title string and a menu resource in place of the base defaults of null and NO_MENU, and
 * inherits selection tracking and showing.
 */
package com.solvanor.pdn.ui.action_mode.impl;

import android.support.annotation.NonNull;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.AssetSelection;
import com.solvanor.pdn.ui.action_mode.AbstractPdnActionMode;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.adapter.IBaseAdapterSelections;

public class ProcedureDetailsActionMode extends AbstractPdnActionMode<Asset, AssetSelection> {
    public ProcedureDetailsActionMode(AbstractActivity activity, boolean isSplitView,
                                      @NonNull IBaseAdapterSelections<Asset, AssetSelection> adapterSelection) {
        // A non-null selection lets hasSelection() become true, so toggle() can show the bar.
        super(activity, isSplitView, adapterSelection);
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.procedure_menu_action_remove);
    }

    @Override
    public int getMenuResId() {
        return R.menu.activity_procedure_details_action_mode;
    }
}
