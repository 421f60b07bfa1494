/*
 * Connects the document detail row's views to DocumentDetailViewHolder's fields through
 * ButterKnife. bind first lets the parent binder fill the preview holder's own fields, then finds
 * four views by id and casts them into place. unbind clears the parent's fields and the same four,
 * so the holder has its views only between the two calls.
 */
package com.solvanor.pdn.ui.holders.asset.impl;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;

public class DocumentDetailViewHolder$$ViewBinder<T extends com.solvanor.pdn.ui.holders.asset.impl.DocumentDetailViewHolder>
    extends com.solvanor.pdn.ui.holders.AbstractPreviewViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds first, so inherited fields such as the preview view are set before this
    // holder's own fields.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with a message naming the field when the id is missing, so all four
    // ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.selectedImageView, "field 'selectedImageView'");
    target.selectedImageView = finder.castView(view, R.id.selectedImageView, "field 'selectedImageView'");
    view = finder.findRequiredView(source, R.id.titleAssetTextView, "field 'titleAssetTextView'");
    target.titleAssetTextView = finder.castView(view, R.id.titleAssetTextView, "field 'titleAssetTextView'");
    view = finder.findRequiredView(source, R.id.subtitleAssetTextView, "field 'subtitleAssetTextView'");
    target.subtitleAssetTextView = finder.castView(view, R.id.subtitleAssetTextView, "field 'subtitleAssetTextView'");
    view = finder.findRequiredView(source, R.id.arrowImageView, "field 'arrowImageView'");
    target.arrowImageView = finder.castView(view, R.id.arrowImageView, "field 'arrowImageView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the references lets the row's views be released, and any read of these fields after
    // unbind yields null.
    target.selectedImageView = null;
    target.titleAssetTextView = null;
    target.subtitleAssetTextView = null;
    target.arrowImageView = null;
  }
}
