/*
 * Looks up the name and date views of a shared-document row and stores them in the holder's
 * fields. Unbind sets both fields back to null. The smartphone and tablet binders call this bind
 * and unbind before handling their own views.
 */
package com.solvanor.pdn.ui.holders.share;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;

public class AbstractShareDocumentViewHolder$$ViewBinder<T extends com.solvanor.pdn.ui.holders.share.AbstractShareDocumentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails, naming the field, if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.nameTextView, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.nameTextView, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.dateTextView, "field 'mDateTextView'");
    target.mDateTextView = finder.castView(view, R.id.dateTextView, "field 'mDateTextView'");
  }

  @Override public void unbind(T target) {
    target.mNameTextView = null;
    target.mDateTextView = null;
  }
}
