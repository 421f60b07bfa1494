/*
 * Binds the status view's text and contextual button by id into the target's fields. It attaches a
 * debouncing click listener that calls clickOnContextualButton. unbind nulls both fields and
 * leaves the listener on the button.
 */
package com.solvanor.pdn.ui.view.membership.routed;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class RoutedMembershipInfoView$$ViewBinder<T extends RoutedMembershipInfoView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stateTextView, "field 'mStateTextView'");
    target.mStateTextView = finder.<PdnTextView>castView(view, R.id.stateTextView, "field 'mStateTextView'");
    // A single lookup serves both the field and the click method, so the description names both.
    view = finder.findRequiredView(source, R.id.contextualButton, "field 'mContextualButton' and method 'clickOnContextualButton'");
    target.mContextualButton = finder.<PdnButton>castView(view, R.id.contextualButton, "field 'mContextualButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickOnContextualButton();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener still references the target.
   */
  @Override public void unbind(T target) {
    target.mStateTextView = null;
    target.mContextualButton = null;
  }
}
