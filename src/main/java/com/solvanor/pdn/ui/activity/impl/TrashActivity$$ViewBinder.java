/*
 * Binds the trash screen's views into a TrashActivity and wires its two action buttons to the
 * activity's click handlers. The parent binder runs first to bind the shared views. unbind clears
 * the same five fields so the activity stops referencing the views. bind must have run before the
 * activity reads any of these fields.
 */
package com.solvanor.pdn.ui.activity.impl;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class TrashActivity$$ViewBinder<T extends TrashActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent bind runs first so the base fields are set before this screen's own views are
    // looked up.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.emptyView, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.trashButton, "field 'mTrashButton' and method 'onClickOnTrashButton'");
    target.mTrashButton = finder.castView(view, R.id.trashButton, "field 'mTrashButton'");
    // The debouncing listener drops a repeated tap that comes before the first one is handled, so
    // a fast double tap does not open two confirmation dialogs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickOnTrashButton();
        }
      });
    view = finder.findRequiredView(source, R.id.restoreButton, "field 'mRestoreButton' and method 'onClickOnRestoreButton'");
    target.mRestoreButton = finder.castView(view, R.id.restoreButton, "field 'mRestoreButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickOnRestoreButton();
        }
      });
    view = finder.findRequiredView(source, R.id.headerTextView, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.headerTextView, "field 'mHeaderView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // These fields are cleared after the parent unbind, and they mirror the five fields assigned
    // in bind.
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mTrashButton = null;
    target.mRestoreButton = null;
    target.mHeaderView = null;
  }
}
