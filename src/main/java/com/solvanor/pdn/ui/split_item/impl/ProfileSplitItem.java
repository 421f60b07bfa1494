/*
 * Split item for the profile screen, with the home profile fragment on the left, a profile
 * dashboard on the right, and no detail fragment. Unlike the selectable items, its restore method
 * reads only the mode and the two pane fragments, and it wires no listener.
 */
package com.solvanor.pdn.ui.split_item.impl;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.solvanor.pdn.ui.fragment.impl.home.HomeProfileFragment;
import com.solvanor.pdn.ui.fragment.impl.home.ProfileDashboardFragment;
import com.solvanor.pdn.ui.split_item.AbstractSplitItem;

public class ProfileSplitItem extends AbstractSplitItem<
        HomeProfileFragment,
        ProfileDashboardFragment> {

    public static ProfileSplitItem createFromInstanceState(FragmentManager fragmentManager,
                                                           Bundle savedInstanceState) {
        ProfileSplitItem profileSplitItem = null;

        // A null bundle gives a null item; a pane that was not added at save time restores as
        // null.
        if(savedInstanceState != null) {
            int simpleContainerMode = savedInstanceState.getInt(BUNDLE_SAVE_SIMPLE_CONTAINER_MODE);
            HomeProfileFragment leftFragment = (HomeProfileFragment)fragmentManager.getFragment(savedInstanceState, BUNDLE_SAVE_INSTANCE_LEFT_FRAGMENT);
            ProfileDashboardFragment rightFragment = (ProfileDashboardFragment)fragmentManager.getFragment(savedInstanceState, BUNDLE_SAVE_INSTANCE_RIGHT_FRAGMENT);

            profileSplitItem = new ProfileSplitItem(simpleContainerMode, leftFragment, rightFragment);
        }

        return profileSplitItem;
    }

    /**
     * Starts in the left mode and has the parent create both panes through the factories below.
     */
    public ProfileSplitItem() {
        super(SimpleContainerMode.LEFT);
    }

    public ProfileSplitItem(
                              int simpleContainerMode,
                              HomeProfileFragment leftFragment,
                              ProfileDashboardFragment rightFragment) {
        super(simpleContainerMode, leftFragment, rightFragment);
    }

    @Override
    protected HomeProfileFragment getNewInstanceLeftFragment() {
        return HomeProfileFragment.newInstance();
    }

    @Override
    protected ProfileDashboardFragment getNewInstanceRightFragment() {
        return ProfileDashboardFragment.newInstance();
    }
}
