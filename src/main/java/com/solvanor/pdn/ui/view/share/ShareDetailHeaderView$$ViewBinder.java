/*
 * Wires the three header text views of ShareDetailHeaderView. bind looks up each id in the source
 * and throws if one is missing. It then casts the view to the field's type and stores it on the
 * target.
 */
package com.solvanor.pdn.ui.view.share;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;

public class ShareDetailHeaderView$$ViewBinder<T extends com.solvanor.pdn.ui.view.share.ShareDetailHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sharedDateTextView, "field 'mSharedDateTextView'");
    target.mSharedDateTextView = finder.castView(view, R.id.sharedDateTextView, "field 'mSharedDateTextView'");
    view = finder.findRequiredView(source, R.id.documentsNumberTextView, "field 'mDocumentsNumberTextView'");
    target.mDocumentsNumberTextView = finder.castView(view, R.id.documentsNumberTextView, "field 'mDocumentsNumberTextView'");
    view = finder.findRequiredView(source, R.id.openDateTextView, "field 'mOpenDateTextView'");
    target.mOpenDateTextView = finder.castView(view, R.id.openDateTextView, "field 'mOpenDateTextView'");
  }

  /**
   * Clears each bound field so the target no longer refers to views from the layout it was bound
   * to. The fields must be bound again before they are used.
   */
  @Override public void unbind(T target) {
    target.mSharedDateTextView = null;
    target.mDocumentsNumberTextView = null;
    target.mOpenDateTextView = null;
  }
}
