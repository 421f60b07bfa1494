/*
 * Wires the splash screen's version label, logo and progress bar into its activity. After the
 * parent binder runs, bind looks each view up by id as required, casts it and stores it in the
 * matching field; unbind runs the parent's unbind and then sets the same three fields back to
 * null, the reverse of bind.
 */
package com.solvanor.pdn.ui.activity.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class SplashActivity$$ViewBinder<T extends com.solvanor.pdn.ui.activity.impl.SplashActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.versionNameTextView, "field 'versionNameTextView'");
    target.versionNameTextView = finder.castView(view, R.id.versionNameTextView, "field 'versionNameTextView'");
    view = finder.findRequiredView(source, R.id.logoImageView, "field 'logoImageView'");
    target.logoImageView = finder.castView(view, R.id.logoImageView, "field 'logoImageView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    // The cast matches the field's declared type, so a layout view of another type fails here
    // rather than later.
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.versionNameTextView = null;
    target.logoImageView = null;
    target.progressBar = null;
  }
}
