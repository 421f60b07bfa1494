/*
 * Extends the two-pane split item with a third, detail fragment. The detail is given at
 * construction or later through onItemSelected. It takes part in back handling and state saving
 * ahead of the right and left panes. The no-argument constructor starts in the left simple mode
 * and leaves the detail null until a selection.
 */
package com.solvanor.pdn.ui.split_item;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.solvanor.pdn.ui.fragment.AbstractFragment;
import com.solvanor.pdn.ui.fragment.AbstractSelectableItemFragment;
import com.solvanor.pdn.ui.fragment.AbstractSplitViewDetailFragment;

public abstract class AbstractSelectableSplitItem<
        LeftFragment extends AbstractSelectableItemFragment,
        RightFragment extends AbstractFragment,
        DetailFragment extends AbstractSplitViewDetailFragment>
        extends AbstractSplitItem<LeftFragment, RightFragment> {

    /**
     * Null until a selection or a restore supplies one; it is used only while it is added to a
     * fragment manager.
     */
    private DetailFragment mDetailFragment;

    public AbstractSelectableSplitItem() {
        super(SimpleContainerMode.LEFT);
    }

    public AbstractSelectableSplitItem(int simpleContainerMode,
                                       LeftFragment leftFragment,
                                       RightFragment rightFragment,
                                       DetailFragment detailFragment) {
        super(simpleContainerMode, leftFragment, rightFragment);
        mDetailFragment = detailFragment;
    }

    public void onItemSelected(DetailFragment detailFragment) {
        mDetailFragment = detailFragment;
    }

    @Override
    public boolean onBackPressed() {
        boolean isBackPressed = false;

        if(mDetailFragment != null && mDetailFragment.isAdded()) {
            isBackPressed = mDetailFragment.onBackPressed();
        }
        if(!isBackPressed) {
            isBackPressed = super.onBackPressed();
        }

        return isBackPressed;
    }

    @Override
    public void onSaveSplitItem(FragmentManager fragmentManager, Bundle outState) {

        // Stored under the detail key so a subclass restore can fetch it with the panes; a detail
        // that is not added is not saved.
        if(mDetailFragment != null && mDetailFragment.isAdded()) {
            fragmentManager.putFragment(outState, BUNDLE_SAVE_INSTANCE_DETAIL_FRAGMENT, mDetailFragment);
        }
        super.onSaveSplitItem(fragmentManager, outState);
    }
}
