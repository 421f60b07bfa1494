package com.solvanor.pdn.ui.dialog.impl;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.AbstractDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.widget.PdnTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A dialog fragment that shows a custom message.
 */
public class PdnSimpleDialogFragment extends AbstractDialogFragment {

    /** Fragment's tag. */
    private static final String FRAGMENT_TAG = PdnSimpleDialogFragment.class.getName();

    private static final String KEY_TITLE_RES_ID = "titleResId";
    private static final String KEY_MESSAGE = "message";

    /** The content of the dialog.*/
    @Bind(R.id.messageTextView)
    protected PdnTextView messageTextView;

    /** The dialog's title.*/
    private int titleResId = -1;

    /** The dialog's content. */
    private String message;

    /** The result listener, nullable. */
    private OnDialogClickListener listener;

    /**
     * Show a confirmation message. Instead of standard confirmation text resources, a specific message should be provided.
     *
     * @param activity
     *            activity linked to this fragment
     * @param confirmationMessage
     *            message to confirm
     * @param listener
     *            result listener
     */
    public static PdnSimpleDialogFragment showConfirmation(AbstractActivity activity, String confirmationMessage, OnDialogClickListener listener) {
        return PdnSimpleDialogFragment.show(activity, R.string.common_confirmation_title, confirmationMessage, listener);
    }

    /**
     * Show an error message.
     *
     * @param activity
     *            activity linked to this fragment
     * @param error
     *            detailed error message.
     */
    public static PdnSimpleDialogFragment showError(AbstractActivity activity, String error) {
        return PdnSimpleDialogFragment.show(activity, R.string.common_error_title, error, null);
    }

    /**
     * Show an error message and to close the activity (by ok button).
     *
     * @param activity
     *            activity linked to this fragment
     * @param error
     *            detailed error message.
     */
    public static PdnSimpleDialogFragment showErrorAndFinish(final AbstractActivity activity, String error) {
        OnDialogClickListener listener = new OnDialogClickListener() {
            @Override
            public void onClick(DialogFragment dialog) {
                // This listener also runs from onCancel, so the activity finishes whether the user
                // presses OK, presses back or touches outside the dialog.
                activity.finish();
            }
        };
        return PdnSimpleDialogFragment.show(activity, R.string.common_error_title, error, listener);
    }

    /**
     * Show a dialog containing a help message.
     *
     * @param activity
     *            activity linked to this fragment
     * @param help
     *            the help message
     */
    public static PdnSimpleDialogFragment showHelp(AbstractActivity activity, String help) {
        return PdnSimpleDialogFragment.show(activity, R.string.common_help_title, help, null);
    }

    /**
     * Show a message.
     *
     * @param activity
     *            activity linked to this fragment
     * @param titleResId
     *            resource of dialog label to show.
     * @param message
     *            detailed message.
     */
    public static PdnSimpleDialogFragment show(AbstractActivity activity, int titleResId, String message) {
        return PdnSimpleDialogFragment.show(activity, titleResId, message, null);
    }

    /**
     * Show a message and suggest a result listener.
     *
     * @param activity
     *            activity linked to this fragment
     * @param titleResId
     *            resource of dialog label to show.
     * @param message
     *            detailed message.
     * @param listener
     *            the result listener
     */
    public static PdnSimpleDialogFragment show(AbstractActivity activity, int titleResId, String message, OnDialogClickListener listener) {
        return new PdnSimpleDialogFragment.Builder(activity).setTitle(titleResId).setMessage(message)
                .setListener(listener).show();
    }

    /**
     * Left cancelable, unlike the progress dialog, so back and outside touches reach onCancel.
     */
    private static PdnSimpleDialogFragment newInstance(int titleResId, String message, OnDialogClickListener listener) {
        PdnSimpleDialogFragment myDialogFragment = new PdnSimpleDialogFragment();
        myDialogFragment.titleResId = titleResId;
        myDialogFragment.message = message;
        myDialogFragment.listener = listener;
        return myDialogFragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A dialog recreated by the system (rotation, process restored) gets its texts back; the
        // listener is not saved.
        if (savedInstanceState != null) {
            titleResId = savedInstanceState.getInt(KEY_TITLE_RES_ID, -1);
            message = savedInstanceState.getString(KEY_MESSAGE);
        }

        dialog.setCanceledOnTouchOutside(true);
        // The app_name fallback only applies to -1. A Builder whose title was never set passes 0
        // through newInstance, which replaces the -1 default.
        dialog.setTitle(titleResId != -1 ? titleResId : R.string.app_name);
        // The title view may not exist in every dialog theme, hence the null check. Where it does
        // exist, long titles wrap instead of being cut to one line.
        TextView titleTextView = (TextView) dialog.findViewById(android.R.id.title);
        if (titleTextView != null) {
            titleTextView.setSingleLine(false);
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_simple, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A null message leaves the text from the layout.
        if (message != null) {
            // Any "<", one or more non-">" characters and then ">" counts as markup, across lines
            // because of DOTALL. "Read <b>this</b>" is parsed as HTML, "1 < 2" stays plain, but "1
            // < 2 and 3 > 2" is also parsed as HTML.
            Pattern regex = Pattern.compile(".*\\<[^>]+>.*", Pattern.DOTALL);
            Matcher regexMatcher = regex.matcher(message);

            if (regexMatcher.find()) {
                messageTextView.setText(Html.fromHtml(message));
                // Makes links in the parsed HTML respond to taps.
                messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                messageTextView.setText(message);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TITLE_RES_ID, titleResId);
        outState.putString(KEY_MESSAGE, message);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // Back and outside touches also notify the listener, so callers get the same callback as
        // for the OK button.
        if (listener != null) {
            listener.onClick(this);
        }
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @OnClick(R.id.okButton)
    void dismissDialog() {
        // dismiss() does not go through onCancel, so the listener runs exactly once per close.
        dismiss();

        if (listener != null) {
            listener.onClick(this);
        }
    }

    protected static class Builder extends AbstractDialogFragmentBuilder {

        private int titleResId;
        private String message;

        private OnDialogClickListener listener;

        public Builder(AbstractActivity activity) {
            super(activity);
        }

        /**
         * New instance creation.
         */
        @Override
        protected AbstractDialogFragment getNewInstance() {
            return PdnSimpleDialogFragment.newInstance(titleResId, message, listener);
        }

        public PdnSimpleDialogFragment show() {
            return (PdnSimpleDialogFragment) super.show(PdnSimpleDialogFragment.FRAGMENT_TAG);
        }

        public PdnSimpleDialogFragment.Builder setTitle(int messageResId) {
            this.titleResId = messageResId;
            return this;
        }

        /**
         * The resource is resolved right away through the builder's context.
         */
        public PdnSimpleDialogFragment.Builder setMessage(int messageResId) {
            this.message = getContext().getString(messageResId);
            return this;
        }

        public PdnSimpleDialogFragment.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public PdnSimpleDialogFragment.Builder setListener(OnDialogClickListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
