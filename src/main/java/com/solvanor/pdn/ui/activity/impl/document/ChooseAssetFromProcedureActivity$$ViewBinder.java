/*
 * Binds the asset chooser's list and empty view and routes its cancel button to onClickToCancel,
 * after the base binder has bound the views of AbstractActivity. unbind clears the two view fields
 * again.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;

public class ChooseAssetFromProcedureActivity$$ViewBinder<T extends com.solvanor.pdn.ui.activity.impl.document.ChooseAssetFromProcedureActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, android.R.id.empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, android.R.id.empty, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.activity_choose_procedure_cancel_button, "method 'onClickToCancel'");
    // A debouncing listener makes a burst of quick taps open the cancel dialog only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickToCancel();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the fields are cleared; the click listener stays on the button view.
    target.recyclerView = null;
    target.emptyView = null;
  }
}
