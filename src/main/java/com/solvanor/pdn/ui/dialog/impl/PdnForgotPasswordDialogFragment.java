/*
 * Shows a dialog that asks for an email address so a forgotten password can be recovered. The
 * static show method fills a private Builder, and its getNewInstance creates the fragment and
 * copies the label resource, the prefilled login and the listener into plain fields. onCreateView
 * inflates the layout and binds the views, onActivityCreated fills the label, hint and text from
 * those fields, and onDestroyView unbinds them. OK accepts only an entry that passes the email
 * check, then dismisses and notifies the listener. The cancel button only records a click and
 * dismisses, while a cancel of the dialog itself, such as a touch outside, also calls the
 * listener's onCancel.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.AbstractDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnForgotPasswordDialogClickListener;
import com.solvanor.pdn.ui.widget.PdnEditText;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.DeviceUtils;
import com.solvanor.pdn.utils.PatternUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

public class PdnForgotPasswordDialogFragment extends AbstractDialogFragment {

    /**
     * The class name is the tag handed to the base builder's show.
     */
    private static final String FRAGMENT_TAG = PdnForgotPasswordDialogFragment.class.getName();

    @SuppressWarnings("unused")
    @Bind(R.id.labelTextView)
    PdnTextView labelTextView;
    @SuppressWarnings("unused")
    @Bind(R.id.loginEditText)
    PdnEditText loginEditText;
    private OnForgotPasswordDialogClickListener listener;
    /**
     * A value of 0 means no label was chosen, and onActivityCreated then falls back to the login
     * label.
     */
    private int resId;
    private String login;

    /**
     * Builds and shows in one call; resId selects the label and, through it, the hint (see
     * onActivityCreated).
     */
    public static void show(AbstractActivity activity,
                            @StringRes int resId,
                            String login,
                            OnForgotPasswordDialogClickListener listener) {
        new Builder(activity)
                .setLabel(resId)
                .setLogin(login)
                .setListener(listener)
                .show();
    }

    /**
     * Stores the three values directly in the new fragment's fields, where the lifecycle methods
     * read them later.
     */
    private static PdnForgotPasswordDialogFragment newInstance(@StringRes int resId,
                                                               String login,
                                                               OnForgotPasswordDialogClickListener listener) {
        PdnForgotPasswordDialogFragment forgotPasswordDialogFragment = new PdnForgotPasswordDialogFragment();

        forgotPasswordDialogFragment.listener = listener;
        forgotPasswordDialogFragment.resId = resId;
        forgotPasswordDialogFragment.login = login;
        return forgotPasswordDialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A touch outside cancels the dialog, which runs onCancel below and so reaches the
        // listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.credentials_title);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_fragment_forgot_password, container, false);
        ButterKnife.bind(this, view);
        // Only gaining focus opens the keyboard; losing focus does nothing.
        loginEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    DeviceUtils.openKeyBoard(getDialog());
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Example: show(activity, 0, login, listener) leaves resId at 0, so the label becomes
        // credentials_login and the hint becomes the login hint. Any other label gets the email
        // hint.
        if (resId == 0) {
            resId = R.string.credentials_login;
        }
        labelTextView.setText(resId);
        loginEditText.setHint(resId == R.string.credentials_login ? R.string.dialog_forgot_password_hint_login :
                R.string.dialog_forgot_password_hint_email);
        loginEditText.setText(login);
    }

    @SuppressWarnings("unused")
    @Override
    public void onCancel(DialogInterface dialog) {
        // The base handling runs first, and the listener is told only if one was set.
        super.onCancel(dialog);
        if (this.listener != null) {
            this.listener.onCancel(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the bound fields before the view goes away, so labelTextView and loginEditText
        // are null after this.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.okButton)
    void validateIdentifier() {
        String identifier = this.loginEditText.getText().toString().trim();
        if (PatternUtils.isEmail(identifier)) {
            // The dialog is dismissed before the listener is called, and the analytics click and
            // onValidate both happen only when a listener exists.
            dismiss();
            if (this.listener != null) {
                XitiManager.getInstance().sendClick(XitiConfig.Level2.AUTHENTIFICATION,
                        "Code_secret_oublie::Saisie_email::Ok");
                this.listener.onValidate(this, identifier);
            }
        } else {
            // Invalid input keeps the dialog open and shows the error on the field itself.
            String error = getActivity().getString(R.string.dialog_forgot_password_error_email);
            this.loginEditText.setError(error);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.cancelButton)
    void onCancelClicked() {
        // Records the click and dismisses without calling the listener; plain dismissal does not
        // run onCancel.
        XitiManager.getInstance().sendClick(XitiConfig.Level2.AUTHENTIFICATION,
                "Code_secret_oublie::Saisie_email::Annuler");
        dismiss();
    }

    /**
     * Private, so it is reachable only through the static show above.
     */
    private static class Builder extends AbstractDialogFragmentBuilder {

        private OnForgotPasswordDialogClickListener listener;
        @StringRes
        private int resId;
        private String login;

        public Builder(AbstractActivity activity) {
            super(activity);
        }

        @Override
        protected AbstractDialogFragment getNewInstance() {
            // Uses the builder's current values; any setter left uncalled leaves resId at 0 and
            // login or listener null.
            return newInstance(this.resId, this.login, this.listener);
        }

        @SuppressWarnings("unused")
        public void show() {
            super.show(FRAGMENT_TAG);
        }

        public Builder setListener(OnForgotPasswordDialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setLabel(@StringRes int resId) {
            this.resId = resId;
            return this;
        }

        public Builder setLogin(String login) {
            this.login = login;
            return this;
        }
    }
}
