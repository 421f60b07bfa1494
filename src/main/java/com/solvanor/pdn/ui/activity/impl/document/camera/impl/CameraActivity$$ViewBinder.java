/*
 * Binds the camera preview view into CameraActivity after the parent binder has bound the
 * inherited views, and sends taps on it to onClickToCameraSurfaceView; unbind clears the reference
 * so the activity no longer holds the view.
 */
package com.solvanor.pdn.ui.activity.impl.document.camera.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.impl.document.camera.AbstractCameraActivity$$ViewBinder;

public class CameraActivity$$ViewBinder<T extends CameraActivity> extends AbstractCameraActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // One lookup serves both the field and the click listener, and findRequiredView throws when
    // the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.camera_surfaceview, "field 'cameraSurfaceView' and method 'onClickToCameraSurfaceView'");
    target.cameraSurfaceView = finder.castView(view, R.id.camera_surfaceview, "field 'cameraSurfaceView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickToCameraSurfaceView();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.cameraSurfaceView = null;
  }
}
