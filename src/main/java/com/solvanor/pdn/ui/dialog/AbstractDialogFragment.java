package com.solvanor.pdn.ui.dialog;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.solvanor.pdn.ui.activity.AbstractActivity;

/**
 * Base of the app's dialogs. Each dialog is shown through a builder extending
 * AbstractDialogFragmentBuilder, under the tag its show method passes.
 */
public abstract class AbstractDialogFragment extends DialogFragment {

    /**
     * Dismisses the dialog shown under this tag in the activity, if any.
     */
    protected static void dismiss(AbstractActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismiss();
        }
    }

    /**
     * True while the dialog is attached, not already being removed, and its fragment manager still
     * takes transactions (not while the screen itself is destroyed), so dismiss() can run.
     */
    public boolean canDismiss() {
        return isAdded() && !isRemoving() && !getFragmentManager().isDestroyed();
    }

    /**
     * Holds the values of a dialog until show(tag) builds it with getNewInstance.
     */
    public abstract static class AbstractDialogFragmentBuilder {

        private final AbstractActivity mActivity;

        public AbstractDialogFragmentBuilder(AbstractActivity activity) {
            mActivity = activity;
        }

        protected Context getContext() {
            return mActivity;
        }

        protected abstract AbstractDialogFragment getNewInstance();

        protected AbstractDialogFragment show(String tag) {
            AbstractDialogFragment dialogFragment = getNewInstance();
            dialogFragment.show(mActivity.getSupportFragmentManager(), tag);
            return dialogFragment;
        }
    }
}
