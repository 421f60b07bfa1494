/*
 * Wires a reference-documents group row into a GroupHolder: bind looks up the badge, category and
 * arrow views in the row and stores them in the holder's fields, and unbind sets those fields back
 * to null.
 */
package com.solvanor.pdn.ui.adapter.expandable;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class ReferenceDocumentsExpandableAdapter$GroupHolder$$ViewBinder<T extends ReferenceDocumentsExpandableAdapter.GroupHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text when the id is absent from the row, and
    // castView converts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.badgeTextView, "field 'badgeTextView'");
    target.badgeTextView = finder.castView(view, R.id.badgeTextView, "field 'badgeTextView'");
    view = finder.findRequiredView(source, R.id.categoryTextView, "field 'categoryTextView'");
    target.categoryTextView = finder.castView(view, R.id.categoryTextView, "field 'categoryTextView'");
    view = finder.findRequiredView(source, R.id.arrowImageView, "field 'arrowImageView'");
    target.arrowImageView = finder.castView(view, R.id.arrowImageView, "field 'arrowImageView'");
  }

  @Override public void unbind(T target) {
    target.badgeTextView = null;
    target.categoryTextView = null;
    target.arrowImageView = null;
  }
}
