/*
 * Wires the asset row fields after the parent binder has set the preview field. The selection
 * marker, title and subtitle must exist in the layout, while the arrow and error images are looked
 * up as optional and stay null when missing. unbind clears these fields and lets the parent clear
 * its own.
 */
package com.solvanor.pdn.ui.holders.asset;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.holders.AbstractPreviewViewHolder$$ViewBinder;

public class AbstractAssetViewHolder$$ViewBinder<T extends AbstractAssetViewHolder> extends AbstractPreviewViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Calling the parent first binds mDocumentPreviewView, which is declared on
    // AbstractPreviewViewHolder.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.selectedImageView, "field 'selectedImageView'");
    target.selectedImageView = finder.castView(view, R.id.selectedImageView, "field 'selectedImageView'");
    view = finder.findRequiredView(source, R.id.titleAssetTextView, "field 'titleAssetTextView'");
    target.titleAssetTextView = finder.castView(view, R.id.titleAssetTextView, "field 'titleAssetTextView'");
    view = finder.findRequiredView(source, R.id.subtitleAssetTextView, "field 'subtitleAssetTextView'");
    target.subtitleAssetTextView = finder.castView(view, R.id.subtitleAssetTextView, "field 'subtitleAssetTextView'");
    // The optional lookup gives null instead of failing, which matches the @Nullable fields.
    view = finder.findOptionalView(source, R.id.arrowImageView, null);
    target.arrowImageView = finder.castView(view, R.id.arrowImageView, "field 'arrowImageView'");
    view = finder.findOptionalView(source, R.id.errorImageView, null);
    target.errorImageView = finder.castView(view, R.id.errorImageView, "field 'errorImageView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.selectedImageView = null;
    target.titleAssetTextView = null;
    target.subtitleAssetTextView = null;
    target.arrowImageView = null;
    target.errorImageView = null;
  }
}
