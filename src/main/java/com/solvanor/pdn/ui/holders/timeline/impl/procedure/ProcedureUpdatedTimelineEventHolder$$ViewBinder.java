/*
 * Binds the subtitle and description views of a ProcedureUpdatedTimelineEventHolder after the
 * parent binder's fields and wires its left and right buttons to onClickOnReminder and
 * onClickOnShare through debounced listeners; unbind nulls the two view fields.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.procedure;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder$$ViewBinder;

public class ProcedureUpdatedTimelineEventHolder$$ViewBinder<T extends ProcedureUpdatedTimelineEventHolder> extends AbsTimelineEventHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.subtitleTextView, "field 'subtitleTextView'");
    target.subtitleTextView = finder.castView(view, R.id.subtitleTextView, "field 'subtitleTextView'");
    view = finder.findRequiredView(source, R.id.descriptionTextView, "field 'descriptionTextView'");
    target.descriptionTextView = finder.castView(view, R.id.descriptionTextView, "field 'descriptionTextView'");
    // The label names the handler, so a missing buttonLeft fails bind with a message pointing at
    // onClickOnReminder.
    view = finder.findRequiredView(source, R.id.buttonLeft, "method 'onClickOnReminder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickOnReminder();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonRight, "method 'onClickOnShare'");
    // Each button gets its own listener, and debouncing stops a quick second tap from calling the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickOnShare();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.subtitleTextView = null;
    target.descriptionTextView = null;
  }
}
