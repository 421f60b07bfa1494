/*
 * Copies views from the fragment's layout into the fields HomeTimelineFragment reads, after the
 * parent binder has filled the inherited ones, and clears those fields again on unbind.
 */
package com.solvanor.pdn.ui.fragment.impl.home;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.AbstractFragment$$ViewBinder;

public class HomeTimelineFragment$$ViewBinder<T extends HomeTimelineFragment> extends AbstractFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds first, so inherited fields are set before these. Each findRequiredView
    // throws if its id is missing, naming the quoted field in the message.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.timelineLayout, "field 'timelineLayout'");
    target.timelineLayout = finder.castView(view, R.id.timelineLayout, "field 'timelineLayout'");
    view = finder.findRequiredView(source, R.id.outsideActionOverlayView, "field 'outsideActionOverlayView'");
    target.outsideActionOverlayView = view;
    view = finder.findRequiredView(source, R.id.timelineListView, "field 'listView'");
    target.listView = finder.castView(view, R.id.timelineListView, "field 'listView'");
    // Uses the platform id android.R.id.empty, cast to the fragment's EmptyView type.
    view = finder.findRequiredView(source, android.R.id.empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, android.R.id.empty, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    // The parent clears its fields first, then the four set in bind are nulled so the fragment
    // keeps no views after its view is gone.
    super.unbind(target);

    target.timelineLayout = null;
    target.outsideActionOverlayView = null;
    target.listView = null;
    target.emptyView = null;
  }
}
