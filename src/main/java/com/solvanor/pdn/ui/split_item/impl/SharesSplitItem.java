package com.solvanor.pdn.ui.split_item.impl;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.impl.EmptyViewFragment;
import com.solvanor.pdn.ui.fragment.impl.detail.AbstractShareDetailFragment;
import com.solvanor.pdn.ui.fragment.impl.home.HomeSharesFragment;
import com.solvanor.pdn.ui.listener.interfaces.ILoadableDetailItemFragment;
import com.solvanor.pdn.ui.split_item.AbstractSelectableSplitItem;

/**
 * Special SplitView to manage a {@link com.solvanor.pdn.ui.fragment.impl.home.HomeSharesFragment}
 * and {@link com.solvanor.pdn.ui.fragment.impl.detail.AbstractShareDetailFragment}
 */
public class SharesSplitItem extends AbstractSelectableSplitItem<HomeSharesFragment, EmptyViewFragment, AbstractShareDetailFragment> {

    /**
     * Default constructor
     */
    public SharesSplitItem() {
        // Relies on the base class defaults for mode and fragments, unlike the timeline item,
        // which passes a fixed mode.
        super();
    }

    /**
     * Constructor with all fragments in parameter
     *
     * @param mode          mode of {SimpleContainer}
     * @param leftFragment  left fragment
     * @param rightFragment right fragment
     * @param detailFragment detail fragment
     */
    public SharesSplitItem(int mode, HomeSharesFragment leftFragment, EmptyViewFragment rightFragment, AbstractShareDetailFragment detailFragment) {
        super(mode, leftFragment, rightFragment, detailFragment);
    }

    /**
     * Create Class from save Fragment Manager
     *
     * @param listener        {@link ILoadableDetailItemFragment}
     * @param fragmentManager {@link FragmentManager} of the corresponding view
     * @param savedInstance   {@link Bundle} from which we want retrieve datas.
     * @return the new {@link SharesSplitItem} or <code>Null</code>.
     */
    public static SharesSplitItem createFromInstanceState(ILoadableDetailItemFragment listener, FragmentManager fragmentManager, Bundle savedInstance) {
        // Returns null when there is no saved bundle, so callers must be ready to build a fresh
        // item instead.
        SharesSplitItem splitItem = null;
        HomeSharesFragment leftFragment;
        EmptyViewFragment rightFragment;
        AbstractShareDetailFragment detailFragment = null;
        int mode;

        if (savedInstance != null) {
            // Keys must match those written when the state was saved; a missing int key reads as
            // 0.
            mode = savedInstance.getInt("BUNDLE_SAVE_SIMPLE_CONTAINER_MODE");
            // These are the instances the FragmentManager recreated, so they keep their own saved
            // state rather than being rebuilt.
            leftFragment = (HomeSharesFragment) fragmentManager.getFragment(savedInstance, "BUNDLE_SAVE_INSTANCE_LEFT_FRAGMENT");
            rightFragment = (EmptyViewFragment) fragmentManager.getFragment(savedInstance, "BUNDLE_SAVE_INSTANCE_RIGHT_FRAGMENT");
            detailFragment = (AbstractShareDetailFragment) fragmentManager.getFragment(savedInstance, "BUNDLE_SAVE_INSTANCE_DETAIL_FRAGMENT");

            splitItem = new SharesSplitItem(mode, leftFragment, rightFragment, detailFragment);
            // The listener is not part of the saved state, so it is set again on the restored left
            // fragment.
            if(leftFragment != null) {
                leftFragment.setSelectableItemListener(listener);
            }
        }

        return splitItem;
    }

    @Override
    protected HomeSharesFragment getNewInstanceLeftFragment() {
        return HomeSharesFragment.newInstance();
    }

    @Override
    protected EmptyViewFragment getNewInstanceRightFragment() {
        // The right pane is a placeholder built from the shares icon and tutorial text.
        return EmptyViewFragment.newInstance(R.drawable.ic_empty_shares_circle, R.string.tutorial_shares_content);
    }
}
