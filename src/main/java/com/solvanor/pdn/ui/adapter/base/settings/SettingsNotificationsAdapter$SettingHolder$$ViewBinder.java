/*
 * Connects a notification settings row holder to its layout. bind looks up the title text view,
 * the subtitle text view and the notification switch by id, casts each and stores it on the
 * holder. unbind clears all three fields so the holder stops referencing the row's views.
 */
package com.solvanor.pdn.ui.adapter.base.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnSwitch;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class SettingsNotificationsAdapter$SettingHolder$$ViewBinder<T extends SettingsNotificationsAdapter.SettingHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the row, so each of the three ids must
    // exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.subtitleTextView, "field 'subtitleTextView'");
    target.subtitleTextView = finder.castView(view, R.id.subtitleTextView, "field 'subtitleTextView'");
    view = finder.findRequiredView(source, R.id.notificationSwitch, "field 'notificationSwitch'");
    target.notificationSwitch = finder.castView(view, R.id.notificationSwitch, "field 'notificationSwitch'");
  }

  @Override public void unbind(T target) {
    target.titleTextView = null;
    target.subtitleTextView = null;
    target.notificationSwitch = null;
  }
}
