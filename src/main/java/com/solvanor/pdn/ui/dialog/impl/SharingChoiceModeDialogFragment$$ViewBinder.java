/*
 * Attaches click listeners to the email and SMS rows of the sharing dialog that call
 * onClickToEmail and onClickToSMS on a SharingChoiceModeDialogFragment. No views are stored in
 * target fields, so unbind has nothing to clear.
 */
package com.solvanor.pdn.ui.dialog.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;

public class SharingChoiceModeDialogFragment$$ViewBinder<T extends com.solvanor.pdn.ui.dialog.impl.SharingChoiceModeDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sharing_choice_mode_email, "method 'onClickToEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickToEmail();
      }
    });
    view = finder.findRequiredView(source, R.id.sharing_choice_mode_sms, "method 'onClickToSMS'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickToSMS();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
