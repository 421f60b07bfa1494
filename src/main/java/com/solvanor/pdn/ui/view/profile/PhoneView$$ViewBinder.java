/*
 * Connects a PhoneView to its inflated layout: the phone field and remove button are found by id
 * through the ButterKnife finder, which fails when one is absent, and cast to the field types. A
 * tap on the remove button goes, debounced, to onClickToRemoveButton.
 */
package com.solvanor.pdn.ui.view.profile;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnEditText;

public class PhoneView$$ViewBinder<T extends PhoneView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phoneEditText, "field 'phoneEditText'");
    target.phoneEditText = finder.castView(view, R.id.phoneEditText, "field 'phoneEditText'");
    view = finder.findRequiredView(source, R.id.removeButton, "field 'removeButton' and method 'onClickToRemoveButton'");
    target.removeButton = finder.castView(view, R.id.removeButton, "field 'removeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToRemoveButton();
      }
    });
  }

  @Override public void unbind(T target) {
    // Called through ButterKnife.unbind in PhoneView.onDetachedFromWindow, so both fields are null
    // after detaching.
    target.phoneEditText = null;
    target.removeButton = null;
  }
}
