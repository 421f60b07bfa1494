/*
 * Binds the title, subtitle, first-line and second-line text views of a share-updated row into the
 * holder after the parent binder has run, and nulls the same four fields on unbind.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.share;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder$$ViewBinder;

public class ShareUpdatedTimelineEventHolder$$ViewBinder<T extends ShareUpdatedTimelineEventHolder> extends AbsTimelineEventHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field name when the layout lacks the id, so a missing
    // view shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.firstLine, "field 'firstLine'");
    target.firstLine = finder.castView(view, R.id.firstLine, "field 'firstLine'");
    view = finder.findRequiredView(source, R.id.secondLine, "field 'secondLine'");
    target.secondLine = finder.castView(view, R.id.secondLine, "field 'secondLine'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Cleared after the parent's fields so the holder no longer references the row's views.
    target.title = null;
    target.subtitle = null;
    target.firstLine = null;
    target.secondLine = null;
  }
}
