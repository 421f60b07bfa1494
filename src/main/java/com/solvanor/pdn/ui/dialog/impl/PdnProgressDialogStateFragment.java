package com.solvanor.pdn.ui.dialog.impl;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.AbstractDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnTextView;

/**
 * A dialog fragment that shows a progress indicator, an immediate validation and manages an optional button. User can only switch or not from
 * progress indicator state to state result:
 * <ul>
 * <li>validation icon + successful message</li>
 * <li>error icon + error message</li>
 * </ul>
 * A dismiss button can be shown if wanted.
 */
public class PdnProgressDialogStateFragment extends AbstractDialogFragment {

    /** Fragment's tag. */
    private static final String FRAGMENT_TAG = PdnProgressDialogStateFragment.class.getName();

    /** The time (in millisecond) between the successful end of the load and the dialog dismiss. */
    private static final int DISMISS_DELAYED = 2000;

    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_VALIDATION_TEXT = "validationText";
    private static final String KEY_BUTTON_TEXT = "buttonText";

    /**
     * These views are set by ButterKnife.bind in onCreateView and set back to null in
     * onDestroyView, so the state transition methods below only work between onActivityCreated and
     * onDestroyView.
     */
    @Bind(R.id.progressLayout)
    protected LinearLayout progressLayout;

    @Bind(R.id.progressBar)
    protected ProgressBar progressBar;

    @Bind(R.id.messageTextView)
    protected PdnTextView messageTextView;

    @Bind(R.id.validationTextView)
    protected PdnTextView validationTextView;

    @Bind(R.id.button)
    protected PdnButton button;

    private String title;
    private String message;
    private String validationText;
    private String buttonText;
    /**
     * Set only by setLoadingFinished or setError when a button is shown, and run by
     * onClickToButton after the dismiss. Each such call replaces the previous callback.
     */
    private Runnable buttonCallback;

    private OnDialogShowingListener onDialogShowingListener;

    /**
     * Show a progress dialog.
     *
     * @param activity
     *            activity linked to this fragment
     * @param validationResId
     *            resource of the text used when the progression is finished
     * @param buttonResId
     *            resource of the text used by the button
     * @param showingListener
     *            the listener used on the dialog's showing
     */
    public static PdnProgressDialogStateFragment show(AbstractActivity activity, @StringRes int validationResId, @StringRes int buttonResId,
            OnDialogShowingListener showingListener) {
        // The short overloads use app_name as the title and dialog_progress_message as the
        // message. Overloads without a button argument pass null, so the dialog closes by itself
        // once finished.
        return PdnProgressDialogStateFragment.show(activity, activity.getString(R.string.app_name),
                activity.getString(R.string.dialog_progress_message), activity.getString(validationResId), showingListener,
                activity.getString(buttonResId));
    }

    /**
     * Show a progress dialog.
     *
     * @param activity
     *            activity linked to this fragment
     * @param validationText
     *            text used when the progress is finished
     * @param buttonText
     *            text used by the button
     * @param showingListener
     *            the listener used on the dialog's showing
     */
    public static PdnProgressDialogStateFragment show(AbstractActivity activity, String validationText, String buttonText,
            OnDialogShowingListener showingListener) {
        return PdnProgressDialogStateFragment.show(activity, activity.getString(R.string.app_name),
                activity.getString(R.string.dialog_progress_message), validationText, showingListener, buttonText);
    }

    /**
     * Show a progress dialog without button.
     *
     * @param activity
     *            activity linked to this fragment
     * @param validationResId
     *            resource of the text used when the progression is finished
     * @param showingListener
     *            the listener used on the dialog's showing
     */
    public static PdnProgressDialogStateFragment show(AbstractActivity activity, @StringRes int validationResId,
            OnDialogShowingListener showingListener) {
        return PdnProgressDialogStateFragment.show(activity, activity.getString(R.string.app_name),
                activity.getString(R.string.dialog_progress_message), activity.getString(validationResId), showingListener, null);
    }

