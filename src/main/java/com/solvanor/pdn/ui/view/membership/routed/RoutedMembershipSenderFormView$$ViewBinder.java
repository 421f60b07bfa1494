/*
 * Attaches the sender search view's edit text and submit button to its fields, and installs
 * debounced click listeners on submit and cancel that call the target's handlers. unbind clears
 * the two fields again.
 */
package com.solvanor.pdn.ui.view.membership.routed;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;

public class RoutedMembershipSenderFormView$$ViewBinder<T extends RoutedMembershipSenderFormView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.senderEditText, "field 'mSenderEditText'");
    target.mSenderEditText = finder.castView(view, R.id.senderEditText, "field 'mSenderEditText'");
    // The submit button fills a field and also gets a listener, so the same view reference serves
    // both.
    view = finder.findRequiredView(source, R.id.submitSenderButton, "field 'mSubmitSenderButton' and method 'clickOnValidateSenderForm'");
    target.mSubmitSenderButton = finder.castView(view, R.id.submitSenderButton, "field 'mSubmitSenderButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOnValidateSenderForm();
      }
    });
    // Cancel is bound only to its click handler and has no field to clear in unbind.
    view = finder.findRequiredView(source, R.id.cancelButton, "method 'clickOnCancelButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOnCancelButton();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSenderEditText = null;
    target.mSubmitSenderButton = null;
  }
}
