/*
 * Binds the crop view of CropDocumentImageActivity after the base bindings and releases it on
 * unbind. The layout must contain this id, because findRequiredView throws when the view is
 * missing.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;

public class CropDocumentImageActivity$$ViewBinder<T extends CropDocumentImageActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.activity_camera_crop_image_view, "field 'cropImageView'");
    target.cropImageView = finder.castView(view, R.id.activity_camera_crop_image_view, "field 'cropImageView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.cropImageView = null;
  }
}
