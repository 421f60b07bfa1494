/*
 * Builds, shows and restores a choice dialog with up to three buttons. The static show helpers
 * fill a Builder, whose getNewInstance hands itself to newInstance to copy every setting into a
 * new fragment, and the parent builder's show receives this class's tag. onCreateDialog restores
 * the titles and message from a saved bundle before onCreateView reads them to set the message and
 * lay out the buttons. Titles and message go through onSaveInstanceState, while the listeners are
 * kept only in fields and are never written to the bundle.
 */
package com.solvanor.pdn.ui.dialog.impl;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.AbstractDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;

/**
 * A dialog asking the user to choose: a cancel (negative) button, a validate (positive) button and
 * an optional other action button. Each button closes the dialog, then calls its listener. Back
 * or an outside touch counts as cancel.
 */
public class PdnChoiceDialogFragment extends AbstractDialogFragment {

    /**
     * Class name, passed as the fragment tag to the parent builder's show.
     */
    private static final String FRAGMENT_TAG = PdnChoiceDialogFragment.class.getName();
    /**
     * Bundle keys under which onSaveInstanceState writes the titles and message, and under which
     * onCreateDialog reads them back.
     */
    private static final String KEY_TITLE_RES_ID = "titleResId";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_CANCEL_BUTTON_TITLE_RES_ID = "cancelButtonTitleResId";
    private static final String KEY_VALIDATE_BUTTON_TITLE_RES_ID = "validateButtonTitleResId";
    private static final String KEY_OTHER_ACTION_BUTTON_TITLE_RES_ID = "otherActionButtonTitleResId";

    /**
     * -1 means not set: no title falls back to app_name, no button title hides that button.
     */
    @StringRes
    private int titleResId = -1;
    /**
     * Set as is on the message view; a null message leaves it empty.
     */
    private String message;
    /**
     * The button titles follow the -1 rule above, and initButton applies it to each button in
     * turn.
     */
    @StringRes
    private int cancelButtonTitleResId = -1;
    @StringRes
    private int validateButtonTitleResId = -1;
    @StringRes
    private int otherActionButtonTitleResId = -1;
    /**
     * Called after its button has closed the dialog. cancelListener also runs on back or an
     * outside touch, through onCancel. A null listener means the button only closes the dialog.
     */
    private OnDialogClickListener cancelListener;
    private OnDialogClickListener validateListener;
    private OnDialogClickListener otherActionListener;

    /**
     * Asks to confirm with no/yes buttons; only yes reaches the listener.
     */
    public static PdnChoiceDialogFragment showConfirmation(AbstractActivity activity, String message, OnDialogClickListener validateListener) {
        // No cancel listener is passed, so choosing no only closes the dialog.
        return showConfirmation(activity, message, validateListener, null);
    }

    /**
     * The same confirmation dialog, except that cancelListener also runs on no, on back or on an
     * outside touch.
     */
    public static PdnChoiceDialogFragment showConfirmation(AbstractActivity activity, String message, OnDialogClickListener validateListener,
            OnDialogClickListener cancelListener) {
        return show(activity, R.string.common_confirmation_title, message, R.string.common_no, R.string.common_yes, cancelListener,
                validateListener);
    }

    /**
     * Asks to confirm a cancellation with no/yes buttons; only yes reaches the listener.
     */
    public static PdnChoiceDialogFragment showCancel(AbstractActivity activity, String message, OnDialogClickListener validateListener) {
        // The cancel-action string heads the dialog, and no cancel listener is passed, so the no
        // button only closes it.
        return show(activity, R.string.common_cancel, message, R.string.common_no, R.string.common_yes, null, validateListener);
    }

    /**
     * Shows an error with cancel/ok buttons; only ok reaches the listener.
     */
    public static PdnChoiceDialogFragment showError(AbstractActivity activity, String message, OnDialogClickListener validateListener) {
        return show(activity, R.string.common_error_title, message, R.string.common_cancel, R.string.common_ok, null, validateListener);
    }

