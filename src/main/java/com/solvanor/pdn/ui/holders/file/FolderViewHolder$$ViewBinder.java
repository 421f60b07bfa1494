/*
 * Fills FolderViewHolder's four fields from its inflated row through ButterKnife when bind runs
 * and nulls them all when unbind runs.
 */
package com.solvanor.pdn.ui.holders.file;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;

public class FolderViewHolder$$ViewBinder<T extends com.solvanor.pdn.ui.holders.file.FolderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Every lookup is required, so item_file_folder must contain all four ids, or binding fails
    // with the field's name.
    view = finder.findRequiredView(source, R.id.folderImageView, "field 'folderImageView'");
    target.folderImageView = finder.castView(view, R.id.folderImageView, "field 'folderImageView'");
    view = finder.findRequiredView(source, R.id.selectedImageView, "field 'selectedImageView'");
    target.selectedImageView = finder.castView(view, R.id.selectedImageView, "field 'selectedImageView'");
    view = finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.nameTextView, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.arrowImageView, "field 'arrowImageView'");
    target.arrowImageView = finder.castView(view, R.id.arrowImageView, "field 'arrowImageView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the holder keeps no view references, and any field read gives null.
    target.folderImageView = null;
    target.selectedImageView = null;
    target.nameTextView = null;
    target.arrowImageView = null;
  }
}
