/*
 * Binds messageTextView and sends okButton clicks to dismissDialog. Because okButton is only
 * looked up for its listener and never stored, unbind has one field to clear.
 */
package com.solvanor.pdn.ui.dialog.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class PdnSimpleDialogFragment$$ViewBinder<T extends PdnSimpleDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.messageTextView, "field 'messageTextView'");
    target.messageTextView = (PdnTextView) finder.castView(view, R.id.messageTextView, "field 'messageTextView'");
    // Required even without a field, so a layout missing okButton fails here.
    view = finder.findRequiredView(source, R.id.okButton, "method 'dismissDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissDialog();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.messageTextView = null;
  }
}
