/*
 * Binds the container's four view stubs and its empty view by id into the target's fields. Each
 * lookup is required, so a layout missing any of these ids fails at bind time. No click listeners
 * are attached. unbind nulls the same five fields so the views can be released.
 */
package com.solvanor.pdn.ui.view.membership.routed;

import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.EmptyView;

public class RoutedMembershipFormView$$ViewBinder<T extends RoutedMembershipFormView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Only the stubs are bound here; the views they later inflate are looked up by their own ids
    // in the container.
    view = finder.findRequiredView(source, R.id.senderFormViewStub, "field 'senderFormViewStub'");
    target.senderFormViewStub = finder.<ViewStub>castView(view, R.id.senderFormViewStub, "field 'senderFormViewStub'");
    view = finder.findRequiredView(source, R.id.membershipFormViewStub, "field 'membershipFormViewStub'");
    target.membershipFormViewStub = finder.<ViewStub>castView(view, R.id.membershipFormViewStub, "field 'membershipFormViewStub'");
    view = finder.findRequiredView(source, R.id.addressFormViewStub, "field 'addressFormViewStub'");
    target.addressFormViewStub = finder.<ViewStub>castView(view, R.id.addressFormViewStub, "field 'addressFormViewStub'");
    view = finder.findRequiredView(source, R.id.infoViewStub, "field 'infoViewStub'");
    target.infoViewStub = finder.<ViewStub>castView(view, R.id.infoViewStub, "field 'infoViewStub'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.mEmptyView = finder.<EmptyView>castView(view, R.id.emptyView, "field 'mEmptyView'");
  }

  /**
   * Clears exactly the fields set in bind, leaving the target's other state untouched.
   */
  @Override public void unbind(T target) {
    target.senderFormViewStub = null;
    target.membershipFormViewStub = null;
    target.addressFormViewStub = null;
    target.infoViewStub = null;
    target.mEmptyView = null;
  }
}
