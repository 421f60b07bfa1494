/*
 * Callback that receives the dialog fragment whose button was clicked.
 */
package com.solvanor.pdn.ui.dialog.listener;

import android.support.v4.app.DialogFragment;

public interface OnDialogClickListener {
    void onClick(DialogFragment dialog);
}
