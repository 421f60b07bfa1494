/*
 * Wires the forgot-password dialog's layout to its fragment: bind looks up the label and the login
 * field by id and stores them on the target, then attaches click handlers that forward the OK and
 * cancel buttons to the fragment's validateIdentifier and onCancelClicked; unbind clears the two
 * view fields.
 */
package com.solvanor.pdn.ui.dialog.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnEditText;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class PdnForgotPasswordDialogFragment$$ViewBinder<T extends com.solvanor.pdn.ui.dialog.impl.PdnForgotPasswordDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the id is absent from the source view, and the debouncing
   * listeners drop a click that arrives right after another, so a quick double tap runs the
   * handler once.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.labelTextView, "field 'labelTextView'");
    target.labelTextView = (PdnTextView) finder.castView(view, R.id.labelTextView, "field 'labelTextView'");
    view = finder.findRequiredView(source, R.id.loginEditText, "field 'loginEditText'");
    target.loginEditText = (PdnEditText) finder.castView(view, R.id.loginEditText, "field 'loginEditText'");
    view = finder.findRequiredView(source, R.id.okButton, "method 'validateIdentifier'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.validateIdentifier();
      }
    });
    view = finder.findRequiredView(source, R.id.cancelButton, "method 'onCancelClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.labelTextView = null;
    target.loginEditText = null;
  }
}
