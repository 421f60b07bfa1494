/*
 * Connects a settings row holder to its layout: bind looks up the required settingTextView by id,
 * casts it and stores it on the holder, and unbind clears that field so the holder drops the view.
 */
package com.solvanor.pdn.ui.adapter.base.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class SettingsAdapter$SettingHolder$$ViewBinder<T extends SettingsAdapter.SettingHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.settingTextView, "field 'settingTextView'");
    target.settingTextView = finder.castView(view, R.id.settingTextView, "field 'settingTextView'");
  }

  @Override public void unbind(T target) {
    target.settingTextView = null;
  }
}
