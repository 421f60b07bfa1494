/*
 * Connects the email layout's text field and remove button to an EmailView. bind finds and casts
 * both views, and wires a debouncing click on the button to onClickToRemoveButton. unbind nulls
 * both fields.
 */
package com.solvanor.pdn.ui.view.profile;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnEditText;

public class EmailView$$ViewBinder<T extends EmailView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.emailEditText, "field 'emailEditText'");
    target.emailEditText = (PdnEditText) finder.castView(view, R.id.emailEditText, "field 'emailEditText'");
    // This one lookup serves both the removeButton field and its click handler.
    view = (View) finder.findRequiredView(source, R.id.removeButton, "field 'removeButton' and method 'onClickToRemoveButton'");
    target.removeButton = (ImageButton) finder.castView(view, R.id.removeButton, "field 'removeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToRemoveButton();
      }
    });
  }

  /**
   * Nulls the two fields but leaves the click listener on the button.
   */
  @Override public void unbind(T target) {
    target.emailEditText = null;
    target.removeButton = null;
  }
}
