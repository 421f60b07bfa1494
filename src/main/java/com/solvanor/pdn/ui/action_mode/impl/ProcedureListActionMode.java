/*
 * Drives the contextual action bar for the procedure list, showing the delete, rename, share and
 * convey items according to the selected procedure. onActionModeCreated keeps references to the
 * four items. onPrepareActionMode, which show() runs after toggle() finds a selection, reads the
 * selected procedure from the separate ProceduresAdapter rather than from mAdapterSelections.
 */
package com.solvanor.pdn.ui.action_mode.impl;

import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.ui.action_mode.AbstractPdnActionMode;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.adapter.IBaseAdapterSelections;
import com.solvanor.pdn.ui.adapter.base.procedure.ProceduresAdapter;

public class ProcedureListActionMode extends AbstractPdnActionMode<Procedure, Procedure> {
    /**
     * This adapter supplies the procedure that decides item visibility, while toggle() still uses
     * the base selection to decide whether the bar shows at all.
     */
    private final ProceduresAdapter mProceduresAdapter;
    private MenuItem mRenameItem;
    private MenuItem mDeleteItem;
    private MenuItem mShareItem;
    private MenuItem mConveyItem;

    public ProcedureListActionMode(AbstractActivity activity, boolean isSplitView,
                                   @NonNull IBaseAdapterSelections<Procedure, Procedure> adapterSelection,
                                   ProceduresAdapter proceduresAdapter) {
        super(activity, isSplitView, adapterSelection);
        mProceduresAdapter = proceduresAdapter;
    }

    @Override
    public int getMenuResId() {
        return R.menu.fragment_home_procedures_action_mode;
    }

    @Override
    public void onActionModeCreated(Menu menu) {
        super.onActionModeCreated(menu);

        mDeleteItem = menu.findItem(R.id.menu_action_delete);
        mRenameItem = menu.findItem(R.id.menu_action_rename);
        mShareItem = menu.findItem(R.id.menu_action_share);
        mConveyItem = menu.findItem(R.id.menu_action_convey);
    }

    @Override
    public void onPrepareActionMode() {
        // Every case sets all four items, so a previous selection leaves no stale visibility; a
        // type matching no case keeps whatever was set before.
        Procedure procedureSelected = mProceduresAdapter.getSelection();

        switch (procedureSelected.type) {
            // Generic procedures get no actions at all from this menu.
            case GENERIC:
                mDeleteItem.setVisible(false);
                mRenameItem.setVisible(false);
                mShareItem.setVisible(false);
                mConveyItem.setVisible(false);
                break;
            case PERSONAL:
                mDeleteItem.setVisible(true);
                mRenameItem.setVisible(true);
                mShareItem.setVisible(true);
                mConveyItem.setVisible(false);
                break;
            case SPECIFIC:
                mDeleteItem.setVisible(false);
                mRenameItem.setVisible(false);
                // Specific procedures are never deleted or renamed here. Example: STARTED shows
                // convey only, VALIDATED shows share only, and any other status shows neither.
                if (procedureSelected.status == Procedure.Status.STARTED) {
                    mConveyItem.setVisible(true);
                    mShareItem.setVisible(false);
                } else {
                    mConveyItem.setVisible(false);
                    if (procedureSelected.status == Procedure.Status.VALIDATED) {
                        mShareItem.setVisible(true);
                    } else {
                        mShareItem.setVisible(false);
                    }
                }
                break;
        }
    }
}
