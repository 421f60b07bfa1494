/*
 * Attaches ProcedureFormNameActivity's views after the parent binder has bound its own. It stores
 * nameEditText and submitButton, calls onTextChanged on every text change, and sends clicks on
 * submitButton and cancelButton to onClickOnSubmit and onClickOnCancel. unbind nulls the two
 * stored fields after the parent's unbind. The listeners stay on the views.
 */
package com.solvanor.pdn.ui.activity.impl.procedure;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class ProcedureFormNameActivity$$ViewBinder<T extends ProcedureFormNameActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.nameEditText, "field 'nameEditText' and method 'onTextChanged'");
    // The same view is cast to TextView just below to add the watcher, so it must be a TextView.
    target.nameEditText = finder.castView(view, R.id.nameEditText, "field 'nameEditText'");
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        // The target receives no arguments and re-reads the field's text itself. The before and
        // after callbacks do nothing.
        @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
          target.onTextChanged();
        }
        @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }
        @Override public void afterTextChanged(Editable p0) {
        }
      });
    view = finder.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onClickOnSubmit'");
    target.submitButton = finder.castView(view, R.id.submitButton, "field 'submitButton'");
    // Each accepted tap starts a separate create or rename request, and debouncing keeps a quick
    // double tap to one.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickOnSubmit();
        }
      });
    view = finder.findRequiredView(source, R.id.cancelButton, "method 'onClickOnCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Cancel does not touch any pending request or progress dialog; it only tags and
          // finishes.
          target.onClickOnCancel();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // After unbind these are null, so a text or click callback reaching the target afterward would
    // fail on them.
    target.nameEditText = null;
    target.submitButton = null;
  }
}
