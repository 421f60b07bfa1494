/*
 * Connects a SpinnerViewHolder to its row view: bind looks up the required title view by id and
 * casts it into the holder's title field, and unbind sets that field back to null.
 */
package com.solvanor.pdn.ui.adapter.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;

public class SecretQuestionsSpinnerAdapter$SpinnerViewHolder$$ViewBinder<T extends SecretQuestionsSpinnerAdapter.SpinnerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used only in the error reported when the view is missing.
    view = (View) finder.findRequiredView(source, R.id.item_spinner_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.item_spinner_title, "field 'title'");
  }

  @Override
  public void unbind(final T target) {
    target.title = null;
  }
}
