/*
 * Connects a ProcedureCreatedTimelineEventHolder to its item's views: bind finds the subtitle view
 * and stores it in the holder, then gives the left and right buttons click listeners that call
 * onClickOnButttonLeft and onClickOnButtonRight; unbind drops the stored view.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.procedure;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder$$ViewBinder;

public class ProcedureCreatedTimelineEventHolder$$ViewBinder<T extends ProcedureCreatedTimelineEventHolder> extends AbsTimelineEventHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.subtitleTextView, "field 'subtitleTextView'");
    target.subtitleTextView = finder.castView(view, R.id.subtitleTextView, "field 'subtitleTextView'");
    view = finder.findRequiredView(source, R.id.buttonLeft, "method 'onClickOnButttonLeft'");
    // The debouncing listener ignores a click that comes before the previous one's re-enable has
    // run on the main thread, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickOnButttonLeft();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonRight, "method 'onClickOnButtonRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickOnButtonRight();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.subtitleTextView = null;
  }
}
