package com.solvanor.pdn.ui.holders.timeline.impl.generic;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder$$ViewBinder;

/**
 * Binds the title and text of the generic cell after the base holder's views. The three generic
 * holders have no binder of their own, so ButterKnife uses this one.
 */
public class AbstractGenericTimelineEventHolder$$ViewBinder<T extends AbstractGenericTimelineEventHolder> extends AbsTimelineEventHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.subtitleTextView, "field 'subtitleTextView'");
    target.subtitleTextView = finder.castView(view, R.id.subtitleTextView, "field 'subtitleTextView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.titleTextView = null;
    target.subtitleTextView = null;
  }
}
