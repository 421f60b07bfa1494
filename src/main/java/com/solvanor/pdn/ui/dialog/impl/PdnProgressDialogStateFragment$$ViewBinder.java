/*
 * Connects the inflated progress-dialog layout to the fragment's view fields and routes the
 * button's clicks to onClickToButton. bind runs after the layout is inflated in onCreateView. For
 * each id, it looks the view up with findRequiredView, which throws if the id is absent, then
 * casts it to the field's type. unbind, called from onDestroyView, clears the same five fields.
 */
package com.solvanor.pdn.ui.dialog.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class PdnProgressDialogStateFragment$$ViewBinder<T extends PdnProgressDialogStateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = (LinearLayout) finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.messageTextView, "field 'messageTextView'");
    target.messageTextView = (PdnTextView) finder.castView(view, R.id.messageTextView, "field 'messageTextView'");
    view = finder.findRequiredView(source, R.id.validationTextView, "field 'validationTextView'");
    target.validationTextView = (PdnTextView) finder.castView(view, R.id.validationTextView, "field 'validationTextView'");
    // The description names both the field and the click method because this one view serves both.
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onClickToButton'");
    target.button = (PdnButton) finder.castView(view, R.id.button, "field 'button'");
    // Debounced so quick repeat taps don't run onClickToButton, with its dismiss and callback,
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToButton();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields keeps the fragment from holding views once its view is destroyed.
    target.progressLayout = null;
    target.progressBar = null;
    target.messageTextView = null;
    target.validationTextView = null;
    target.button = null;
  }
}
