/*
 * Shows a dialog with one text field. Its title, subtitle, hint, initial text, button labels and
 * success message are set through the public Builder. getNewInstance copies the builder's fields
 * into the fragment, onCreateView binds the views, and onActivityCreated applies the values, where
 * -1 means keep the layout's own content. Submit and cancel hand control to the listener if one is
 * set. The caller can then run a loading cycle: isLoadingInProgress first, then either
 * loadingIsFinished, which shows the success text and dismisses two seconds later, or setError,
 * which brings the field back with an error.
 */
package com.solvanor.pdn.ui.dialog.impl;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.AbstractDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnInputDialogClickListener;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnEditText;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.DeviceUtils;
import com.solvanor.pdn.utils.StringUtils;

public class PdnInputDialogFragment extends AbstractDialogFragment {

    private static final String FRAGMENT_TAG = PdnInputDialogFragment.class.getName();

    /**
     * Milliseconds between showing the success text and dismissing, used by
     * loadingIsFinished(true).
     */
    private static final int DISMISS_DELAYED = 2000;
    @SuppressWarnings("unused")
    @Bind(R.id.subtitleTextView)
    PdnTextView subtitleTextView;
    @SuppressWarnings("unused")
    @Bind(R.id.validationTextView)
    PdnTextView validationTextView;
    @SuppressWarnings("unused")
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @SuppressWarnings("unused")
    @Bind(R.id.editText)
    PdnEditText editText;
    @SuppressWarnings("unused")
    @Bind(R.id.cancelButton)
    PdnButton cancelButton;
    @SuppressWarnings("unused")
    @Bind(R.id.submitButton)
    PdnButton submitButton;

    /**
     * Resource fields use -1 for "not set". The builder starts all of them at -1 and newInstance
     * copies them over, so the 0 defaults of titleResId and validationResId apply only to an
     * instance not made through the builder.
     */
    @StringRes
    private int titleResId;
    @StringRes
    private int subtitleResId = -1;
    @StringRes
    private int validationResId;
    @StringRes
    private int cancelButtonTitleResId = -1;
    @StringRes
    private int validateButtonTitleResId = -1;
    private String hint;
    private String initialValue;
    private OnInputDialogClickListener listener;
    /**
     * When true, submit is enabled only while the field is non-empty.
     */
    private boolean enableInputNotEmpty = false;

