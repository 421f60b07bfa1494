package com.solvanor.pdn.ui.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvanor.pdn.config.AppConfig;
import com.solvanor.pdn.utils.IntentUtils;

/**
 * WebViewClient of the app's web pages. It drives an optional EmptyView (loading, loaded, error)
 * around the WebView, answers the static pages' HTTP authentication, opens market links in the
 * store and tells an optional listener when a page has loaded.
 */
public class PdnWebViewClient extends WebViewClient {

    private static final String MARKET_SCHEME = "market://";

    public interface WebViewListener {
        void onPageLoaded();
    }

    private final boolean mNeedAuthentication;
    private EmptyView mEmptyView;
    private WebView mWebView;
    private WebViewListener mListener;
    private boolean mError;

    /**
     * @param needAuthentication whether HTTP authentication requests get the static content
     *                           credentials
     */
    public PdnWebViewClient(boolean needAuthentication) {
        mNeedAuthentication = needAuthentication;
    }

    public void setEmptyView(EmptyView emptyView) {
        mEmptyView = emptyView;
    }

    /**
     * The WebView hidden by the EmptyView while loading or in error; when none is set, the one
     * this client serves.
     */
    public void setWebView(WebView webView) {
        mWebView = webView;
    }

    public void setListener(WebViewListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mError = false;
        if (mEmptyView != null) {
            mEmptyView.toLoadingInProgress(mWebView != null ? mWebView : view);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A failed page keeps the error state.
        if (mError) {
            return;
        }
        if (mEmptyView != null) {
            mEmptyView.toLoadingIsFinished(false, mWebView != null ? mWebView : view);
        }
        if (mListener != null) {
            mListener.onPageLoaded();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        mError = true;
        if (mEmptyView != null) {
            mEmptyView.showError(mWebView != null ? mWebView : view);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (mNeedAuthentication) {
            handler.proceed(AppConfig.PDN_STATIC_LOGIN, AppConfig.PDN_STATIC_PASSWORD);
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Market links go to the store app, or to its web page inside this WebView.
        if (url.startsWith(MARKET_SCHEME) && view.getContext() instanceof Activity) {
            IntentUtils.launchMarketIntent((Activity) view.getContext(), url, view);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
