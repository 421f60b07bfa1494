/*
 * Binds the fragment's layout views into its fields by resource id, wires click handlers to its
 * methods, and clears those fields again on unbind. bind runs the parent binder first so inherited
 * fields are set before these ones. unbind likewise calls the parent before nulling this class's
 * fields. Each click goes through a DebouncingOnClickListener, which drops repeat clicks fired in
 * quick succession, before it calls the matching fragment method.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.AbstractSplitViewDetailFragment$$ViewBinder;

public class AbstractMembershipDetailFragment$$ViewBinder<T extends AbstractMembershipDetailFragment> extends AbstractSplitViewDetailFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is not in the layout; the description string only names
    // the field in that error message.
    view = finder.findRequiredView(source, R.id.membershipHeaderView, "field 'mMembershipHeaderView'");
    target.mMembershipHeaderView = finder.castView(view, R.id.membershipHeaderView, "field 'mMembershipHeaderView'");
    view = finder.findRequiredView(source, R.id.errorLayout, "field 'mErrorLayout'");
    target.mErrorLayout = finder.castView(view, R.id.errorLayout, "field 'mErrorLayout'");
    // The same view is both stored in a field and given a click listener, so the description names
    // both.
    view = finder.findRequiredView(source, R.id.errorTextView, "field 'mErrorTextView' and method 'clickOnMembershipAccountInErrorTextView'");
    target.mErrorTextView = finder.castView(view, R.id.errorTextView, "field 'mErrorTextView'");
    // Each anonymous listener captures target, so a click on the view reaches the fragment
    // instance passed to this bind call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOnMembershipAccountInErrorTextView();
      }
    });
    view = finder.findRequiredView(source, R.id.headerTextView, "field 'mHeaderTextView'");
    target.mHeaderTextView = finder.castView(view, R.id.headerTextView, "field 'mHeaderTextView'");
    view = finder.findRequiredView(source, R.id.folderEmptyView, "field 'mFolderEmptyView'");
    target.mFolderEmptyView = finder.castView(view, R.id.folderEmptyView, "field 'mFolderEmptyView'");
    view = finder.findRequiredView(source, R.id.editIconImageView, "field 'mEditIconImageView'");
    target.mEditIconImageView = finder.castView(view, R.id.editIconImageView, "field 'mEditIconImageView'");
    view = finder.findRequiredView(source, R.id.listEmptyView, "field 'mListEmptyView'");
    target.mListEmptyView = finder.castView(view, R.id.listEmptyView, "field 'mListEmptyView'");
    view = finder.findRequiredView(source, R.id.addMembershipButton, "field 'mAddMembershipButton' and method 'onClickToAddMembership'");
    target.mAddMembershipButton = finder.castView(view, R.id.addMembershipButton, "field 'mAddMembershipButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToAddMembership();
      }
    });
    view = finder.findRequiredView(source, R.id.showAgreementTextView, "field 'mShowAgreementTextView' and method 'clickOnShowAgreementTextView'");
    target.mShowAgreementTextView = finder.castView(view, R.id.showAgreementTextView, "field 'mShowAgreementTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOnShowAgreementTextView();
      }
    });
    // headerListLayout and errorActionTextView get only a listener and no field, which is why
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.headerListLayout, "method 'onClickToChangeDirectory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToChangeDirectory();
      }
    });
    view = finder.findRequiredView(source, R.id.errorActionTextView, "method 'clickOnMembershipAccountActionTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOnMembershipAccountActionTextView();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only fields are nulled; the click listeners stay attached to the views and still hold the
    // captured target.
    target.mMembershipHeaderView = null;
    target.mErrorLayout = null;
    target.mErrorTextView = null;
    target.mHeaderTextView = null;
    target.mFolderEmptyView = null;
    target.mEditIconImageView = null;
    target.mListEmptyView = null;
    target.mAddMembershipButton = null;
    target.mShowAgreementTextView = null;
  }
}
