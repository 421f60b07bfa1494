/*
 * Binds the address step's views for RoutedMembershipAddressView. Finds the title text view and
 * the address view by id, casts them and stores them in the target's fields. It also attaches
 * debouncing click listeners to the submit and cancel buttons; these call the target's click
 * methods. unbind clears only the two fields and leaves the listeners on the buttons.
 */
package com.solvanor.pdn.ui.view.membership.routed;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.view.profile.AddressView;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class RoutedMembershipAddressView$$ViewBinder<T extends RoutedMembershipAddressView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field in the error.
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.<PdnTextView>castView(view, R.id.titleTextView, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.addressView, "field 'mAddressView'");
    target.mAddressView = finder.<AddressView>castView(view, R.id.addressView, "field 'mAddressView'");
    // The submit button gets no field of its own and is only reached through its listener, which
    // keeps a reference to the final target.
    view = finder.findRequiredView(source, R.id.submitAddressButton, "method 'clickOnSubmitAddressButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickOnSubmitAddressButton();
      }
    });
    view = finder.findRequiredView(source, R.id.cancelButton, "method 'clickOnCancelButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickOnCancelButton();
      }
    });
  }

  /**
   * Only the field references are nulled here, so the bound views can be released while the target
   * lives on.
   */
  @Override public void unbind(T target) {
    target.mTitleTextView = null;
    target.mAddressView = null;
  }
}
