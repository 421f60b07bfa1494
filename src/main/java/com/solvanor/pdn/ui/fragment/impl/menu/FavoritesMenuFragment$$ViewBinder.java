/*
 * Connects the two views that FavoritesMenuFragment uses to its inflated layout and releases them
 * again. bind first lets the parent binder run, then looks up each view by id through the Finder,
 * casts it to the field's type and stores it on the target; unbind clears both fields after the
 * parent has cleared its own.
 */
package com.solvanor.pdn.ui.fragment.impl.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.AbstractFragment$$ViewBinder;
import com.solvanor.pdn.ui.widget.EmptyView;

public class FavoritesMenuFragment$$ViewBinder<T extends FavoritesMenuFragment> extends AbstractFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView throws when the id is absent, so the layout must contain both views or
    // binding fails at once.
    view = finder.findRequiredView(source, R.id.dashboard_favorites_recyclerview, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.dashboard_favorites_recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.dashboard_favorites_emptyview, "field 'emptyView'");
    target.emptyView = (EmptyView) finder.castView(view, R.id.dashboard_favorites_emptyview, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.recyclerView = null;
    target.emptyView = null;
  }
}
