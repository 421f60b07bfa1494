/*
 * Wires a sender category row into a CategoryHolder: bind finds the category text and arrow views
 * by id and stores them in the holder, failing if either id is absent, and unbind nulls both
 * fields.
 */
package com.solvanor.pdn.ui.adapter.expandable;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class SendersAdapter$CategoryHolder$$ViewBinder<T extends SendersAdapter.CategoryHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.categoryTextView, "field 'categoryTextView'");
    target.categoryTextView = finder.castView(view, R.id.categoryTextView, "field 'categoryTextView'");
    view = finder.findRequiredView(source, R.id.arrowImageView, "field 'arrowImageView'");
    target.arrowImageView = finder.castView(view, R.id.arrowImageView, "field 'arrowImageView'");
  }

  /**
   * Clearing both fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.categoryTextView = null;
    target.arrowImageView = null;
  }
}
