/*
 * Attaches RoutedMembershipOutsideFormActivity's views after the parent binder has bound its own.
 * It stores webView and outsideLinkButton in the target and sends clicks on outsideLinkButton and
 * cancelButton to clickOnValidateSenderForm and clickOnCancel. unbind clears the two stored fields
 * after the parent's unbind. The cancel button is never stored, so only its listener holds a
 * reference to the target.
 */
package com.solvanor.pdn.ui.activity.impl.membership;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class RoutedMembershipOutsideFormActivity$$ViewBinder<T extends RoutedMembershipOutsideFormActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from the bound layout; the description string
    // names the field and method for that error message.
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.outsideLinkButton, "field 'outsideLinkButton' and method 'clickOnValidateSenderForm'");
    target.outsideLinkButton = finder.castView(view, R.id.outsideLinkButton, "field 'outsideLinkButton'");
    // The debouncing listener ignores rapid repeat taps, so one quick double tap opens the
    // subscription URL once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickOnValidateSenderForm();
        }
      });
    view = finder.findRequiredView(source, R.id.cancelButton, "method 'clickOnCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickOnCancel();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.webView = null;
    target.outsideLinkButton = null;
  }
}
