/*
 * Binds PreviewDocumentImageActivity's single ImageView after the parent binder runs, and clears
 * that reference in unbind.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;

// Generated code from Butter Knife. Do not modify!
public class PreviewDocumentImageActivity$$ViewBinder<T extends com.solvanor.pdn.ui.activity.impl.document.PreviewDocumentImageActivity> extends com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A layout without previewImageView makes findRequiredView throw during binding.
    view = finder.findRequiredView(source, R.id.previewImageView, "field 'previewImageView'");
    target.previewImageView = finder.castView(view, R.id.previewImageView, "field 'previewImageView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.previewImageView = null;
  }
}
