/*
 * Wires the three choice rows of the profile image dialog to a
 * ProfileImageChoiceModeDialogFragment. The delete row is stored in deleteItemView, and it
 * forwards its clicks to onClickToDelete, just as the gallery and camera rows forward theirs to
 * onClickToGallery and onClickToPhoto. The delete row is the only one kept as a field, so unbind
 * clears just that one.
 */
package com.solvanor.pdn.ui.dialog.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;

public class ProfileImageChoiceModeDialogFragment$$ViewBinder<T extends com.solvanor.pdn.ui.dialog.impl.ProfileImageChoiceModeDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view serves both as the field and as the source of onClickToDelete clicks, so the
    // description naming both is the one used if the view is missing.
    view = finder.findRequiredView(source, R.id.image_profile_choice_mode_delete, "field 'deleteItemView' and method 'onClickToDelete'");
    target.deleteItemView = finder.castView(view, R.id.image_profile_choice_mode_delete, "field 'deleteItemView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickToDelete();
      }
    });
    view = finder.findRequiredView(source, R.id.image_profile_choice_mode_pick, "method 'onClickToGallery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickToGallery();
      }
    });
    view = finder.findRequiredView(source, R.id.image_profile_choice_mode_camera, "method 'onClickToPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickToPhoto();
      }
    });
  }

  @Override public void unbind(T target) {
    target.deleteItemView = null;
  }
}
