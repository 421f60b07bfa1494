/*
 * Binds the interstitial screen's web view, empty view and close button onto the activity after
 * the parent binder runs, and routes close-button clicks to onClickToCloseButton. unbind clears
 * all three view fields.
 */
package com.solvanor.pdn.ui.activity.impl.interstitial;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.ui.widget.PdnButton;

/** @hide */
@SuppressWarnings("ALL") public class InterstitialActivity$$ViewBinder<T extends com.solvanor.pdn.ui.activity.impl.interstitial.InterstitialActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.interstitialWebview, "field 'mInterstitialWebview'");
    target.mInterstitialWebview = (WebView) finder.castView(view, R.id.interstitialWebview, "field 'mInterstitialWebview'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.mEmptyView = (EmptyView) finder.castView(view, R.id.emptyView, "field 'mEmptyView'");
    // A single lookup serves both the mClosePageButton field and the click method, so the same
    // view is cast and also given the listener.
    view = finder.findRequiredView(source, R.id.closePageButton, "field 'mClosePageButton' and method 'onClickToCloseButton'");
    target.mClosePageButton = (PdnButton) finder.castView(view, R.id.closePageButton, "field 'mClosePageButton'");
    // The debouncing listener ignores rapid repeated taps, so finish is requested once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickToCloseButton();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // The fields are cleared after the parent unbind; the button's listener is left attached to
    // its view.
    target.mInterstitialWebview = null;
    target.mEmptyView = null;
    target.mClosePageButton = null;
  }
}