    /**
     * Show a progress dialog without button.
     *
     * @param activity
     *            activity linked to this fragment
     * @param validationText
     *            text used when the progression is finished
     * @param showingListener
     *            the listener used on the dialog's showing
     */
    public static PdnProgressDialogStateFragment show(AbstractActivity activity, String validationText,
            OnDialogShowingListener showingListener) {
        return PdnProgressDialogStateFragment.show(activity, activity.getString(R.string.app_name),
                activity.getString(R.string.dialog_progress_message), validationText, showingListener, null);
    }

    /**
     * Show a progress dialog without button.
     *
     * @param activity
     *            activity linked to this fragment
     * @param validationResId
     *            resource of the text used when the progression is finished
     * @param showingListener
     *            the listener used on the dialog's showing
     * @param title
     *            a specific dialog's title
     */
    public static PdnProgressDialogStateFragment show(AbstractActivity activity, @StringRes int validationResId,
            OnDialogShowingListener showingListener, String title) {
        return PdnProgressDialogStateFragment.show(activity, title, activity.getString(R.string.dialog_progress_message),
                activity.getString(validationResId), showingListener, null);
    }

    /**
     * Show a progress dialog without button.
     *
     * @param activity
     *            activity linked to this fragment
     * @param validationText
     *            text used when the progression is finished
     * @param showingListener
     *            the listener used on the dialog's showing
     * @param title
     *            a specific dialog's title
     */
    public static PdnProgressDialogStateFragment show(AbstractActivity activity, String validationText,
            OnDialogShowingListener showingListener, String title) {
        return PdnProgressDialogStateFragment.show(activity, title, activity.getString(R.string.dialog_progress_message), validationText,
                showingListener, null);
    }

    /**
     * Show a progress dialog.
     *
     * @param activity
     *            activity linked to this fragment
     * @param title
     *            a specific dialog's title
     * @param message
     *            a message to indicate the progression
     * @param validationText
     *            text used when the progression is finished
     * @param showingListener
     *            the listener used on the dialog's showing
     * @param buttonText
     *            a text to display as the button label (null to hide the button)
     */
    public static PdnProgressDialogStateFragment show(AbstractActivity activity, String title, String message, String validationText,
            OnDialogShowingListener showingListener, String buttonText) {
        PdnProgressDialogStateFragment.Builder builder = new PdnProgressDialogStateFragment.Builder(
                activity).setTitle(title).setMessage(message).setValidationText(validationText).setShowingListener(showingListener);
        // Leaving the builder's button text unset keeps it null, which later decides between
        // showing the button and the delayed auto dismiss.
        if (buttonText != null) {
            builder.setButtonText(buttonText);
        }
        return builder.show();
    }

    /**
     * Not cancelable, so neither back nor the dialog's own cancel path closes it. Only the button
     * or scheduleDismiss does.
     */
    private static PdnProgressDialogStateFragment newInstance(String title, String message, String validationText, String buttonText,
            OnDialogShowingListener onDialogShowingListener) {
        PdnProgressDialogStateFragment progressDialogFragment = new PdnProgressDialogStateFragment();
        progressDialogFragment.title = title;
        progressDialogFragment.message = message;
        progressDialogFragment.validationText = validationText;
        progressDialogFragment.buttonText = buttonText;
        progressDialogFragment.onDialogShowingListener = onDialogShowingListener;
        progressDialogFragment.setCancelable(false);
        return progressDialogFragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The same no-cancel rule from newInstance is applied again on the Dialog itself, together
        // with the outside-touch rule.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A dialog recreated by the system (rotation, process restored) gets its texts back; the
        // listener and the button's callback are not saved.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(KEY_TITLE);
            message = savedInstanceState.getString(KEY_MESSAGE);
            validationText = savedInstanceState.getString(KEY_VALIDATION_TEXT);
            buttonText = savedInstanceState.getString(KEY_BUTTON_TEXT);
        }

