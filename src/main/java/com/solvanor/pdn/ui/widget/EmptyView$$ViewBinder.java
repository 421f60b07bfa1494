/*
 * Wires EmptyView's loader, its empty and error labels and its two images. bind looks up each id
 * in the source, throws if one is missing, casts the view to the field's type and stores it. The
 * two labels also get debounced click listeners that call the target's empty and error click
 * handlers with the clicked view.
 */
package com.solvanor.pdn.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;

public class EmptyView$$ViewBinder<T extends com.solvanor.pdn.ui.widget.EmptyView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loader, "field 'mLoaderView'");
    target.mLoaderView = finder.castView(view, R.id.loader, "field 'mLoaderView'");
    view = finder.findRequiredView(source, R.id.emptyTextView, "field 'mEmptyTextView' and method 'onCLickToEmptyTextView'");
    target.mEmptyTextView = finder.castView(view, R.id.emptyTextView, "field 'mEmptyTextView'");
    // The listener calls the target method named in the lookup message; that method itself ignores
    // clicks while loading or when no listener is set.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCLickToEmptyTextView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.errorTextView, "field 'mErrorTextView' and method 'onCLickToErrorTextView'");
    target.mErrorTextView = finder.castView(view, R.id.errorTextView, "field 'mErrorTextView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCLickToErrorTextView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.emptyImageView, "field 'mEmptyImageView'");
    target.mEmptyImageView = finder.castView(view, R.id.emptyImageView, "field 'mEmptyImageView'");
    view = finder.findRequiredView(source, R.id.errorImageView, "field 'mErrorImageView'");
    target.mErrorImageView = finder.castView(view, R.id.errorImageView, "field 'mErrorImageView'");
  }

  /**
   * Clears all five fields; the click listeners set on the label views are left in place.
   */
  @Override public void unbind(T target) {
    target.mLoaderView = null;
    target.mEmptyTextView = null;
    target.mErrorTextView = null;
    target.mEmptyImageView = null;
    target.mErrorImageView = null;
  }
}
