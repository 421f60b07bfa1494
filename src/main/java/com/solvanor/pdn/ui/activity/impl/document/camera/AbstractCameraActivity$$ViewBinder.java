/*
 * Binds the views of an AbstractCameraActivity layout to the activity's fields and wires two of
 * them to click handlers. The parent binder runs first in both directions, so the inherited views
 * are bound before these and released before these are cleared. bind looks up each view by id,
 * casts it to the field's declared type where needed and stores it. unbind sets the same fields
 * back to null.
 */
package com.solvanor.pdn.ui.activity.impl.document.camera;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;

public class AbstractCameraActivity$$ViewBinder<T extends AbstractCameraActivity> extends AbstractActivity$$ViewBinder<T> {
  /**
   * Calling the parent first binds the fields declared by AbstractActivity before this class's own
   * views are resolved.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error when the id is not in the layout. The quoted text names
    // the field in that error message.
    view = finder.findRequiredView(source, R.id.identityCardBorderView, "field 'identityCardBorderView'");
    target.identityCardBorderView = view;
    view = finder.findRequiredView(source, R.id.camera_footer_one, "field 'cameraFooterOne'");
    target.cameraFooterOne = view;
    view = finder.findRequiredView(source, R.id.camera_footer_two, "field 'cameraFooterTwo'");
    target.cameraFooterTwo = view;
    view = finder.findRequiredView(source, R.id.camera_footer_more, "field 'cameraFooterMore'");
    target.cameraFooterMore = view;
    view = finder.findRequiredView(source, R.id.camera_footer_pictures_taken, "field 'cameraFooterPicturesTaken'");
    // castView casts the found view to the field's type (a TextView here), which findRequiredView
    // alone does not do.
    target.cameraFooterPicturesTaken = finder.castView(view, R.id.camera_footer_pictures_taken, "field 'cameraFooterPicturesTaken'");
    view = finder.findRequiredView(source, R.id.nextTextView, "field 'nextTextView'");
    target.nextTextView = finder.castView(view, R.id.nextTextView, "field 'nextTextView'");
    // This one view backs both a field and a click method, so the error text names both.
    view = finder.findRequiredView(source, R.id.nextLayout, "field 'nextLayout' and method 'onClickToNextButton'");
    target.nextLayout = finder.castView(view, R.id.nextLayout, "field 'nextLayout'");
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while a previous one is
    // still being handled, so a double tap does not call onClickToNextButton twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickToNextButton();
      }
    });
    view = finder.findRequiredView(source, R.id.camera_footer_capture_button, "field 'cameraFooterCaptureButton' and method 'onClickToCaptureButton'");
    target.cameraFooterCaptureButton = finder.castView(view, R.id.camera_footer_capture_button, "field 'cameraFooterCaptureButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickToCaptureButton();
      }
    });
    view = finder.findRequiredView(source, R.id.waitingDataLocationTextView, "field 'waitingDataLocalisationTextView'");
    target.waitingDataLocalisationTextView = finder.castView(view, R.id.waitingDataLocationTextView, "field 'waitingDataLocalisationTextView'");
  }

  /**
   * Nulling each field drops the activity's references to the views. Keep this list in step with
   * the assignments in bind.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.identityCardBorderView = null;
    target.cameraFooterOne = null;
    target.cameraFooterTwo = null;
    target.cameraFooterMore = null;
    target.cameraFooterPicturesTaken = null;
    target.nextTextView = null;
    target.nextLayout = null;
    target.cameraFooterCaptureButton = null;
    target.waitingDataLocalisationTextView = null;
  }
}