    /**
     * Copies every builder value; the hint was already turned into a string by setHint.
     */
    private static PdnInputDialogFragment newInstance(Builder builder) {
        PdnInputDialogFragment inputDialogFragment = new PdnInputDialogFragment();
        inputDialogFragment.titleResId = builder.titleResId;
        inputDialogFragment.subtitleResId = builder.subtitleResId;
        inputDialogFragment.validationResId = builder.validationResId;
        inputDialogFragment.hint = builder.hintEditText;
        inputDialogFragment.initialValue = builder.initialValue;
        inputDialogFragment.cancelButtonTitleResId = builder.cancelButtonTitleResId;
        inputDialogFragment.validateButtonTitleResId = builder.validateButtonTitleResId;
        inputDialogFragment.listener = builder.listener;
        inputDialogFragment.enableInputNotEmpty = builder.enableInputNotEmpty;
        return inputDialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        // Without setTitle, no title is set on the dialog here.
        if (titleResId != -1) {
            dialog.setTitle(titleResId);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View inputDialogFragment = inflater.inflate(R.layout.dialog_fragment_input, container, false);
        ButterKnife.bind(this, inputDialogFragment);
        this.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    DeviceUtils.openKeyBoard(getDialog());
                }
            }
        });
        return inputDialogFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.editText.setHint(hint);
        if (initialValue != null) {
            this.editText.setText(initialValue);
            // Puts the cursor after the prefilled text so typing appends to it; for example, "abc"
            // places it at 3.
            this.editText.setSelection(initialValue.length());
        }

        // An unset subtitle is GONE, so it takes no space rather than leaving a blank line.
        if (subtitleResId != -1) {
            subtitleTextView.setText(subtitleResId);
            subtitleTextView.setVisibility(View.VISIBLE);
        } else {
            subtitleTextView.setVisibility(View.GONE);
        }
        if (cancelButtonTitleResId != -1) {
            cancelButton.setText(cancelButtonTitleResId);
        }

        if (validateButtonTitleResId != -1) {
            submitButton.setText(validateButtonTitleResId);
        }
        // checkInput runs once now, so submit starts disabled when the initial text is empty, and
        // then again after every edit.
        if (enableInputNotEmpty) {
            checkInput();
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    //Do nothing
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //Do nothing
                }

                @Override
                public void afterTextChanged(Editable s) {
                    checkInput();
                }
            });
        }
        // The success text is set here, but this class makes the view visible only in
        // loadingIsFinished(true).
        if (validationResId != -1) {
            validationTextView.setText(validationResId);
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Reached only when the dialog itself is cancelled; the cancel button goes through
        // cancelDialog instead.
        if (this.listener != null) {
            this.listener.onCancel(this);
        }
    }

    @Override
    public void onDestroyView() {
        // After this the bound fields are null, and the public loading methods and setError use
        // them, so those must not run afterwards.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @SuppressWarnings("unused")
    public void isLoadingInProgress() {
        this.cancelButton.setEnabled(false);
        this.submitButton.setEnabled(false);
        this.progressBar.setVisibility(View.VISIBLE);
        this.editText.setVisibility(View.INVISIBLE);
        this.setCancelable(false);
    }

    @SuppressWarnings("unused")
    public void loadingIsFinished() {
        loadingIsFinished(true);
    }

    /**
     * true means success and false means retry. With true, the field and buttons are hidden, the
     * validation text is shown, and the dialog dismisses 2000 ms later. With false, the buttons
     * are re-enabled, the field is shown again and the validation text is hidden. Both paths make
     * the dialog cancelable again.
     */
    public void loadingIsFinished(boolean dismiss) {
        this.progressBar.setVisibility(View.INVISIBLE);

        this.cancelButton.setEnabled(!dismiss);
        this.submitButton.setEnabled(!dismiss);

        if (dismiss) {
            this.editText.setVisibility(View.GONE);
            this.validationTextView.setVisibility(View.VISIBLE);
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, normally the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PdnInputDialogFragment.this.dismiss();
                }
            }, DISMISS_DELAYED);
            // The buttons are hidden as well, so nothing can be pressed during the delay before
            // dismissal.
            this.cancelButton.setVisibility(View.GONE);
            this.submitButton.setVisibility(View.GONE);
        } else {
            this.editText.setVisibility(View.VISIBLE);
            this.validationTextView.setVisibility(View.GONE);
        }
        this.setCancelable(true);
    }

    /**
     * Ends loading in retry mode first, so the field is visible again before the error is set on
     * it.
     */
    public void setError(String error) {
        loadingIsFinished(false);
        this.editText.setError(error);
    }

    public void setSubtitleTextViewVisibility(final int visibility) {
        subtitleTextView.setVisibility(visibility);
    }

    private void checkInput() {
        // Keeps submit in step with whether StringUtils.isEmpty reports the field as empty.
        if (StringUtils.isEmpty(this.editText)) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.cancelButton)
    void cancelDialog() {
        // With a listener set, closing the dialog is left to it; only without one does the dialog
        // dismiss itself.
        if (this.listener != null) {
            this.listener.onCancel(this);
        } else {
            dismiss();
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.submitButton)
    void okDialog() {
        if (this.listener != null) {
            // Passes the raw text, without trimming.
            this.listener.onValidate(this, this.editText.getText().toString());
        } else {
            dismiss();
        }
    }

    public static class Builder extends AbstractDialogFragmentBuilder {

        @StringRes
        int titleResId = -1;
        @StringRes
        int subtitleResId = -1;
        @StringRes
        int validationResId = -1;
        @StringRes
        int cancelButtonTitleResId = -1;
        @StringRes
        int validateButtonTitleResId = -1;
        String hintEditText, initialValue;
        OnInputDialogClickListener listener;
        /**
         * Private, but newInstance can still read it because it belongs to the enclosing class.
         */
        private boolean enableInputNotEmpty;

        public Builder(AbstractActivity activity) {
            super(activity);
        }

        @Override
        protected AbstractDialogFragment getNewInstance() {
            return newInstance(this);
        }

        @SuppressWarnings("unused")
        public void show() {
            super.show(FRAGMENT_TAG);
        }

        public Builder setTitle(@StringRes int resId) {
            this.titleResId = resId;
            return this;
        }

        public Builder setSubtitle(@StringRes int resId) {
            this.subtitleResId = resId;
            return this;
        }

        public Builder setValidationResId(@StringRes int validationResId) {
            this.validationResId = validationResId;
            return this;
        }

        /**
         * Resolves the string right away through the builder's context, so the fragment receives
         * text rather than a resource id.
         */
        public Builder setHint(@StringRes int resId) {
            hintEditText = getContext().getString(resId);
            return this;
        }

        public Builder setInitialValue(String value) {
            this.initialValue = value;
            return this;
        }

        public Builder setCancelButtonTitleResId(@StringRes int cancelButtonTitleResId) {
            this.cancelButtonTitleResId = cancelButtonTitleResId;
            return this;
        }

        public Builder setValidateButtonTitleResId(@StringRes int validateButtonTitleResId) {
            this.validateButtonTitleResId = validateButtonTitleResId;
            return this;
        }

        public Builder setListener(OnInputDialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setEnableInputNotEmpty(boolean enableInputNotEmpty) {
            this.enableInputNotEmpty = enableInputNotEmpty;
            return this;
        }
    }
}
