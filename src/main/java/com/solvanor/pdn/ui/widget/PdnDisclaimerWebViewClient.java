/*
 * WebView client that keeps the disclaimer page inside the WebView and sends every other link the
 * page navigates to an outside app through IntentUtils.openUrl.
 */
package com.solvanor.pdn.ui.widget;

import android.content.Context;
import android.webkit.WebView;

import com.solvanor.pdn.utils.IntentUtils;

public class PdnDisclaimerWebViewClient extends PdnWebViewClient {

    private Context mContext;
    private String mUrl;

    public PdnDisclaimerWebViewClient(boolean needAuthentication, Context context, String url) {
        super(needAuthentication);
        this.mContext = context;
        this.mUrl = url;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Let the WebView itself load the disclaimer url
        if (url.equals(mUrl)) {
            // The match is an exact string comparison, so the same page with another query or
            // fragment opens outside; returning false lets the WebView load the disclaimer itself.
            return false;
        } else {
            // Open the link with the browser
            IntentUtils.openUrl(mContext, url);
            return true;
        }
    }
}
