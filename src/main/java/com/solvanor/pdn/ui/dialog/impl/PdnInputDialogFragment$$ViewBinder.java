/*
 * Connects the input dialog's layout to its fragment: bind finds six views by id and assigns them
 * to the fragment's fields, and the cancel and submit buttons also get click handlers that call
 * cancelDialog and okDialog. unbind nulls all six fields, so the fragment holds no view references
 * once its view is destroyed.
 */
package com.solvanor.pdn.ui.dialog.impl;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnEditText;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class PdnInputDialogFragment$$ViewBinder<T extends com.solvanor.pdn.ui.dialog.impl.PdnInputDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids throws during binding
   * instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subtitleTextView, "field 'subtitleTextView'");
    target.subtitleTextView = (PdnTextView) finder.castView(view, R.id.subtitleTextView, "field 'subtitleTextView'");
    view = finder.findRequiredView(source, R.id.validationTextView, "field 'validationTextView'");
    target.validationTextView = (PdnTextView) finder.castView(view, R.id.validationTextView, "field 'validationTextView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = (PdnEditText) finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.cancelButton, "field 'cancelButton' and method 'cancelDialog'");
    target.cancelButton = (PdnButton) finder.castView(view, R.id.cancelButton, "field 'cancelButton'");
    // Debouncing drops a click that comes right after another, so a quick double tap on submit
    // produces a single onValidate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'okDialog'");
    target.submitButton = (PdnButton) finder.castView(view, R.id.submitButton, "field 'submitButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.okDialog();
      }
    });
  }

  /**
   * Only the fragment's references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.subtitleTextView = null;
    target.validationTextView = null;
    target.progressBar = null;
    target.editText = null;
    target.cancelButton = null;
    target.submitButton = null;
  }
}
