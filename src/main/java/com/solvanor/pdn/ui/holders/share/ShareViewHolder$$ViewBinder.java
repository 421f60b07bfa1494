/*
 * Looks up the four views of a share list row (arrow, title, date and selection mark) and stores
 * them in the holder. Unbind nulls all four so the holder no longer refers to the row's views.
 */
package com.solvanor.pdn.ui.holders.share;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;

public class ShareViewHolder$$ViewBinder<T extends com.solvanor.pdn.ui.holders.share.ShareViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.arrowImageView, "field 'arrowImageView'");
    target.arrowImageView = finder.castView(view, R.id.arrowImageView, "field 'arrowImageView'");
    // The layout ids shareName and shareDate differ from the field names name and date. The
    // description string names the field in the error raised when a view is missing.
    view = finder.findRequiredView(source, R.id.shareName, "field 'name'");
    target.name = finder.castView(view, R.id.shareName, "field 'name'");
    view = finder.findRequiredView(source, R.id.shareDate, "field 'date'");
    target.date = finder.castView(view, R.id.shareDate, "field 'date'");
    view = finder.findRequiredView(source, R.id.selectedImageView, "field 'selectedImageView'");
    target.selectedImageView = finder.castView(view, R.id.selectedImageView, "field 'selectedImageView'");
  }

  @Override public void unbind(T target) {
    target.arrowImageView = null;
    target.name = null;
    target.date = null;
    target.selectedImageView = null;
  }
}
