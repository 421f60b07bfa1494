package com.solvanor.pdn.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.fragment.AbstractFragment;

/**
 * Utility class about fragments.
 *
 */
public class FragmentManagerUtils {

    private FragmentManagerUtils() {
        // No instance
    }

    /**
     * Returns null when no fragment is attached to that container id.
     */
    public static Fragment findFragment(AbstractActivity activity, int contentViewId) {
        return activity.getSupportFragmentManager().findFragmentById(contentViewId);
    }

    /**
     * Finds a fragment from android fragment manager using fragment id
     *
     * @param parentFragment the parent fragment
     * @param contentViewId  the id of the searching fragment
     * @return the fragment if found otherwise null
     */
    public static Fragment findFragment(AbstractFragment parentFragment, int contentViewId) {
        return parentFragment.getChildFragmentManager().findFragmentById(contentViewId);
    }

    /**
     * Replaces the specified container by the specified fragment.
     *
     * @param activity The parent activity.
     * @param contentViewId The id of the container fragment.
     * @param fragment The fragment to set as container child.
     */
    public static void replaceFragment(AbstractActivity activity, int contentViewId, AbstractFragment fragment) {
        // Goes through the overloads with a null tag and TRANSIT_NONE, so the fragment can only be
        // found by container id.
        replaceFragment(activity.getSupportFragmentManager(), contentViewId, fragment);
    }

    /**
     * Replaces a fragment in the container managed by the given fragment manager.
     *
     * @param fragmentManager The fragment manager.
     * @param contentViewId The id of the container fragment.
     * @param fragment The fragment to replace in the fragmentManager.
     */
    private static void replaceFragment(FragmentManager fragmentManager, int contentViewId, AbstractFragment fragment) {
        replaceFragment(fragmentManager, contentViewId, fragment, null);
    }

    private static void replaceFragment(FragmentManager fragmentManager, int contentViewId, AbstractFragment fragment, String tag) {
        replaceFragment(fragmentManager, contentViewId, fragment, tag, FragmentTransaction.TRANSIT_NONE);
    }

    /**
     * Replace removes every fragment in the container before adding the new one.
     */
    private static void replaceFragment(FragmentManager fragmentManager, int contentViewId, AbstractFragment fragment, String tag, int transition) {

        final FragmentTransaction ft = fragmentManager.beginTransaction();

        ft.setTransition(transition);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        ft.replace(contentViewId, fragment, tag);

        // commit() is asynchronous: the fragment is not attached yet when this returns. Committing
        // after the activity has saved its state throws IllegalStateException.
        ft.commit();
    }

    /**
     * Adds without removing, so repeated calls stack fragments in the same container.
     */
    private static void addFragment(FragmentManager fm, int contentViewId, AbstractFragment fragment) {

        final FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(contentViewId, fragment);
        ft.commit();
    }
}
