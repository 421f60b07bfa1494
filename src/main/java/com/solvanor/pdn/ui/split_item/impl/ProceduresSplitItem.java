/*
 * Split item for procedures: the procedures home list on the left, an empty-state view with a
 * procedures illustration on the right, and a procedure detail fragment. Fresh instances come from
 * the no-argument constructor and the factories. Restored ones come from createFromInstanceState,
 * which reads the keys written by the parent onSaveSplitItem.
 */
package com.solvanor.pdn.ui.split_item.impl;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.impl.EmptyViewFragment;
import com.solvanor.pdn.ui.fragment.impl.detail.AbstractProcedureDetailFragment;
import com.solvanor.pdn.ui.fragment.impl.home.HomeProceduresFragment;
import com.solvanor.pdn.ui.listener.interfaces.ILoadableDetailItemFragment;
import com.solvanor.pdn.ui.split_item.AbstractSelectableSplitItem;

public class ProceduresSplitItem extends AbstractSelectableSplitItem<
        HomeProceduresFragment,
        EmptyViewFragment,
        AbstractProcedureDetailFragment> {

    public static ProceduresSplitItem createFromInstanceState(ILoadableDetailItemFragment loadableDetailItemFragment,
                                                              FragmentManager fragmentManager,
                                                              Bundle savedInstanceState) {
        ProceduresSplitItem splitItem = null;

        // Without a bundle nothing is restored and null comes back, which leaves construction to
        // the caller.
        if(savedInstanceState != null) {
            int simpleContainerMode = savedInstanceState.getInt(BUNDLE_SAVE_SIMPLE_CONTAINER_MODE);
            HomeProceduresFragment leftFragment = (HomeProceduresFragment)fragmentManager.getFragment(savedInstanceState, BUNDLE_SAVE_INSTANCE_LEFT_FRAGMENT);
            EmptyViewFragment rightFragment = (EmptyViewFragment)fragmentManager.getFragment(savedInstanceState, BUNDLE_SAVE_INSTANCE_RIGHT_FRAGMENT);
            // The detail key is written only by the selectable parent and only when a detail was
            // added, so this is null when none was.
            AbstractProcedureDetailFragment detailFragment = (AbstractProcedureDetailFragment)fragmentManager.getFragment(savedInstanceState, BUNDLE_SAVE_INSTANCE_DETAIL_FRAGMENT);

            splitItem = new ProceduresSplitItem(simpleContainerMode, leftFragment, rightFragment, detailFragment);
            // The listener is not part of the saved state, so the restored list receives it again;
            // a missing list is skipped.
            if(leftFragment != null) {
                leftFragment.setSelectableItemListener(loadableDetailItemFragment);
            }

        }

        return splitItem;
    }

    /**
     * Left mode with fresh fragments from the factories below; the detail stays null until
     * onItemSelected.
     */
    public ProceduresSplitItem() {}

    public ProceduresSplitItem(int simpleContainerMode,
                              HomeProceduresFragment leftFragment,
                              EmptyViewFragment rightFragment,
                              AbstractProcedureDetailFragment detailFragment) {
        super(simpleContainerMode, leftFragment, rightFragment, detailFragment);
    }

    @Override
    protected HomeProceduresFragment getNewInstanceLeftFragment() {
        return HomeProceduresFragment.newInstance();
    }

    @Override
    protected EmptyViewFragment getNewInstanceRightFragment() {
        return EmptyViewFragment.newInstance(R.drawable.ic_empty_procedures_circle, R.string.tutorial_procedures_content);
    }
}
