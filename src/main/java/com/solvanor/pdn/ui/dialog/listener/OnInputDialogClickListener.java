/*
 * Cancel and validate callbacks for an input dialog; validate receives the concrete
 * PdnInputDialogFragment, so implementers can reach its members without casting.
 */
package com.solvanor.pdn.ui.dialog.listener;

import android.support.v4.app.DialogFragment;

import com.solvanor.pdn.ui.dialog.impl.PdnInputDialogFragment;

public interface OnInputDialogClickListener {

    void onCancel(DialogFragment dialog);

    void onValidate(PdnInputDialogFragment dialog, String textInput);

}
