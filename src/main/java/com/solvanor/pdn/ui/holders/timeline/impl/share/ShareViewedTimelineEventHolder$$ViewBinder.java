/*
 * Binds the four text views of a ShareViewedTimelineEventHolder by resource id, after the parent
 * binder has bound the inherited views, and clears them again on unbind.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.share;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder$$ViewBinder;

public class ShareViewedTimelineEventHolder$$ViewBinder<T extends ShareViewedTimelineEventHolder> extends AbsTimelineEventHolder$$ViewBinder<T> {
  /**
   * The super call runs first, so inherited fields are bound before these four. findRequiredView
   * throws if the id is absent from the source view, and castView converts the found view to the
   * field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.firstLine, "field 'firstLine'");
    target.firstLine = finder.castView(view, R.id.firstLine, "field 'firstLine'");
    view = finder.findRequiredView(source, R.id.secondLine, "field 'secondLine'");
    target.secondLine = finder.castView(view, R.id.secondLine, "field 'secondLine'");
  }

  /**
   * Nulls the fields after the parent unbind so the holder stops referencing the views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.title = null;
    target.subtitle = null;
    target.firstLine = null;
    target.secondLine = null;
  }
}
