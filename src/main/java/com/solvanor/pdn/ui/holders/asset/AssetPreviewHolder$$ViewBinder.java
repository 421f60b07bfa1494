/*
 * Wires the views of an AssetPreviewHolder, a plain object rather than a ViewHolder, from the
 * source given to its constructor. The preview image, icon, title and subtitle must be present.
 * The selection and arrow images are optional and stay null when the layout lacks them. unbind
 * sets all six fields back to null.
 */
package com.solvanor.pdn.ui.holders.asset;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;

public class AssetPreviewHolder$$ViewBinder<T extends AssetPreviewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // previewImageView and iconImageView are package-private, and this binder in the same package
    // can still assign them.
    view = finder.findRequiredView(source, R.id.previewImageView, "field 'previewImageView'");
    target.previewImageView = finder.castView(view, R.id.previewImageView, "field 'previewImageView'");
    view = finder.findRequiredView(source, R.id.iconImageView, "field 'iconImageView'");
    target.iconImageView = finder.castView(view, R.id.iconImageView, "field 'iconImageView'");
    // Unlike in AbstractAssetViewHolder's binder, selectedImageView is optional here, so users of
    // the field must check it for null.
    view = finder.findOptionalView(source, R.id.selectedImageView, null);
    target.selectedImageView = finder.castView(view, R.id.selectedImageView, "field 'selectedImageView'");
    view = finder.findRequiredView(source, R.id.titleAssetTextView, "field 'titleAssetTextView'");
    target.titleAssetTextView = finder.castView(view, R.id.titleAssetTextView, "field 'titleAssetTextView'");
    view = finder.findRequiredView(source, R.id.subtitleAssetTextView, "field 'subtitleAssetTextView'");
    target.subtitleAssetTextView = finder.castView(view, R.id.subtitleAssetTextView, "field 'subtitleAssetTextView'");
    view = finder.findOptionalView(source, R.id.arrowImageView, null);
    target.arrowImageView = finder.castView(view, R.id.arrowImageView, "field 'arrowImageView'");
  }

  @Override public void unbind(T target) {
    target.previewImageView = null;
    target.iconImageView = null;
    target.selectedImageView = null;
    target.titleAssetTextView = null;
    target.subtitleAssetTextView = null;
    target.arrowImageView = null;
  }
}
