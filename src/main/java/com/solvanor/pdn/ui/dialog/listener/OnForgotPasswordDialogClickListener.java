/*
 * Callback pair for a text-input dialog: cancel gets only the dialog, and validate also gets the
 * entered text.
 */
package com.solvanor.pdn.ui.dialog.listener;

import android.support.v4.app.DialogFragment;

public interface OnForgotPasswordDialogClickListener {

    void onCancel(DialogFragment dialog);

    void onValidate(DialogFragment dialog, String textInput);

}
