/*
 * Binds the title, subtitle and description views of the profile-updated holder after the base
 * binder, and nulls those three fields on unbind so the holder holds no views once released.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder$$ViewBinder;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class ProfileUpdatedTimelineEventHolder$$ViewBinder<T extends ProfileUpdatedTimelineEventHolder> extends AbsTimelineEventHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each required lookup fails with the quoted field name if its id is missing, so the layout
    // must define all three.
    view = (View) finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
    view = (View) finder.findRequiredView(source, R.id.subtitleTextView, "field 'subtitleTextView'");
    target.subtitleTextView = finder.castView(view, R.id.subtitleTextView, "field 'subtitleTextView'");
    view = (View) finder.findRequiredView(source, R.id.descriptionTextView, "field 'descriptionTextView'");
    target.descriptionTextView = finder.castView(view, R.id.descriptionTextView, "field 'descriptionTextView'");
  }

  @Override public void unbind(T target) {
    // Base references are cleared first, then this class's own.
    super.unbind(target);

    target.titleTextView = null;
    target.subtitleTextView = null;
    target.descriptionTextView = null;
  }
}
