/*
 * Shows an error dialog with a fixed title, a message and a single OK button. The static show
 * helpers fill a private Builder, whose getNewInstance calls newInstance with the message and
 * listener, and onCreateView fills the simple dialog layout. OK and cancelling both end in
 * notifyListener, so the listener runs once whichever way the dialog closes. Message and listener
 * are kept only in fields; nothing is written to a saved bundle.
 */
package com.solvanor.pdn.ui.dialog.impl;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.AbstractDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;

/**
 * Error dialog: the error title, a message and an OK button. The optional listener runs once the
 * dialog is closed, by OK, back or an outside touch.
 */
public class PdnErrorDialogFragment extends AbstractDialogFragment {

    /**
     * Class name, used as the tag for the parent builder's show.
     */
    private static final String FRAGMENT_TAG = PdnErrorDialogFragment.class.getName();

    private String message;
    private OnDialogClickListener listener;

    /**
     * Without a listener, closing the dialog has no further effect.
     */
    public static PdnErrorDialogFragment show(AbstractActivity activity, String message) {
        return show(activity, message, null);
    }

    public static PdnErrorDialogFragment show(AbstractActivity activity, String message, OnDialogClickListener listener) {
        return new Builder(activity).setMessage(message).setListener(listener).show();
    }

    /**
     * Instances are created only by the Builder, which copies the message and listener.
     */
    private static PdnErrorDialogFragment newInstance(String message, OnDialogClickListener listener) {
        PdnErrorDialogFragment errorDialogFragment = new PdnErrorDialogFragment();
        errorDialogFragment.message = message;
        errorDialogFragment.listener = listener;
        return errorDialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // An outside touch cancels the dialog and so notifies the listener through onCancel.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.common_error_title);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same content as the simple dialog: messageTextView and okButton.
        View view = inflater.inflate(R.layout.dialog_fragment_simple, container, false);
        ((TextView) view.findViewById(R.id.messageTextView)).setText(message);
        view.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not go through onCancel, so the listener runs once.
                dismiss();
                notifyListener();
            }
        });
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back and outside touches land here. The listener is called after super, which matches
        // the OK order of closing first, then notifying.
        super.onCancel(dialog);
        notifyListener();
    }

    /**
     * Shared by the OK button and onCancel; a null listener leaves nothing to do.
     */
    private void notifyListener() {
        if (listener != null) {
            listener.onClick(this);
        }
    }

    /**
     * Private, so the static show methods are the only way to build this dialog.
     */
    private static class Builder extends AbstractDialogFragmentBuilder {

        private String message;
        private OnDialogClickListener listener;

        public Builder(AbstractActivity activity) {
            super(activity);
        }

        @Override
        protected AbstractDialogFragment getNewInstance() {
            return newInstance(message, listener);
        }

        public PdnErrorDialogFragment show() {
            return (PdnErrorDialogFragment) super.show(FRAGMENT_TAG);
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setListener(OnDialogClickListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
