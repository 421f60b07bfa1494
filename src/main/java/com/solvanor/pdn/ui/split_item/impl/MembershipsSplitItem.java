/*
 * Split item for memberships: a memberships list on the left, an empty-state view on the right,
 * and any split-view detail fragment. The no-argument constructor starts in the left mode with
 * fresh fragments from the two factories. createFromInstanceState rebuilds the item from a bundle
 * written by onSaveSplitItem.
 */
package com.solvanor.pdn.ui.split_item.impl;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.impl.membership.MembershipsFragment;
import com.solvanor.pdn.ui.fragment.AbstractSplitViewDetailFragment;
import com.solvanor.pdn.ui.fragment.impl.EmptyViewFragment;
import com.solvanor.pdn.ui.listener.interfaces.ILoadableDetailItemFragment;
import com.solvanor.pdn.ui.split_item.AbstractSelectableSplitItem;

public class MembershipsSplitItem extends AbstractSelectableSplitItem<
        MembershipsFragment,
        EmptyViewFragment,
        AbstractSplitViewDetailFragment> {

    public static MembershipsSplitItem createFromInstanceState(ILoadableDetailItemFragment loadableDetailItemFragment,
                                                               FragmentManager fragmentManager,
                                                               Bundle savedInstanceState) {
        MembershipsSplitItem splitItem = null;

        // Returns null for a null bundle; otherwise the mode reads back as it was written, 0 for
        // left or 1 for right.
        if(savedInstanceState != null) {
            int simpleContainerMode = savedInstanceState.getInt(BUNDLE_SAVE_SIMPLE_CONTAINER_MODE);
            // Each lookup can give null for a pane that was not added when saved, and the
            // constructor accepts null fragments.
            MembershipsFragment leftFragment = (MembershipsFragment)fragmentManager.getFragment(savedInstanceState, BUNDLE_SAVE_INSTANCE_LEFT_FRAGMENT);
            EmptyViewFragment rightFragment = (EmptyViewFragment)fragmentManager.getFragment(savedInstanceState, BUNDLE_SAVE_INSTANCE_RIGHT_FRAGMENT);
            AbstractSplitViewDetailFragment detailFragment = (AbstractSplitViewDetailFragment)fragmentManager.getFragment(savedInstanceState, BUNDLE_SAVE_INSTANCE_DETAIL_FRAGMENT);

            splitItem = new MembershipsSplitItem(simpleContainerMode, leftFragment, rightFragment, detailFragment);
            // The selection listener is not in the bundle, so it is reattached, but only when the
            // list came back.
            if(leftFragment != null) {
                leftFragment.setSelectableItemListener(loadableDetailItemFragment);
            }
        }

        return splitItem;
    }

    /**
     * Implicitly runs the parent no-argument constructor: left mode, fragments made by the
     * factories, and no detail yet.
     */
    public MembershipsSplitItem(){}

    public MembershipsSplitItem(int simpleContainerMode,
                                MembershipsFragment leftFragment,
                                EmptyViewFragment rightFragment,
                                AbstractSplitViewDetailFragment detailFragment) {
        super(simpleContainerMode, leftFragment, rightFragment, detailFragment);
    }


    @Override
    protected MembershipsFragment getNewInstanceLeftFragment() {
        return MembershipsFragment.newInstance();
    }

    @Override
    protected EmptyViewFragment getNewInstanceRightFragment() {
        return EmptyViewFragment.newInstance(R.drawable.ic_empty_memberships_circle, R.string.tutorial_memberships_content);
    }
}
