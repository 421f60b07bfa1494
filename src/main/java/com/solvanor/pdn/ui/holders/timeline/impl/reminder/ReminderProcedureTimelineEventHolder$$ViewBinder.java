/*
 * Binds the three text views of a procedure reminder row into the holder's fields and sends the
 * left and right button taps to onClickToOpen and onClickToUpdate. The base binder runs before
 * these bindings, and unbind reverses only the field assignments.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.reminder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder$$ViewBinder;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class ReminderProcedureTimelineEventHolder$$ViewBinder<T extends ReminderProcedureTimelineEventHolder> extends AbsTimelineEventHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder attaches the views common to every timeline holder before this binder adds
    // its own.
    super.bind(finder, target, source);

    View view;
    // A missing id makes findRequiredView throw with the quoted field name instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.subtitleTextView, "field 'subtitleTextView'");
    target.subtitleTextView = finder.castView(view, R.id.subtitleTextView, "field 'subtitleTextView'");
    view = finder.findRequiredView(source, R.id.descriptionTextView, "field 'descriptionTextView'");
    target.descriptionTextView = finder.castView(view, R.id.descriptionTextView, "field 'descriptionTextView'");
    view = finder.findRequiredView(source, R.id.buttonLeft, "method 'onClickToOpen'");
    // Debouncing drops a second tap that arrives before the first has been handled, so
    // onClickToOpen runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickToOpen();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonRight, "method 'onClickToUpdate'");
    // The right button follows the same pattern and triggers onClickToUpdate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickToUpdate();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // The listeners set in bind are not removed here; only the three fields become null.
    target.titleTextView = null;
    target.subtitleTextView = null;
    target.descriptionTextView = null;
  }
}