    /**
     * A cancelable choice with custom titles and no cancel listener.
     */
    public static PdnChoiceDialogFragment show(AbstractActivity activity, @StringRes int titleResId, String message,
            @StringRes int cancelResId, @StringRes int validateResId, OnDialogClickListener validateListener) {
        return show(activity, titleResId, message, cancelResId, validateResId, null, validateListener);
    }

    /**
     * The cancelable form of the full show below.
     */
    public static PdnChoiceDialogFragment show(AbstractActivity activity, @StringRes int titleResId, String message,
            @StringRes int cancelResId, @StringRes int validateResId, OnDialogClickListener cancelListener,
            OnDialogClickListener validateListener) {
        return show(activity, titleResId, message, cancelResId, validateResId, cancelListener, validateListener, true);
    }

    /**
     * Every show helper ends here. The Builder gets each value, and the other action button keeps
     * its -1 default, so it stays hidden.
     */
    public static PdnChoiceDialogFragment show(AbstractActivity activity, @StringRes int titleResId, String message,
            @StringRes int cancelResId, @StringRes int validateResId, OnDialogClickListener cancelListener,
            OnDialogClickListener validateListener, boolean cancelable) {
        return new Builder(activity).setTitle(titleResId).setMessage(message).setCancelButtonTitleResId(cancelResId)
                .setValidateButtonTitleResId(validateResId).setCancelListener(cancelListener)
                .setValidateListener(validateListener).setCancelable(cancelable).show();
    }

    /**
     * Copies every Builder value into a fresh fragment. Cancelable goes through
     * DialogFragment.setCancelable rather than a field of this class, so it is not among the keys
     * saved below.
     */
    private static PdnChoiceDialogFragment newInstance(Builder builder) {
        PdnChoiceDialogFragment choiceDialogFragment = new PdnChoiceDialogFragment();
        choiceDialogFragment.titleResId = builder.titleResId;
        choiceDialogFragment.message = builder.message;
        choiceDialogFragment.cancelButtonTitleResId = builder.cancelButtonTitleResId;
        choiceDialogFragment.validateButtonTitleResId = builder.validateButtonTitleResId;
        choiceDialogFragment.otherActionButtonTitleResId = builder.otherActionButtonTitleResId;
        choiceDialogFragment.cancelListener = builder.cancelListener;
        choiceDialogFragment.validateListener = builder.validateListener;
        choiceDialogFragment.otherActionListener = builder.otherActionListener;
        choiceDialogFragment.setCancelable(builder.cancelable);
        return choiceDialogFragment;
    }

