/*
 * Connects an IdentityStatusView to its inflated layout: each field is looked up by id through the
 * ButterKnife finder, which fails when the view is absent, then cast to the field type. A tap on
 * the status text is routed, debounced, to onClickToStatusTextView.
 */
package com.solvanor.pdn.ui.view.profile;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class IdentityStatusView$$ViewBinder<T extends IdentityStatusView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.identityStatusProgressBar, "field 'identityStatusProgressBar'");
    target.identityStatusProgressBar = finder.castView(view, R.id.identityStatusProgressBar, "field 'identityStatusProgressBar'");
    view = finder.findRequiredView(source, R.id.identityStatusTextView, "field 'identityStatusTextView' and method 'onClickToStatusTextView'");
    target.identityStatusTextView = finder.castView(view, R.id.identityStatusTextView, "field 'identityStatusTextView'");
    // The debouncing listener suppresses rapid repeated clicks, so one burst of taps starts the
    // verification workflow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToStatusTextView();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field references are cleared; the click listener set in bind stays attached to the
    // view.
    target.identityStatusProgressBar = null;
    target.identityStatusTextView = null;
  }
}