        // Prevent the dialog from closing when the user press back or when he touches outside the dialog
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(title);
        dialog.setCancelable(false);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_progress_state, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Texts are applied here rather than in onCreateView because the views must already be
        // bound. A null buttonText keeps the label from the layout. The button is only made
        // visible by setLoadingFinished or setError.
        messageTextView.setText(message);
        validationTextView.setText(validationText);
        if (buttonText != null) {
            button.setText(buttonText);
        }

        if (onDialogShowingListener != null) {
            // Called after the texts are set, each time the activity is created with this
            // fragment, so a recreated fragment notifies again.
            onDialogShowingListener.isShowing();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TITLE, title);
        outState.putString(KEY_MESSAGE, message);
        outState.putString(KEY_VALIDATION_TEXT, validationText);
        outState.putString(KEY_BUTTON_TEXT, buttonText);
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound views. Any state transition call after this point would
        // dereference null.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @OnClick(R.id.button)
    public void onClickToButton() {
        // Clicks are ignored while no button text is known. The dismiss happens before the
        // callback, so the callback runs with the dialog already closing.
        if (buttonText != null) {
            dismiss();
            if (buttonCallback != null) {
                buttonCallback.run();
            }
        }
    }

    /*
     * Dialog state transition
     */

    /** Set the dialog to a state of loading in progress. */
    public void setLoadingInProgress() {
        // The button's visibility is left as it is, so a button shown by an earlier result stays
        // visible.
        messageTextView.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);

