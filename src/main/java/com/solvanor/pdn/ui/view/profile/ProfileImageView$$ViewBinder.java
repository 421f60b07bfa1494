/*
 * Connects a ProfileImageView to the views in its layout. bind looks up three required views by
 * id, casts each one and stores it in the target's fields. It then gives the profile image
 * container a debounced click listener that calls onClickToChangeProfileImage.
 */
package com.solvanor.pdn.ui.view.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileImageView$$ViewBinder<T extends ProfileImageView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with the given description if its id is absent, so a layout missing
   * any of these four ids cannot be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.<CircleImageView>castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.<ProgressBar>castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.addImageView, "field 'addImageView'");
    target.addImageView = finder.<ImageView>castView(view, R.id.addImageView, "field 'addImageView'");
    // The view with this id is not stored in a field; it only gets a listener, and the debouncing
    // ignores a repeat click that comes in quick succession.
    view = finder.findRequiredView(source, R.id.profileImageView, "method 'onClickToChangeProfileImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickToChangeProfileImage();
        }
      });
  }

  /**
   * Clears only the three stored fields; the click listener set in bind stays on its view.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.progressBar = null;
    target.addImageView = null;
  }
}
