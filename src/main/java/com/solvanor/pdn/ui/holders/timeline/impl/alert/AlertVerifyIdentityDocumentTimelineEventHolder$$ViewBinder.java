/*
 * Connects the alert holder's two text views to the inflated layout and releases them again. bind
 * lets the parent binder attach the shared timeline views first, then fetches each id as a
 * required view, so a layout without it fails the bind, and casts it to the field's type.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.alert;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder$$ViewBinder;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class AlertVerifyIdentityDocumentTimelineEventHolder$$ViewBinder<T extends AlertVerifyIdentityDocumentTimelineEventHolder>
        extends AbsTimelineEventHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");

        view = finder.findRequiredView(source, R.id.alertTextView, "field 'alertTextView'");
        target.alertTextView = finder.castView(view, R.id.alertTextView, "field 'alertTextView'");
    }

    @Override
    public void unbind(T target) {
        // The parent's unbinding runs first, then both fields are nulled so the holder no longer
        // refers to the released layout.
        super.unbind(target);
        target.titleTextView = null;
        target.alertTextView = null;
    }
}
