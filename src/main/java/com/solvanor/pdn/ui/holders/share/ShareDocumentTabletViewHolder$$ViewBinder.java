/*
 * Adds the tablet row's preview view to the inherited name and date binding. Unbind clears it
 * after the base fields are cleared.
 */
package com.solvanor.pdn.ui.holders.share;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;

public class ShareDocumentTabletViewHolder$$ViewBinder<T extends com.solvanor.pdn.ui.holders.share.ShareDocumentTabletViewHolder> extends com.solvanor.pdn.ui.holders.share.AbstractShareDocumentViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // The preview view is required, and castView gives it the DocumentPreviewView type of the
    // field.
    view = finder.findRequiredView(source, R.id.documentPreviewView, "field 'mDocumentPreviewView'");
    target.mDocumentPreviewView = finder.castView(view, R.id.documentPreviewView, "field 'mDocumentPreviewView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mDocumentPreviewView = null;
  }
}
