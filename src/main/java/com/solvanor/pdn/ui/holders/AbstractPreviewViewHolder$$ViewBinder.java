/*
 * Wires the preview field of an AbstractPreviewViewHolder: bind finds the required
 * documentPreviewView in the source, casts it into mDocumentPreviewView, and unbind sets that
 * field back to null.
 */
package com.solvanor.pdn.ui.holders;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;

public class AbstractPreviewViewHolder$$ViewBinder<T extends AbstractPreviewViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.documentPreviewView, "field 'mDocumentPreviewView'");
    target.mDocumentPreviewView = finder.castView(view, R.id.documentPreviewView, "field 'mDocumentPreviewView'");
  }

  @Override public void unbind(T target) {
    target.mDocumentPreviewView = null;
  }
}
