/*
 * Binds the popup row's single text view by id onto the holder's favoriteTextView field, failing
 * with the given description if the layout lacks it, and clears that field again in unbind.
 */
package com.solvanor.pdn.ui.adapter.base;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;

public class EventActionsPopupWindowAdapter$ViewHolder$$ViewBinder<T extends EventActionsPopupWindowAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.favoriteTextView, "field 'favoriteTextView'");
    target.favoriteTextView = finder.castView(view, R.id.favoriteTextView, "field 'favoriteTextView'");
  }

  @Override public void unbind(T target) {
    target.favoriteTextView = null;
  }
}
