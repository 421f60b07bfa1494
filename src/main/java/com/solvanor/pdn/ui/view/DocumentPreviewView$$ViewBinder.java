package com.solvanor.pdn.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.EmptyView;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class DocumentPreviewView$$ViewBinder<T extends DocumentPreviewView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All three views are required, so the layout must contain both image views and initUI hides one
    // afterwards.
    view = finder.findRequiredView(source, R.id.previewImageViewTouch, "field 'mPreviewImageViewTouch'");
    target.mPreviewImageViewTouch = finder.castView(view, R.id.previewImageViewTouch, "field 'mPreviewImageViewTouch'");
    view = finder.findRequiredView(source, R.id.previewImageView, "field 'mPreviewImageView'");
    target.mPreviewImageView = finder.castView(view, R.id.previewImageView, "field 'mPreviewImageView'");
    view = finder.findRequiredView(source, R.id.previewEmptyView, "field 'mPreviewEmptyView'");
    target.mPreviewEmptyView = finder.castView(view, R.id.previewEmptyView, "field 'mPreviewEmptyView'");
  }

  /**
   * Clears every reference, including the image view that initUI hid.
   */
  @Override public void unbind(T target) {
    target.mPreviewImageViewTouch = null;
    target.mPreviewImageView = null;
    target.mPreviewEmptyView = null;
  }
}
