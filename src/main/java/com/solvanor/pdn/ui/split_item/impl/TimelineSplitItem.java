package com.solvanor.pdn.ui.split_item.impl;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.solvanor.pdn.ui.fragment.impl.EmptyViewTimelineFragment;
import com.solvanor.pdn.ui.fragment.impl.home.HomeTimelineFragment;
import com.solvanor.pdn.ui.split_item.AbstractSplitItem;

/**
 * Special SplitView to manage a {@link HomeTimelineFragment}
 */
public class TimelineSplitItem extends AbstractSplitItem<EmptyViewTimelineFragment,HomeTimelineFragment> {

    /**
     * Default Constructor
     */
    public TimelineSplitItem() {
        // Passes a fixed mode to the base class instead of relying on its default.
        super(1);
    }

    /**
     * Constructor with all fragments in parameter
     *
     * @param mode          mode of {SimpleContainer}
     * @param leftFragment  left fragment
     * @param rightFragment right fragment
     */
    public TimelineSplitItem(int mode, EmptyViewTimelineFragment leftFragment, HomeTimelineFragment rightFragment) {
        super(mode, leftFragment, rightFragment);
    }

    /**
     * Create Class from save Fragment Manager
     *
     * @param fragmentManager {@link android.support.v4.app.FragmentManager} of the corresponding view
     * @param savedInstance   {@link android.os.Bundle} from which we want retrieve datas.
     * @return the new {@link TimelineSplitItem} or <code>Null</code>.
     */
    public static TimelineSplitItem createFromInstanceState(FragmentManager fragmentManager, Bundle savedInstance) {
        // Returns null when there is no saved bundle.
        TimelineSplitItem splitItem = null;
        EmptyViewTimelineFragment rightFragment;
        HomeTimelineFragment leftFragment;
        int mode;

        if (savedInstance != null) {
            mode = savedInstance.getInt("BUNDLE_SAVE_SIMPLE_CONTAINER_MODE");
            // Despite the local names, the fragment under the left key is the empty-view one and
            // is passed first, which matches the constructor's left/right types.
            rightFragment = (EmptyViewTimelineFragment) fragmentManager.getFragment(savedInstance, "BUNDLE_SAVE_INSTANCE_LEFT_FRAGMENT");
            leftFragment = (HomeTimelineFragment) fragmentManager.getFragment(savedInstance, "BUNDLE_SAVE_INSTANCE_RIGHT_FRAGMENT");

            splitItem = new TimelineSplitItem(mode, rightFragment, leftFragment);
        }
        return splitItem;
    }

    @Override
    protected EmptyViewTimelineFragment getNewInstanceLeftFragment() {
        return EmptyViewTimelineFragment.newInstance();
    }

    @Override
    protected HomeTimelineFragment getNewInstanceRightFragment() {
        // The right pane holds the timeline itself; the left pane only holds an empty-view
        // fragment.
        return HomeTimelineFragment.newInstance();
    }
}
