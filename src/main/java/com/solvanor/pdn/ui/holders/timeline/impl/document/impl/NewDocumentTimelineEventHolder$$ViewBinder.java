/*
 * Binds membership_icon, title and subtitle from the layout to NewDocumentTimelineEventHolder's
 * fields after the parent binder does its own, and nulls them on unbind.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.document.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder$$ViewBinder;

public class NewDocumentTimelineEventHolder$$ViewBinder<T extends NewDocumentTimelineEventHolder> extends AbsTimelineEventHolder$$ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView raises an error naming the field when an id is absent, so this holder's
    // layout must hold all three views. castView converts each one to the field's declared type.
    view = finder.findRequiredView(source, R.id.membership_icon, "field 'membershipIcon'");
    target.membershipIcon = finder.castView(view, R.id.membership_icon, "field 'membershipIcon'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // After unbind the three fields are null, so populateViews must not run until bind is called
    // again.
    target.membershipIcon = null;
    target.title = null;
    target.subtitle = null;
  }
}
