/*
 * Binds the expandable help list and its empty-state view into HelpCommonActivity after the parent
 * binder runs, and nulls both references on unbind; both views are required, so a layout lacking
 * either id fails at bind time.
 */
package com.solvanor.pdn.ui.activity.impl.help.common;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;

public class HelpCommonActivity$$ViewBinder<T extends HelpCommonActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.list, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.expandableListView = null;
    target.emptyView = null;
  }
}
