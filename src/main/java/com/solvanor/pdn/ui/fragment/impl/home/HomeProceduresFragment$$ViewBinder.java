/*
 * Wires the procedures fragment's list and empty view to its fields and routes list clicks to its
 * handlers. bind first runs the parent binder, then looks up each required view by id. unbind
 * clears both fields after the parent's unbind.
 */
package com.solvanor.pdn.ui.fragment.impl.home;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.AbstractFragment$$ViewBinder;

/**
 * Binds the procedure list and its empty view after the parent binder, and forwards the list's
 * item clicks and long clicks with the row view and position.
 */
public class HomeProceduresFragment$$ViewBinder<T extends HomeProceduresFragment> extends AbstractFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The description names the field and both handlers, so a missing listView produces an error
    // that says what needed it.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView', method 'onItemClick', and method 'onItemLongClick'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // The AdapterView and row id are dropped; only the row view and the position reach the
          // fragment.
          target.onItemClick(p1, p2);
        }
      });
    ((AdapterView<?>) view).setOnItemLongClickListener(
      new AdapterView.OnItemLongClickListener() {
        @Override public boolean onItemLongClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // The fragment's answer tells the list whether the long click was consumed, and it is
          // false for header rows.
          return target.onItemLongClick(p1, p2);
        }
      });
    view = finder.findRequiredView(source, android.R.id.empty, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, android.R.id.empty, "field 'mEmptyView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mListView = null;
    target.mEmptyView = null;
  }
}