    /**
     * In the DialogFragment lifecycle this runs before onCreateView, so fields restored here are
     * the ones onCreateView uses. A missing key reads as -1, which hides that button.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (savedInstanceState != null) {
            titleResId = savedInstanceState.getInt(KEY_TITLE_RES_ID, -1);
            message = savedInstanceState.getString(KEY_MESSAGE);
            cancelButtonTitleResId = savedInstanceState.getInt(KEY_CANCEL_BUTTON_TITLE_RES_ID, -1);
            validateButtonTitleResId = savedInstanceState.getInt(KEY_VALIDATE_BUTTON_TITLE_RES_ID, -1);
            otherActionButtonTitleResId = savedInstanceState.getInt(KEY_OTHER_ACTION_BUTTON_TITLE_RES_ID, -1);
        }
        // An outside touch cancels the dialog, which goes through onCancel and therefore reaches
        // the cancel listener.
        dialog.setCanceledOnTouchOutside(true);
        // Example: showError passes common_error_title, so that title is shown; a Builder that
        // never calls setTitle keeps -1, so app_name is shown.
        dialog.setTitle(titleResId != -1 ? titleResId : R.string.app_name);
        // Long titles wrap instead of being cut to one line.
        TextView titleTextView = (TextView) dialog.findViewById(android.R.id.title);
        if (titleTextView != null) {
            titleTextView.setSingleLine(false);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each of the three layout buttons goes through initButton, so any button whose title is
        // -1 is removed from the layout.
        View view = inflater.inflate(R.layout.dialog_fragment_choice, container, false);
        ((TextView) view.findViewById(R.id.messageTextView)).setText(message);
        initButton((Button) view.findViewById(R.id.cancelButton), cancelButtonTitleResId, cancelListener);
        initButton((Button) view.findViewById(R.id.submitButton), validateButtonTitleResId, validateListener);
        initButton((Button) view.findViewById(R.id.otherActionButton), otherActionButtonTitleResId, otherActionListener);
        return view;
    }

    /**
     * Hides the button when its title is -1. Otherwise it sets the title and a click handler, and
     * a button with a null listener still gets a handler that just closes the dialog.
     */
    private void initButton(Button button, @StringRes int titleResId, final OnDialogClickListener listener) {
        if (titleResId == -1) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(titleResId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not go through onCancel, so only this button's listener runs.
                dismiss();
                if (listener != null) {
                    // The fragment passes itself, so the listener receives the dialog that was
                    // clicked.
                    listener.onClick(PdnChoiceDialogFragment.this);
                }
            }
        });
    }

    /**
     * Writes the titles and message under the keys above; the listeners and the cancelable flag
     * are not written here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TITLE_RES_ID, titleResId);
        outState.putString(KEY_MESSAGE, message);
        outState.putInt(KEY_CANCEL_BUTTON_TITLE_RES_ID, cancelButtonTitleResId);
        outState.putInt(KEY_VALIDATE_BUTTON_TITLE_RES_ID, validateButtonTitleResId);
        outState.putInt(KEY_OTHER_ACTION_BUTTON_TITLE_RES_ID, otherActionButtonTitleResId);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs for back and outside touches, then hands this fragment to the cancel listener, just
        // as a click on the cancel button would.
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onClick(this);
        }
    }

    /**
     * Defaults: cancel/ok buttons, no other action, cancelable.
     */
    public static class Builder extends AbstractDialogFragmentBuilder {

        /**
         * Same rules as the fragment fields: a title of -1 falls back to app_name.
         */
        @StringRes
        private int titleResId = -1;
        private String message;
        /**
         * Cancel and validate are visible by default, while the other action button appears only
         * once setOtherActionButtonTitleResId gets an id other than -1.
         */
        @StringRes
        private int cancelButtonTitleResId = R.string.common_cancel;
        @StringRes
        private int validateButtonTitleResId = R.string.common_ok;
        @StringRes
        private int otherActionButtonTitleResId = -1;
        private OnDialogClickListener cancelListener;
        private OnDialogClickListener validateListener;
        private OnDialogClickListener otherActionListener;
        /**
         * Passed to setCancelable in newInstance.
         */
        private boolean cancelable = true;

        public Builder(AbstractActivity activity) {
            super(activity);
        }

        @Override
        protected AbstractDialogFragment getNewInstance() {
            // Hands the whole builder to newInstance, which copies each value into the new
            // fragment.
            return newInstance(this);
        }

        /**
         * Casts the fragment that the parent's show returns for this class's tag.
         */
        public PdnChoiceDialogFragment show() {
            return (PdnChoiceDialogFragment) super.show(FRAGMENT_TAG);
        }

        public Builder setTitle(@StringRes int titleResId) {
            this.titleResId = titleResId;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * -1 hides the cancel button.
         */
        public Builder setCancelButtonTitleResId(@StringRes int cancelButtonTitleResId) {
            this.cancelButtonTitleResId = cancelButtonTitleResId;
            return this;
        }

        /**
         * -1 hides the validate button too, through the same check in initButton.
         */
        public Builder setValidateButtonTitleResId(@StringRes int validateButtonTitleResId) {
            this.validateButtonTitleResId = validateButtonTitleResId;
            return this;
        }

        /**
         * Any id other than -1 shows the third button; pair it with setOtherActionListener so a
         * click does more than close the dialog.
         */
        public Builder setOtherActionButtonTitleResId(@StringRes int otherActionButtonTitleResId) {
            this.otherActionButtonTitleResId = otherActionButtonTitleResId;
            return this;
        }

        /**
         * With null, the cancel button, back and outside touches only close the dialog.
         */
        public Builder setCancelListener(OnDialogClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setValidateListener(OnDialogClickListener validateListener) {
            this.validateListener = validateListener;
            return this;
        }

        public Builder setOtherActionListener(OnDialogClickListener otherActionListener) {
            this.otherActionListener = otherActionListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
    }
}
