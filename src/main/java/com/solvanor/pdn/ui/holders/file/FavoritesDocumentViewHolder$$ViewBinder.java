/*
 * Attaches the favorite row's four views to FavoritesDocumentViewHolder's fields through
 * ButterKnife on bind and nulls them on unbind. The field names differ from the ids: icon comes
 * from documentImageView, name from nameTextView and date from dateTextView.
 */
package com.solvanor.pdn.ui.holders.file;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;

public class FavoritesDocumentViewHolder$$ViewBinder<T extends com.solvanor.pdn.ui.holders.file.FavoritesDocumentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // All four lookups are required, so a missing id fails with an error that names the field,
    // such as 'icon'.
    view = finder.findRequiredView(source, R.id.documentImageView, "field 'icon'");
    target.icon = finder.castView(view, R.id.documentImageView, "field 'icon'");
    view = finder.findRequiredView(source, R.id.nameTextView, "field 'name'");
    target.name = finder.castView(view, R.id.nameTextView, "field 'name'");
    view = finder.findRequiredView(source, R.id.dateTextView, "field 'date'");
    target.date = finder.castView(view, R.id.dateTextView, "field 'date'");
    view = finder.findRequiredView(source, R.id.favoriteToggleButton, "field 'favoriteToggleButton'");
    target.favoriteToggleButton = finder.castView(view, R.id.favoriteToggleButton, "field 'favoriteToggleButton'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the row's views; reading them after unbind gives null.
    target.icon = null;
    target.name = null;
    target.date = null;
    target.favoriteToggleButton = null;
  }
}
