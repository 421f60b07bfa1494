/*
 * Binds the platform android.R.id.list ListView into listView after the parent binder runs,
 * failing if the layout lacks it, and nulls the field on unbind.
 */
package com.solvanor.pdn.ui.activity.impl.help.common;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;

public class HelpSubCategoryActivity$$ViewBinder<T extends HelpSubCategoryActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'listView'");
    target.listView = finder.castView(view, android.R.id.list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.listView = null;
  }
}
