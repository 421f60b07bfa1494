/*
 * Binds CGUActivity's views by resource id after the parent binder has bound its own, and wires
 * the submit and cancel buttons to the activity's click handlers; unbind clears the four view
 * fields again. Each lookup uses findRequiredView, so a layout lacking any of these ids fails
 * binding instead of leaving a null field.
 */
package com.solvanor.pdn.ui.activity.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;

// Generated code from Butter Knife. Do not modify!
public class CGUActivity$$ViewBinder<T extends com.solvanor.pdn.ui.activity.impl.CGUActivity> extends com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.cguWebview, "field 'cguWebView'");
    target.cguWebView = finder.castView(view, R.id.cguWebview, "field 'cguWebView'");
    view = finder.findRequiredView(source, R.id.cgu_submit_button, "field 'submitButton' and method 'onClickToCGUSubmitButton'");
    target.submitButton = finder.castView(view, R.id.cgu_submit_button, "field 'submitButton'");
    // A debouncing listener, so a burst of rapid taps does not fire the handler once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickToCGUSubmitButton();
      }
    });
    view = finder.findRequiredView(source, R.id.cgu_footer, "field 'cguFooter'");
    target.cguFooter = finder.castView(view, R.id.cgu_footer, "field 'cguFooter'");
    // The cancel button gets only a click handler and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.cgu_cancel_button, "method 'onClickToCGUCancelButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickToCGUCancelButton();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields stops the activity from keeping references to views after unbinding.
    target.emptyView = null;
    target.cguWebView = null;
    target.submitButton = null;
    target.cguFooter = null;
  }
}
