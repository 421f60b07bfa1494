/*
 * Binds the crop view in CropResultActivity's layout to its cropImageView field, and clears that
 * field on unbind, after the parent binder has run in each case.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import android.view.View;

import butterknife.ButterKnife;

import com.isseiaoki.simplecropview.CropImageView;
import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;

public class CropResultActivity$$ViewBinder<T extends CropResultActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails instead of returning null when the id is absent, so cropImageView is
    // always set once bind returns.
    view = finder.findRequiredView(source, R.id.activity_camera_crop_image_view, "field 'cropImageView'");
    target.cropImageView = finder.castView(view, R.id.activity_camera_crop_image_view, "field 'cropImageView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // The parent's unbind runs first, then this field is dropped so the activity no longer holds
    // the view.
    target.cropImageView = null;
  }
}
