/*
 * Connects a help category group row holder to its layout: bind finds the required
 * categoryTextView and arrowImageView, casts each and stores it on the holder, and unbind resets
 * both to null so the holder stops referencing the row.
 */
package com.solvanor.pdn.ui.adapter.expandable;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class HelpAdapter$GroupHolder$$ViewBinder<T extends HelpAdapter.GroupHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.categoryTextView, "field 'categoryTextView'");
    target.categoryTextView = finder.castView(view, R.id.categoryTextView, "field 'categoryTextView'");
    view = finder.findRequiredView(source, R.id.arrowImageView, "field 'arrowImageView'");
    target.arrowImageView = finder.castView(view, R.id.arrowImageView, "field 'arrowImageView'");
  }

  @Override public void unbind(T target) {
    target.categoryTextView = null;
    target.arrowImageView = null;
  }
}
