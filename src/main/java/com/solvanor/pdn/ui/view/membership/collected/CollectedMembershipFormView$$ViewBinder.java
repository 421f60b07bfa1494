/*
 * Connects the membership form view to its layout: each required widget is looked up by id and
 * stored in the matching field of the target. The forgot-password, submit and cancel views also
 * get click handlers that call the target's clickOnForgotPassword, clickOnValidate and
 * clickOnCancel. unbind clears the six stored fields again.
 */
package com.solvanor.pdn.ui.view.membership.collected;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class CollectedMembershipFormView$$ViewBinder<T extends CollectedMembershipFormView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the id is missing from source, using the given
   * description in the message. castView then converts the found view to the field's declared
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.<PdnTextView>castView(view, R.id.titleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.formLinearLayout, "field 'mFormLinearLayout'");
    target.mFormLinearLayout = finder.<LinearLayout>castView(view, R.id.formLinearLayout, "field 'mFormLinearLayout'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.mEmptyView = finder.<EmptyView>castView(view, R.id.emptyView, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.footerRelativeLayout, "field 'mFooterViewGroup'");
    target.mFooterViewGroup = finder.<RelativeLayout>castView(view, R.id.footerRelativeLayout, "field 'mFooterViewGroup'");
    view = finder.findRequiredView(source, R.id.forgotPwdTextView, "field 'mForgotPwdTextView' and method 'clickOnForgotPassword'");
    target.mForgotPwdTextView = finder.<PdnTextView>castView(view, R.id.forgotPwdTextView, "field 'mForgotPwdTextView'");
    // A DebouncingOnClickListener drops a click that comes too soon after another one, so a double
    // tap on forgot-password or submit fires the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOnForgotPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.submitButton, "field 'mSubmitButton' and method 'clickOnValidate'");
    target.mSubmitButton = finder.<PdnButton>castView(view, R.id.submitButton, "field 'mSubmitButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOnValidate();
      }
    });
    // The cancel button gets a listener but has no field on the target, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.cancelButton, "method 'clickOnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOnCancel();
      }
    });
  }

  /**
   * Only the field references are nulled here; the click listeners set in bind stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.titleTextView = null;
    target.mFormLinearLayout = null;
    target.mEmptyView = null;
    target.mFooterViewGroup = null;
    target.mForgotPwdTextView = null;
    target.mSubmitButton = null;
  }
}
