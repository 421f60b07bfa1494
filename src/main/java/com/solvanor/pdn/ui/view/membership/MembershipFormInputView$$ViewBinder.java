/*
 * Looks up the edit text and help icon by id in the source and casts them into the target's two
 * fields, failing if either is absent; unbind sets both fields back to null.
 */
package com.solvanor.pdn.ui.view.membership;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;

public class MembershipFormInputView$$ViewBinder<T extends com.solvanor.pdn.ui.view.membership.MembershipFormInputView> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.formEditText, "field 'mFormEditText'");
    target.mFormEditText = finder.castView(view, R.id.formEditText, "field 'mFormEditText'");
    view = finder.findRequiredView(source, R.id.helpImageView, "field 'mhHelpImageView'");
    target.mhHelpImageView = finder.castView(view, R.id.helpImageView, "field 'mhHelpImageView'");
  }

  @Override public void unbind(T target) {
    target.mFormEditText = null;
    target.mhHelpImageView = null;
  }
}
