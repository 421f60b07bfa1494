/*
 * Binds the four text views of a ProcedureSharedTimelineEventHolder after the parent binder's own
 * fields and nulls them again on unbind; no click listener is attached here.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.procedure;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder$$ViewBinder;

public class ProcedureSharedTimelineEventHolder$$ViewBinder<T extends ProcedureSharedTimelineEventHolder> extends AbsTimelineEventHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each view is required, so a layout lacking any of these ids fails during bind with the
    // quoted field label.
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.subtitleTextView, "field 'subtitleTextView'");
    target.subtitleTextView = finder.castView(view, R.id.subtitleTextView, "field 'subtitleTextView'");
    view = finder.findRequiredView(source, R.id.descriptionTextView, "field 'descriptionTextView'");
    target.descriptionTextView = finder.castView(view, R.id.descriptionTextView, "field 'descriptionTextView'");
    view = finder.findRequiredView(source, R.id.otherTextView, "field 'otherTextView'");
    target.otherTextView = finder.castView(view, R.id.otherTextView, "field 'otherTextView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing all four fields keeps the holder from referencing views of a layout it is no longer
    // bound to.
    target.titleTextView = null;
    target.subtitleTextView = null;
    target.descriptionTextView = null;
    target.otherTextView = null;
  }
}
