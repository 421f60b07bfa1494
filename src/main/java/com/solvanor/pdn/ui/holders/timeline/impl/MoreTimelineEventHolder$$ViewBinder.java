/*
 * Binds the three required views of MoreTimelineEventHolder after the base bindings and sends taps
 * on the "more" text to its onClickOnMore. Unbind clears the three fields after the base clears
 * its own.
 */
package com.solvanor.pdn.ui.holders.timeline.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder$$ViewBinder;

public class MoreTimelineEventHolder$$ViewBinder<T extends MoreTimelineEventHolder> extends AbsTimelineEventHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // This is a required lookup: a layout missing any of these ids makes binding fail with the
    // given description, rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.moreTextView, "field 'moreTextView' and method 'onClickOnMore'");
    target.moreTextView = finder.castView(view, R.id.moreTextView, "field 'moreTextView'");
    // ButterKnife's debouncing listener drops repeated taps that arrive before the first one is
    // handled. As a result, a quick burst of taps sends one page request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOnMore();
      }
    });
    view = finder.findRequiredView(source, R.id.loadingTextView, "field 'loadingTextView'");
    target.loadingTextView = finder.castView(view, R.id.loadingTextView, "field 'loadingTextView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.moreTextView = null;
    target.loadingTextView = null;
    target.progressBar = null;
  }
}
