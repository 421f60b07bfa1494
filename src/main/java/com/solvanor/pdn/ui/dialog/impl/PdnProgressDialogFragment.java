/*
 * Shows an indeterminate, non-cancellable progress dialog with a title and message chosen through
 * the Builder. The Builder turns both resource ids into strings, newInstance puts them in the
 * fragment's argument Bundle and keeps the optional listener in a field, and onCreateDialog reads
 * them back into a ProgressDialog. The listener's isShowing is called from onActivityCreated. The
 * static dismiss closes the dialog by the same class-name tag that show uses.
 */
package com.solvanor.pdn.ui.dialog.impl;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.KeyEvent;

import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.AbstractDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;

public class PdnProgressDialogFragment extends AbstractDialogFragment {

    private static final String FRAGMENT_TAG = PdnProgressDialogFragment.class.getName();
    private static final String BUNDLE_TITLE = "title";
    private static final String BUNDLE_MESSAGE = "message";
    private OnDialogShowingListener onDialogShowingListener;

    /**
     * Lets callers close the dialog without holding the fragment, by looking it up through the
     * shared tag.
     */
    @SuppressWarnings("unused")
    public static void dismiss(AbstractActivity activity) {
        dismiss(activity, FRAGMENT_TAG);
    }

    private static PdnProgressDialogFragment newInstance(String title, String message, OnDialogShowingListener onDialogShowingListener) {
        PdnProgressDialogFragment progressDialogFragment = new PdnProgressDialogFragment();


        // Title and message go into the arguments, and onCreateDialog reads them back from
        // getArguments.
        Bundle args = new Bundle();
        args.putString(BUNDLE_TITLE, title);
        args.putString(BUNDLE_MESSAGE, message);
        progressDialogFragment.setArguments(args);
        progressDialogFragment.onDialogShowingListener = onDialogShowingListener;


        return progressDialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // Neither back nor a touch outside closes the dialog. The key listener also consumes the
        // back key by returning true for it, while other keys get false and pass on.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        progressDialog.setIndeterminate(true);
        Bundle args = getArguments();
        // A title or message that was never set arrives here as null.
        progressDialog.setTitle(args.getString(BUNDLE_TITLE));
        progressDialog.setMessage(args.getString(BUNDLE_MESSAGE));
        return progressDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (onDialogShowingListener != null) {
            onDialogShowingListener.isShowing();
        }
    }

    public static class Builder extends AbstractDialogFragmentBuilder {

        private String title, message;
        private OnDialogShowingListener onDialogShowingListener;

        public Builder(AbstractActivity activity) {
            super(activity);
        }

        @Override
        protected AbstractDialogFragment getNewInstance() {
            return newInstance(title, message, onDialogShowingListener);
        }

        /**
         * Unlike the other builders' show, this one returns the fragment from the base show, so
         * the caller can keep it.
         */
        public AbstractDialogFragment show() {
            return super.show(FRAGMENT_TAG);
        }

        public Builder setTitle(@StringRes int resId) {
            // Resolved when the builder is configured, through the builder's context.
            title = getContext().getString(resId);
            return this;
        }

        public Builder setMessage(@StringRes int resId) {
            message = getContext().getString(resId);
            return this;
        }

        public Builder setOnDialogShowingListener(OnDialogShowingListener onDialogShowingListener) {
            this.onDialogShowingListener = onDialogShowingListener;
            return this;
        }
    }
}
