/*
 * Binds the SettingsPasswordActivity views after the parent binder has run: the secret keyboard,
 * the submit button and the two code fields are each looked up as required views by id and cast
 * into the activity's fields. The submit button also gets a click listener that calls
 * onClickOnSubmit. unbind releases the same four fields.
 */
package com.solvanor.pdn.ui.activity.impl.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;

public class SettingsPasswordActivity$$ViewBinder<T extends com.solvanor.pdn.ui.activity.impl.settings.SettingsPasswordActivity> extends com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View _secretKeyboard;
        _secretKeyboard = finder.findRequiredView(source, R.id.secretKeyboard, "field 'secretKeyboard'");
        target.secretKeyboard = finder.castView(_secretKeyboard, R.id.secretKeyboard, "field 'secretKeyboard'");
        View _submitButton;
        // The description names both the field and the click method bound to this view, so a
        // lookup failure reports both.
        _submitButton = finder.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onClickOnSubmit'");
        target.submitButton = finder.castView(_submitButton, R.id.submitButton, "field 'submitButton'");
        // ButterKnife's DebouncingOnClickListener handles rapid repeated taps, which helps keep
        // one tap from calling onClickOnSubmit more than once.
        _submitButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickOnSubmit();
            }
        });
        View _passwordEditText;
        _passwordEditText = finder.findRequiredView(source, R.id.passwordEditTextView, "field 'passwordEditText'");
        target.passwordEditText = finder.castView(_passwordEditText, R.id.passwordEditTextView, "field 'passwordEditText'");
        View _passwordConfirmEditText;
        _passwordConfirmEditText = finder.findRequiredView(source, R.id.passwordConfirmEditTextView, "field 'passwordConfirmEditText'");
        target.passwordConfirmEditText = finder.castView(_passwordConfirmEditText, R.id.passwordConfirmEditTextView, "field 'passwordConfirmEditText'");
    }

    @Override
    public void unbind(T target) {
        // After the parent's fields are cleared, the four views bound here are set to null. The
        // click listener stays attached to the button view.
        super.unbind(target);
        target.secretKeyboard = null;
        target.submitButton = null;
        target.passwordEditText = null;
        target.passwordConfirmEditText = null;
    }
}
