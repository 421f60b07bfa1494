/*
 * Wires the inflated document layout into a DocumentView. Each required view is looked up by id in
 * the source and cast into the matching field, then two click listeners are attached. The download
 * button both fills a field and triggers clickOnProgressButton. The favorite layout only gets a
 * listener calling onClickOnFavoriteLayout, so it has no field to set or clear. The listeners are
 * debouncing ones, so repeated taps in quick succession are ignored.
 */
package com.solvanor.pdn.ui.view.document;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;

public class DocumentView$$ViewBinder<T extends com.solvanor.pdn.ui.view.document.DocumentView> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.favoriteProgressBar, "field 'mFavoriteProgressBar'");
    target.mFavoriteProgressBar = finder.castView(view, R.id.favoriteProgressBar, "field 'mFavoriteProgressBar'");
    view = finder.findRequiredView(source, R.id.favoriteToggleButton, "field 'mFavoriteToggleButton'");
    target.mFavoriteToggleButton = finder.castView(view, R.id.favoriteToggleButton, "field 'mFavoriteToggleButton'");
    view = finder.findRequiredView(source, R.id.documentInfoView, "field 'mDocumentInfoView'");
    target.mDocumentInfoView = finder.castView(view, R.id.documentInfoView, "field 'mDocumentInfoView'");
    view = finder.findRequiredView(source, R.id.downloadProgressButton, "field 'mDownloadProgressButton' and method 'clickOnProgressButton'");
    target.mDownloadProgressButton = finder.castView(view, R.id.downloadProgressButton, "field 'mDownloadProgressButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickOnProgressButton();
      }
    });
    view = finder.findRequiredView(source, R.id.documentPreviewView, "field 'mDocumentPreviewView'");
    target.mDocumentPreviewView = finder.castView(view, R.id.documentPreviewView, "field 'mDocumentPreviewView'");
    view = finder.findRequiredView(source, R.id.favoriteLayout, "method 'onClickOnFavoriteLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickOnFavoriteLayout();
      }
    });
  }

  /**
   * Clears only the five view fields, and the click listeners stay on their views; any use of
   * these fields after this call sees null until the next bind.
   */
  @Override public void unbind(T target) {
    target.mFavoriteProgressBar = null;
    target.mFavoriteToggleButton = null;
    target.mDocumentInfoView = null;
    target.mDownloadProgressButton = null;
    target.mDocumentPreviewView = null;
  }
}
