/*
 * Single no-argument callback that an implementer receives when a dialog is showing.
 */
package com.solvanor.pdn.ui.dialog.listener;

public interface OnDialogShowingListener {

    void isShowing();
}
