/*
 * Binds the completion holder's two views after the base binder has bound the shared ones, and
 * clears them on unbind so a released holder keeps no view references.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.profile;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder$$ViewBinder;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class ProfileCompletionTimelineEventHolder$$ViewBinder<T extends ProfileCompletionTimelineEventHolder> extends AbsTimelineEventHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field name if the layout lacks the id, so the layout
    // must contain both icon and subtitleTextView.
    view = (View) finder.findRequiredView(source, R.id.icon, "field 'iconImageView'");
    target.iconImageView = finder.castView(view, R.id.icon, "field 'iconImageView'");
    view = (View) finder.findRequiredView(source, R.id.subtitleTextView, "field 'subtitleTextView'");
    target.subtitleTextView = finder.castView(view, R.id.subtitleTextView, "field 'subtitleTextView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.iconImageView = null;
    target.subtitleTextView = null;
  }
}