        validationTextView.setVisibility(View.GONE);
    }

    /**
     * Set the dialog to a state of loading finished.
     *
     * Without a button, the dialog is dismissed automatically after a delay
     */
    public void setLoadingFinished() {
        setLoadingFinished(null);
    }

    /**
     * Set the dialog to a state of loading finished.
     *
     * Without a button, the dialog is dismissed automatically after a delay
     */
    public void setLoadingFinished(Runnable callback) {
        // With a button, the callback waits for the click. Without one, the dialog closes after
        // DISMISS_DELAYED (2000 ms) and then the callback runs.
        progressLayout.setVisibility(View.GONE);

        messageTextView.setVisibility(View.GONE);

        // Set the validation drawable
        validationTextView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.ic_check_gray_dark_24dp), null, null, null);
        validationTextView.setText(validationText);
        validationTextView.setVisibility(View.VISIBLE);

        if (buttonText != null) {
            buttonCallback = callback;
            button.setVisibility(View.VISIBLE);
        } else {
            scheduleDismiss(callback);
        }
    }

    /**
     * Show the dialog in a state of error.
     *
     * @param error
     *            error's message
     */
    public void setError(String error) {
        setError(error, null);
    }

    /**
     * Show the dialog in a state of error.
     *
     * @param error
     *            error's message
     * @param buttonLabelResId
     *            the label that will be displayed as the button's label
     */
    public void setError(String error, @StringRes int buttonLabelResId) {
        setError(error, null, buttonLabelResId);
    }

    /**
     * Show the dialog in a state of error.
     *
     * <p/>
     * The callback runnable is executed when the dialog is dismissed by its button. Do not provide a
     * runnable if no action is required.
     *
     * @param error
     *            error's message
     * @param callback
     *            runnable to call when the dialog is dismissed
     */
    public void setError(String error, Runnable callback) {
        setError(error, callback, R.string.common_ok);
    }

    /**
     * Show the dialog in a state of error.
     *
     * <p/>
     * The callback runnable is executed when the dialog is dismissed by its button. Do not provide a
     * runnable if no action is required.
     *
     * @param error
     *            error's message
     * @param callback
     *            runnable to call when the dialog is dismissed
     * @param buttonLabelResId
     *            the label that will be displayed as the button's label
     */
    public void setError(String error, Runnable callback, @StringRes int buttonLabelResId) {
        setError(error, callback, getString(buttonLabelResId));
    }

    /**
     * Show the dialog in a state of error.
     *
     * <p/>
     * Without a button label, the dialog is dismissed automatically after a delay. The callback runnable is executed when the dialog is
     * dismissed. Do not provide a runnable if no action is required.
     *
     * @param error
     *            error's message
     * @param callback
     *            runnable to call when the dialog is dismissed
     * @param buttonLabelText
     *            the label that will be displayed as the button's label
     */
    public void setError(String error, Runnable callback, String buttonLabelText) {
        // A non-null label also replaces buttonText, so onClickToButton accepts the click even for
        // a dialog built without a button. All overloads above end here with a label from a
        // resource, common_ok by default. Only a direct call with a null label leads to the auto
        // dismiss.
        if (buttonLabelText != null) {
            button.setText(buttonLabelText);
            this.buttonText = buttonLabelText;
        }

        progressLayout.setVisibility(View.GONE);

        messageTextView.setVisibility(View.GONE);

        // Set the validation drawable
        validationTextView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.ic_error_outline_gray_dark_24dp), null,
                null, null);
        validationTextView.setText(error);
        validationTextView.setVisibility(View.VISIBLE);

        // The choice depends on the label argument, not on the stored buttonText. A null label
        // therefore auto-dismisses even when the dialog was built with a button.
        if (buttonLabelText != null) {
            buttonCallback = callback;
            button.setVisibility(View.VISIBLE);
        } else {
            scheduleDismiss(callback);
        }
    }

    /**
     * Schedule the dialog dismiss after a specific delay.
     *
     * @param runnable
     *            a runnable to execute after the dialog has been dismissed (can be null)
     */
    private void scheduleDismiss(final Runnable runnable) {
        // A Handler created this way uses the calling thread's Looper, so this must run on a
        // thread that has one, which is normally the main thread.
        Handler handler = new Handler();

        // Make sure the real loading finished message is visible for at least 2 seconds
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Same order as the button path: dismiss first, then the optional runnable. The
                // screen may have been left (state saved) or destroyed during the delay.
                if (canDismiss()) {
                    dismissAllowingStateLoss();
                }

                if (runnable != null) {
                    runnable.run();
                }
            }
        }, DISMISS_DELAYED);
    }


    /**
     * Collects the values and hands them to newInstance. The fragment is shown under FRAGMENT_TAG.
     */
    private static class Builder extends AbstractDialogFragmentBuilder {

        private String title;
        private String message;
        private String validationText;
        private String buttonText;

        private OnDialogShowingListener onDialogShowingListener;

        public Builder(AbstractActivity activity) {
            super(activity);
        }

        /**
         * New instance creation.
         */
        @Override
        protected PdnProgressDialogStateFragment getNewInstance() {
            return PdnProgressDialogStateFragment.newInstance(title, message, validationText, buttonText, onDialogShowingListener);
        }

        public PdnProgressDialogStateFragment show() {
            // The cast relies on getNewInstance returning this class.
            return (PdnProgressDialogStateFragment) super.show(PdnProgressDialogStateFragment.FRAGMENT_TAG);
        }

        public PdnProgressDialogStateFragment.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PdnProgressDialogStateFragment.Builder setMessage(@StringRes int messageResId) {
            // Resource overloads resolve the string through the builder's context at once, so only
            // the text is stored.
            return setMessage(getContext().getString(messageResId));
        }

        public PdnProgressDialogStateFragment.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public PdnProgressDialogStateFragment.Builder setValidationText(@StringRes int validationResId) {
            return setValidationText(getContext().getString(validationResId));
        }

        public PdnProgressDialogStateFragment.Builder setValidationText(String validationText) {
            this.validationText = validationText;
            return this;
        }

        public PdnProgressDialogStateFragment.Builder setButtonText(@StringRes int buttonLabelResId) {
            return setButtonText(getContext().getString(buttonLabelResId));
        }

        public PdnProgressDialogStateFragment.Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public PdnProgressDialogStateFragment.Builder setShowingListener(OnDialogShowingListener onDialogShowingListener) {
            this.onDialogShowingListener = onDialogShowingListener;
            return this;
        }
    }
}
