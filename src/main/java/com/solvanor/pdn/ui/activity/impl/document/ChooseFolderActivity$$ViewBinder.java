/*
 * Wires the folder chooser's submit and cancel buttons to onClickToSubmit and
 * onCLickToCancelButton, on top of the views the base binder sets. Both listeners are debounced,
 * so quick repeated taps fire only once.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;

public class ChooseFolderActivity$$ViewBinder<T extends com.solvanor.pdn.ui.activity.impl.document.ChooseFolderActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Both buttons are required views: if the layout lacks either id, findRequiredView throws
    // during binding.
    view = finder.findRequiredView(source, R.id.submitButton, "method 'onClickToSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickToSubmit();
        }
      });
    view = finder.findRequiredView(source, R.id.cancelButton, "method 'onCLickToCancelButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCLickToCancelButton();
        }
      });
  }

  @Override public void unbind(T target) {
    // No fields were bound here, so this class has nothing of its own to clear.
    super.unbind(target);

  }
}
