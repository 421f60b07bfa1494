/*
 * Wires the optional default text view of DefaultTimelineEventHolder on top of the base holder's
 * bindings, and clears it again on unbind after the base has cleared its own.
 */
package com.solvanor.pdn.ui.holders.timeline.impl;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder$$ViewBinder;

public class DefaultTimelineEventHolder$$ViewBinder<T extends DefaultTimelineEventHolder> extends AbsTimelineEventHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // This is an optional lookup, so a layout without this id leaves the field null instead of
    // failing. The holder checks for null before it uses the field.
    view = finder.findOptionalView(source, R.id.defaultTextView, null);
    target.defaultTextView = finder.castView(view, R.id.defaultTextView, "field 'defaultTextView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.defaultTextView = null;
  }
}
