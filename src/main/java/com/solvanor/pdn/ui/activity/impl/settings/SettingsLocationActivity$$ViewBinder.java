/*
 * Binds the geolocation screen's text view and switch onto a SettingsLocationActivity after the
 * parent binder runs. Binding fails if either view is missing, and unbind nulls both fields after
 * the parent's unbind.
 */
package com.solvanor.pdn.ui.activity.impl.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;

public class SettingsLocationActivity$$ViewBinder<T extends SettingsLocationActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.locationTextView, "field 'locationTextView'");
    target.locationTextView = finder.castView(view, R.id.locationTextView, "field 'locationTextView'");
    view = finder.findRequiredView(source, R.id.locationSwitch, "field 'locationSwitch'");
    target.locationSwitch = finder.castView(view, R.id.locationSwitch, "field 'locationSwitch'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.locationTextView = null;
    target.locationSwitch = null;
  }
}
