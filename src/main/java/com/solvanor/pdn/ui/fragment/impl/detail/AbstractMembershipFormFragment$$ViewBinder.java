/*
 * Binds the membership header view and the two form view stubs from the fragment's layout onto its
 * fields, and clears them again on unbind. Both directions call the parent binder first. Every
 * lookup here is required, so a layout missing any of these ids fails inside the finder instead of
 * leaving a null field.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.AbstractSplitViewDetailFragment$$ViewBinder;
import com.solvanor.pdn.ui.view.membership.MembershipHeaderView;

public class AbstractMembershipFormFragment$$ViewBinder<T extends AbstractMembershipFormFragment> extends AbstractSplitViewDetailFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.membershipHeaderView, "field 'mMembershipHeaderView'");
    // castView checks the found view against the field's type and names the field in its error
    // message.
    target.mMembershipHeaderView = (MembershipHeaderView) finder.castView(view, R.id.membershipHeaderView, "field 'mMembershipHeaderView'");
    view = finder.findRequiredView(source, R.id.collectedMembershipViewStub, "field 'mCollectedMembershipViewStub'");
    target.mCollectedMembershipViewStub = (ViewStub) finder.castView(view, R.id.collectedMembershipViewStub, "field 'mCollectedMembershipViewStub'");
    view = finder.findRequiredView(source, R.id.routedMembershipViewStub, "field 'mRoutedMembershipViewStub'");
    target.mRoutedMembershipViewStub = (ViewStub) finder.castView(view, R.id.routedMembershipViewStub, "field 'mRoutedMembershipViewStub'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling after the parent unbind drops the references to views of the discarded layout.
    target.mMembershipHeaderView = null;
    target.mCollectedMembershipViewStub = null;
    target.mRoutedMembershipViewStub = null;
  }
}
