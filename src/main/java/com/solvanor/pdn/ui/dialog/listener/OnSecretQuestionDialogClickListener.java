/*
 * Cancel and validate callbacks for a dialog; validate also receives the text the user typed.
 */
package com.solvanor.pdn.ui.dialog.listener;

import android.support.v4.app.DialogFragment;

public interface OnSecretQuestionDialogClickListener {
    void onCancel(DialogFragment dialog);

    void onValidate(DialogFragment dialog, String textInput);

}
