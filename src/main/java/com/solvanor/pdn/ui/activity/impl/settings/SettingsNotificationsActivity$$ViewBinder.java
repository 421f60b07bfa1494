/*
 * Binds the views of SettingsNotificationsActivity after the parent binder has run: each required
 * view is looked up by id, cast and stored in the activity's field. unbind clears the same fields.
 */
package com.solvanor.pdn.ui.activity.impl.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;

public class SettingsNotificationsActivity$$ViewBinder<T extends com.solvanor.pdn.ui.activity.impl.settings.SettingsNotificationsActivity> extends com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        // The parent fields are cleared first, then this class's two fields are set to null so the
        // activity no longer holds the views.
        super.unbind(target);
        target.emptyView = null;
        target.listView = null;
    }
}
