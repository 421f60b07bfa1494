/*
 * Binds the web view and the empty view of a WebViewActivity after the parent binder runs, and
 * unbind clears both fields. Either id missing from the layout makes bind fail with a message
 * naming the field.
 */
package com.solvanor.pdn.ui.activity.impl;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;
import com.solvanor.pdn.ui.widget.EmptyView;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // The parent unbind runs first, and then both view fields are nulled.
    target.webView = null;
    target.emptyView = null;
  }
}
