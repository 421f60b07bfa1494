/*
 * Binds the settings screen's list view and restore button onto a SettingsActivity after the
 * parent binder has bound its own views. Clicks on the restore button go to onClickOnRestoreButton
 * through a debouncing listener. unbind clears the same two fields after the parent's unbind.
 */
package com.solvanor.pdn.ui.activity.impl.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // The description names both the field and the click method, so a missing restoreButton view
    // produces an error that points at both.
    view = finder.findRequiredView(source, R.id.restoreButton, "field 'restoreButton' and method 'onClickOnRestoreButton'");
    target.restoreButton = finder.castView(view, R.id.restoreButton, "field 'restoreButton'");
    // ButterKnife's debouncing listener drops rapid repeated taps, so a double tap starts only one
    // restore.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickOnRestoreButton();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.listView = null;
    target.restoreButton = null;
  }
}
