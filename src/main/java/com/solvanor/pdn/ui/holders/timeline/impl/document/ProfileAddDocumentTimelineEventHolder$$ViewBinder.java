/*
 * Connects the profile-document holder's title and subtitle views after the parent binder's shared
 * views, each fetched as a required view and cast to its field type; unbind nulls both after the
 * parent's own unbinding.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.document;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder$$ViewBinder;

public class ProfileAddDocumentTimelineEventHolder$$ViewBinder<T extends ProfileAddDocumentTimelineEventHolder>
        extends AbsTimelineEventHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");

        view = finder.findRequiredView(source, R.id.subtitleTextView, "field 'subtitleTextView'");
        target.subtitleTextView = finder.castView(view, R.id.subtitleTextView, "field 'subtitleTextView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.titleTextView = null;
        target.subtitleTextView = null;
    }
}
