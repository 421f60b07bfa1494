/*
 * Binds a MembershipHeaderView to its inflated layout. The header image is looked up as an
 * optional view, so a layout without it leaves mHeaderImageView null instead of failing. The state
 * icon, state text and sender text are required. The sender text view also gets a debouncing click
 * listener that calls clickOnCertifiedLabel.
 */
package com.solvanor.pdn.ui.view.membership;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;

public class MembershipHeaderView$$ViewBinder<T extends com.solvanor.pdn.ui.view.membership.MembershipHeaderView> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.headerImageView, null);
    target.mHeaderImageView = finder.castView(view, R.id.headerImageView, "field 'mHeaderImageView'");
    view = finder.findRequiredView(source, R.id.stateImageView, "field 'stateImageView'");
    target.stateImageView = finder.castView(view, R.id.stateImageView, "field 'stateImageView'");
    view = finder.findRequiredView(source, R.id.stateTextView, "field 'stateTextView'");
    target.stateTextView = finder.castView(view, R.id.stateTextView, "field 'stateTextView'");
    view = finder.findRequiredView(source, R.id.senderTextView, "field 'senderTextView' and method 'clickOnCertifiedLabel'");
    target.senderTextView = finder.castView(view, R.id.senderTextView, "field 'senderTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickOnCertifiedLabel();
      }
    });
  }

  /**
   * Nulls all four fields; the sender text's click listener remains on its view.
   */
  @Override public void unbind(T target) {
    target.mHeaderImageView = null;
    target.stateImageView = null;
    target.stateTextView = null;
    target.senderTextView = null;
  }
}
