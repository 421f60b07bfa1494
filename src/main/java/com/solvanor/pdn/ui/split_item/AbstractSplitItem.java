/*
 * Holds the left and right fragments of a two-pane screen, plus a mode saying which one shows when
 * only a single container is available. Subclasses supply fresh fragments through the two factory
 * methods, or pass restored ones to the three-argument constructor. Back presses go to the right
 * pane, then the left. onSaveSplitItem writes the added fragments and the mode into a bundle under
 * the public keys that subclass restore methods read back.
 */
package com.solvanor.pdn.ui.split_item;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.solvanor.pdn.ui.fragment.AbstractFragment;

public abstract class AbstractSplitItem<LeftFragment extends AbstractFragment, RightFragment extends AbstractFragment> {

    /**
     * Values for the single-container mode: getSimpleFragment maps 0 to the left fragment and 1 to
     * the right, and throws IllegalStateException on any other value.
     */
    public static class SimpleContainerMode {

        public static final int LEFT = 0;
        public static final int RIGHT = 1;
    }

    public static final String BUNDLE_SAVE_SIMPLE_CONTAINER_MODE = "BUNDLE_SAVE_SIMPLE_CONTAINER_MODE";

    public static final String BUNDLE_SAVE_INSTANCE_LEFT_FRAGMENT = "BUNDLE_SAVE_INSTANCE_LEFT_FRAGMENT";
    public static final String BUNDLE_SAVE_INSTANCE_RIGHT_FRAGMENT = "BUNDLE_SAVE_INSTANCE_RIGHT_FRAGMENT";
    public static final String BUNDLE_SAVE_INSTANCE_DETAIL_FRAGMENT = "BUNDLE_SAVE_INSTANCE_DETAIL_FRAGMENT";

    private RightFragment mRightFragment;
    private LeftFragment mLeftFragment;

    private int mSimpleContainerMode;

    protected abstract LeftFragment getNewInstanceLeftFragment();
    protected abstract RightFragment getNewInstanceRightFragment();

    /**
     * Calls the overridable factories from inside the constructor, so an override runs before the
     * fields of its own subclass are assigned.
     */
    public AbstractSplitItem(int simpleContainerMode) {
        mSimpleContainerMode = simpleContainerMode;

        mLeftFragment =  getNewInstanceLeftFragment();
        mRightFragment = getNewInstanceRightFragment();
    }

    public AbstractSplitItem(int simpleContainerMode,
                             LeftFragment leftFragment,
                             RightFragment rightFragment) {
        mSimpleContainerMode = simpleContainerMode;

        mLeftFragment = leftFragment;
        mRightFragment = rightFragment;
    }

    public LeftFragment getLeftFragment() {
        return mLeftFragment;
    }

    public RightFragment getRightFragment() {
        return mRightFragment;
    }

    public AbstractFragment getSimpleFragment() {
        AbstractFragment fragment;

        if(mSimpleContainerMode == SimpleContainerMode.LEFT) {
            fragment = mLeftFragment;
        }
        else if(mSimpleContainerMode == SimpleContainerMode.RIGHT) {
            fragment = mRightFragment;
        }
        else {
            throw new IllegalStateException("SimpleContainerMode must be not null");
        }

        return fragment;
    }

    /**
     * The right pane is asked first. The left pane is asked only if the right one did not consume
     * the press. Panes that are not added are skipped, so with neither pane added the result is
     * false.
     */
    public boolean onBackPressed() {
        boolean isBackPressed = false;

        if(mRightFragment != null && mRightFragment.isAdded()) {
            isBackPressed = mRightFragment.onBackPressed();
        }
        if(mLeftFragment != null && mLeftFragment.isAdded() && !isBackPressed) {
            isBackPressed = mLeftFragment.onBackPressed();
        }

        return isBackPressed;
    }

    /**
     * Save the splitItem in the instance state
     * @param fragmentManager a fragment manager
     * @param outState the bundle to put elements to save
     */
    public void onSaveSplitItem(FragmentManager fragmentManager, Bundle outState) {
        if(mLeftFragment != null && mLeftFragment.isAdded()) {
            fragmentManager.putFragment(outState, BUNDLE_SAVE_INSTANCE_LEFT_FRAGMENT, mLeftFragment);
        }
        if(mRightFragment != null && mRightFragment.isAdded()) {
            fragmentManager.putFragment(outState, BUNDLE_SAVE_INSTANCE_RIGHT_FRAGMENT, mRightFragment);
        }
        // The mode is written even when neither fragment is stored; a bundle without this key
        // would read back 0, which is the left mode.
        outState.putInt(BUNDLE_SAVE_SIMPLE_CONTAINER_MODE, mSimpleContainerMode);
    }
}
