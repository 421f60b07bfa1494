/*
 * Wires the search screen's list and empty-state views into its activity. After the parent binder
 * runs, bind finds each required view by id, casts it and stores it in the matching field; unbind
 * runs the parent's unbind and then nulls the same two fields.
 */
package com.solvanor.pdn.ui.activity.impl;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;
import com.solvanor.pdn.ui.widget.EmptyView;

public class SearchActivity$$ViewBinder<T extends com.solvanor.pdn.ui.activity.impl.SearchActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The quoted field text names the field in the error raised when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.emptyView, "field 'mEmptyView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRecyclerView = null;
    target.mEmptyView = null;
  }
}
