package com.solvanor.pdn.ui.holders.timeline.impl.membership;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder$$ViewBinder;

/**
 * Binds the logo, name and status of the membership cells after the base holder's views. The
 * membership holders have no binder of their own, so ButterKnife uses this one.
 */
public class AbstractMembershipTimelineEventHolder$$ViewBinder<T extends AbstractMembershipTimelineEventHolder> extends AbsTimelineEventHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.membership_icon, "field 'membershipIcon'");
    target.membershipIcon = finder.castView(view, R.id.membership_icon, "field 'membershipIcon'");
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.subtitleTextView, "field 'subtitleTextView'");
    target.subtitleTextView = finder.castView(view, R.id.subtitleTextView, "field 'subtitleTextView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.membershipIcon = null;
    target.titleTextView = null;
    target.subtitleTextView = null;
  }
}
