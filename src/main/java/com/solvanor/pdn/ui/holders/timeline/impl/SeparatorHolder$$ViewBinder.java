/*
 * Binds the required date text view of SeparatorHolder after the base bindings, so binding fails
 * if the layout lacks that id. The field is cleared on unbind.
 */
package com.solvanor.pdn.ui.holders.timeline.impl;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder$$ViewBinder;

public class SeparatorHolder$$ViewBinder<T extends SeparatorHolder> extends AbsTimelineEventHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.dateTextView, "field 'dateTextView'");
    target.dateTextView = finder.castView(view, R.id.dateTextView, "field 'dateTextView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Dropping the reference on unbind stops the holder from keeping a detached view alive.
    target.dateTextView = null;
  }
}
