/*
 * Binds the subtitle view of a ProcedureDeletedTimelineEventHolder after the parent binder's
 * fields, and clears it on unbind.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.procedure;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder$$ViewBinder;

public class ProcedureDeletedTimelineEventHolder$$ViewBinder<T extends ProcedureDeletedTimelineEventHolder> extends AbsTimelineEventHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.subtitleTextView, "field 'subtitleTextView'");
    // castView converts the found view to the field's PdnTextView type and reports the quoted
    // label if the view is of another type.
    target.subtitleTextView = finder.castView(view, R.id.subtitleTextView, "field 'subtitleTextView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.subtitleTextView = null;
  }
}
