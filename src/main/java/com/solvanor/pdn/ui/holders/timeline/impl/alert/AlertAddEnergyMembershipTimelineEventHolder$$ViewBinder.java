/*
 * Binds the required title and alert text views of AlertAddEnergyMembershipTimelineEventHolder
 * after the base class bindings. On unbind, it clears them after the base clears its own.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.alert;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder$$ViewBinder;

public class AlertAddEnergyMembershipTimelineEventHolder$$ViewBinder<T extends AlertAddEnergyMembershipTimelineEventHolder> extends AbsTimelineEventHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails binding with the given description if the layout lacks the id. This
    // is why the holder can use both fields without null checks.
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.alertTextView, "field 'alertTextView'");
    target.alertTextView = finder.castView(view, R.id.alertTextView, "field 'alertTextView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.titleTextView = null;
    target.alertTextView = null;
  }
}
