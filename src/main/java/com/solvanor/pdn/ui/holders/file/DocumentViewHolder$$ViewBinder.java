/*
 * Fills DocumentViewHolder's fields from its inflated row through ButterKnife and clears them on
 * unbind. documentPreviewView and documentImageView are looked up as optional, so either can end
 * up null, and the holder checks both before use. The other three views must be present.
 */
package com.solvanor.pdn.ui.holders.file;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;

public class DocumentViewHolder$$ViewBinder<T extends com.solvanor.pdn.ui.holders.file.DocumentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findOptionalView gives null when the layout lacks this id, which leaves the field null with
    // no error.
    view = finder.findOptionalView(source, R.id.documentPreviewView, null);
    target.documentPreviewView = finder.castView(view, R.id.documentPreviewView, "field 'documentPreviewView'");
    view = finder.findOptionalView(source, R.id.documentImageView, null);
    target.documentImageView = finder.castView(view, R.id.documentImageView, "field 'documentImageView'");
    // The remaining three lookups are required, so a missing id fails with a message naming the
    // field.
    view = finder.findRequiredView(source, R.id.selectedImageView, "field 'selectedImageView'");
    target.selectedImageView = finder.castView(view, R.id.selectedImageView, "field 'selectedImageView'");
    view = finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.nameTextView, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.dateTextView, "field 'dateTextView'");
    target.dateTextView = finder.castView(view, R.id.dateTextView, "field 'dateTextView'");
  }

  @Override
  public void unbind(T target) {
    // Every field is nulled, optional or not, so the holder holds no views after unbind.
    target.documentPreviewView = null;
    target.documentImageView = null;
    target.selectedImageView = null;
    target.nameTextView = null;
    target.dateTextView = null;
  }
}
