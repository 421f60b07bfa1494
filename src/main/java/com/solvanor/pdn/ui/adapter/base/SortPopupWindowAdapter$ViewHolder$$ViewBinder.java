/*
 * Connects a SortPopupWindowAdapter ViewHolder to its row: bind looks up the required radio button
 * and title views by id and casts them into the holder's fields, and unbind sets both fields back
 * to null.
 */
package com.solvanor.pdn.ui.adapter.base;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class SortPopupWindowAdapter$ViewHolder$$ViewBinder<T extends SortPopupWindowAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.radioButton, "field 'radioButton'");
    target.radioButton = (RadioButton) finder.castView(view, R.id.radioButton, "field 'radioButton'");
    view = (View) finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    // The title view must be a PdnTextView; castView reports the quoted field if the view has
    // another type.
    target.titleTextView = (PdnTextView) finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
  }

  @Override
  public void unbind(final T target) {
    target.radioButton = null;
    target.titleTextView = null;
  }
}
