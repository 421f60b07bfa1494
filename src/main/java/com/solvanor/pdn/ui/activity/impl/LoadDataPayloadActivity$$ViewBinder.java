/*
 * Binds the progress bar onto a LoadDataPayloadActivity after the parent binder's own bindings,
 * and clears that reference on unbind after the parent unbinds.
 */
package com.solvanor.pdn.ui.activity.impl;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;

// This is generated code. Do not modify. Any changes will be lost.
public class LoadDataPayloadActivity$$ViewBinder<T extends LoadDataPayloadActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails instead of returning null when the layout has no R.id.progressBar
    // view.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.progressBar = null;
  }
}
