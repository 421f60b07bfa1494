/*
 * Attaches the membership form view's widget fields and click handlers to the views of an inflated
 * layout, and releases those field references again in unbind. For each id, bind looks the view up
 * in source through the finder, casts it to the field's type and stores it on target. For four of
 * the ids it also installs a click listener that forwards to a method on target. Each text
 * argument names the field or method that the id serves.
 */
package com.solvanor.pdn.ui.view.membership.routed;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;

public class RoutedMembershipMembershipFormView$$ViewBinder<T extends RoutedMembershipMembershipFormView> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView is ButterKnife's lookup that reports an error when the id is absent from
   * source, and the text argument names the member for that report, so every view listed here must
   * exist in the layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.membershipTitleTextView, "field 'mMembershipTitleTextView'");
    target.mMembershipTitleTextView = finder.castView(view, R.id.membershipTitleTextView, "field 'mMembershipTitleTextView'");
    view = finder.findRequiredView(source, R.id.field1EditText, "field 'mField1EditText'");
    target.mField1EditText = finder.castView(view, R.id.field1EditText, "field 'mField1EditText'");
    view = finder.findRequiredView(source, R.id.field2EditText, "field 'mField2EditText'");
    target.mField2EditText = finder.castView(view, R.id.field2EditText, "field 'mField2EditText'");
    view = finder.findRequiredView(source, R.id.dematCheckbox, "field 'mDematCheckbox'");
    target.mDematCheckbox = finder.castView(view, R.id.dematCheckbox, "field 'mDematCheckbox'");
    // This one view both fills a field and gets a listener, so the same view reference is reused
    // for the cast and for setOnClickListener.
    view = finder.findRequiredView(source, R.id.dematLinkButton, "field 'mDematLinkButton' and method 'clickOnDematLinkButton'");
    target.mDematLinkButton = finder.castView(view, R.id.dematLinkButton, "field 'mDematLinkButton'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOnDematLinkButton();
      }
    });
    view = finder.findRequiredView(source, R.id.whyTitleTextView, "field 'mWhyTitleTextView'");
    target.mWhyTitleTextView = finder.castView(view, R.id.whyTitleTextView, "field 'mWhyTitleTextView'");
    view = finder.findRequiredView(source, R.id.whyDescriptionTextView, "field 'mWhyDescriptionTextView'");
    target.mWhyDescriptionTextView = finder.castView(view, R.id.whyDescriptionTextView, "field 'mWhyDescriptionTextView'");
    view = finder.findRequiredView(source, R.id.submitMembershipButton, "field 'mSubmitMembershipButton' and method 'clickOnValidateMembershipForm'");
    target.mSubmitMembershipButton = finder.castView(view, R.id.submitMembershipButton, "field 'mSubmitMembershipButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOnValidateMembershipForm();
      }
    });
    view = finder.findRequiredView(source, R.id.infoImageView, "field 'mInfoImageView' and method 'clickOnInfo'");
    target.mInfoImageView = finder.castView(view, R.id.infoImageView, "field 'mInfoImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOnInfo();
      }
    });
    // The cancel button has no field on the target; only its listener is set, which is why unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.cancelButton, "method 'clickOnCancelButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOnCancelButton();
      }
    });
  }

  /**
   * Only the widget fields are set to null; the click listeners stay on the views, and the target
   * keeps no widget references afterwards.
   */
  @Override public void unbind(T target) {
    target.mMembershipTitleTextView = null;
    target.mField1EditText = null;
    target.mField2EditText = null;
    target.mDematCheckbox = null;
    target.mDematLinkButton = null;
    target.mWhyTitleTextView = null;
    target.mWhyDescriptionTextView = null;
    target.mSubmitMembershipButton = null;
    target.mInfoImageView = null;
  }
}
