/*
 * Binds PreviewCameraActivity's own views after the parent binder has bound the base activity's
 * views: it stores the taken-picture ImageView and wires the take-back and submit buttons to the
 * activity's matching click methods, and unbind clears the stored ImageView reference.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;

// Generated code from Butter Knife. Do not modify!
public class PreviewCameraActivity$$ViewBinder<T extends com.solvanor.pdn.ui.activity.impl.document.PreviewCameraActivity> extends com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the layout lacks this id, so a layout missing any of these
    // three views fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.preview_camera_picture_taken, "field 'previewCameraPictureTaken'");
    target.previewCameraPictureTaken = finder.castView(view, R.id.preview_camera_picture_taken, "field 'previewCameraPictureTaken'");
    view = finder.findRequiredView(source, R.id.preview_camera_take_back, "method 'onClickToPreviewCameraTakeBack'");
    // The debouncing listener filters out rapid repeated clicks, so one burst of taps triggers a
    // single camera restart.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickToPreviewCameraTakeBack();
      }
    });
    view = finder.findRequiredView(source, R.id.preview_camera_submit, "method 'onClickToPreviewCameraSubmit'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickToPreviewCameraSubmit();
      }
    });
  }

  /**
   * Only the field reference is cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.previewCameraPictureTaken = null;
  }
}
