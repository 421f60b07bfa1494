/*
 * Adds the smartphone row's icon and separator to the inherited name and date binding. Unbind
 * clears all four fields.
 */
package com.solvanor.pdn.ui.holders.share;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;

public class ShareDocumentSmartphoneViewHolder$$ViewBinder<T extends com.solvanor.pdn.ui.holders.share.ShareDocumentSmartphoneViewHolder> extends com.solvanor.pdn.ui.holders.share.AbstractShareDocumentViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so the inherited name and date fields are set before this class's own views.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.documentIconImageView, "field 'documentIconImageView'");
    target.documentIconImageView = finder.castView(view, R.id.documentIconImageView, "field 'documentIconImageView'");
    view = finder.findRequiredView(source, R.id.separatorView, "field 'separatorView'");
    // The separator is stored as a plain View, so no cast is made; the holder only changes its
    // visibility.
    target.separatorView = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.documentIconImageView = null;
    target.separatorView = null;
  }
}
