/*
 * Wires the views and click handlers of ChooseProcedureActivity after the base binder's own
 * bindings. A tapped row on the list view is forwarded to onItemClick as its position alone. The
 * cancel button calls onClickToCancel through a debouncing listener, which drops a second click
 * that arrives right after the first. Unbind clears the two view fields; the cancel button has no
 * field to clear.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;

public class ChooseProcedureActivity$$ViewBinder<T extends ChooseProcedureActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView' and method 'onItemClick'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position is passed on; the adapter view, the row view and the row id are
          // dropped.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, android.R.id.empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, android.R.id.empty, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.cancelButton, "method 'onClickToCancel'");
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

    target.listView = null;
    target.emptyView = null;
  }
}
