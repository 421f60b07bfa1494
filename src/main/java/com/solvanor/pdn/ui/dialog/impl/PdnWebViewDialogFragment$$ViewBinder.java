/*
 * Connects the views of the web view dialog's layout to a PdnWebViewDialogFragment and sends
 * clicks on the close button to it. bind finds each required view by its resource id, casts it and
 * stores it in the matching target field. unbind sets those same three fields back to null so the
 * fragment keeps no views once its view is gone.
 */
package com.solvanor.pdn.ui.dialog.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;

public class PdnWebViewDialogFragment$$ViewBinder<T extends com.solvanor.pdn.ui.dialog.impl.PdnWebViewDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.titleTextView, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.dialog_webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.dialog_webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.emptyView, "field 'mEmptyView'");
    // The close button is looked up only to attach a listener and is never stored, which is why
    // unbind clears just three fields.
    view = finder.findRequiredView(source, R.id.closeButton, "method 'onClickToCloseButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickToCloseButton();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleTextView = null;
    target.mWebView = null;
    target.mEmptyView = null;
  }
}
