/*
 * Connects the title text view of a spinner row holder to its layout, and clears the reference
 * again on unbind.
 */
package com.solvanor.pdn.ui.adapter.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;

public class CivilitySpinnerAdapter$SpinnerViewHolder$$ViewBinder<T extends CivilitySpinnerAdapter.SpinnerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Fails with an error naming field 'title' if the layout has no view with that id.
    view = finder.findRequiredView(source, R.id.item_spinner_title, "field 'title'");
    target.title = finder.castView(view, R.id.item_spinner_title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.title = null;
  }
}
