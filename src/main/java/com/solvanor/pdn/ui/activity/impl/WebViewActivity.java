/*
 * Shows one web page in a WebView, titled from the intent. initData turns an optional static
 * screen into its URL and chooses the WebViewClient, sending an analytics tag for some screens.
 * initUI then hands the client the empty view, and initWebView sets the client and the display
 * settings and loads the URL. initData must run before initUI, because the client is created
 * there.
 */
package com.solvanor.pdn.ui.activity.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.solvanor.pdn.R;
import com.solvanor.pdn.config.AppConfig;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.listener.interfaces.IUpParentIntentAction;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.ui.widget.PdnDisclaimerWebViewClient;
import com.solvanor.pdn.ui.widget.PdnWebViewClient;
import com.solvanor.pdn.utils.WebViewUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

/**
 * This class is here to display every web page which is not a file.
 * A disclaimer, a link etc.
 * Each call must provide a title, and either a static screen or a URL to load.
 */
public class WebViewActivity extends AbstractActivity implements IUpParentIntentAction {

    /**
     * These keys must match the strings the extra injector reads.
     */
    private static final String BUNDLE_STATIC_SCREEN = "BUNDLE_STATIC_SCREEN";
    private static final String BUNDLE_URL_TO_LOAD = "BUNDLE_URL_TO_LOAD";
    private static final String BUNDLE_TITLE = "BUNDLE_TITLE";

    @InjectExtra(BUNDLE_STATIC_SCREEN) @Optional AppConfig.ScreenType mStaticScreen;
    @InjectExtra(BUNDLE_URL_TO_LOAD) @Optional String mUrlToLoad;
    @InjectExtra(BUNDLE_TITLE) String mTitle;

    @Bind(R.id.webView) WebView webView;
    @Bind(R.id.emptyView) EmptyView emptyView;

    private PdnWebViewClient mPdnWebViewClient;

    /**
     * This variant supplies no URL; the static screen provides it later in initData.
     */
    public static void start(Activity activity, AppConfig.ScreenType staticScreen, String title) {
        final Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(BUNDLE_STATIC_SCREEN, staticScreen);
        intent.putExtra(BUNDLE_TITLE, title);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String title, String urlToLoad) {
        final Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(BUNDLE_TITLE, title);
        intent.putExtra(BUNDLE_URL_TO_LOAD, urlToLoad);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the activity only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setParentIntentParams(Intent intent) {
        intent.putExtra("BUNDLE_VIEW_NEED_HOME", false);
        intent.putExtra("BUNDLE_VIEW_NOT_NEED_HOME", false);
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // Extras are injected so the fields are set before they are read below, and event
        // registration is off.
        super.initData(true, false);

        if (mStaticScreen != null) {
            // A static screen overrides any URL that was also passed.
            mUrlToLoad = WebViewUtils.getStaticURL(mStaticScreen);
            if (mStaticScreen == AppConfig.ScreenType.DISCLAIMER || mStaticScreen == AppConfig.ScreenType.DISCLAIMER_COOKIES) {
                // Both disclaimer screen types get the disclaimer client, built with the same
                // static URL.
                mPdnWebViewClient = new PdnDisclaimerWebViewClient (true, getApplicationContext(), WebViewUtils.getStaticURL(mStaticScreen));
                // TAGUAGE XITI. Page : Pages_annexes.
                XitiManager.getInstance().sendTag(XitiConfig.Level2.PARAMETRES, "Pages_annexes::Mentions_legales_et_cookies");
            } else {
                mPdnWebViewClient = new PdnWebViewClient(true);
                if (mStaticScreen == AppConfig.ScreenType.OTHER_APPLICATIONS) {
                    // TAGUAGE XITI. Page : Menu_burger.
                    XitiManager.getInstance().sendTag(XitiConfig.Level2.MENU_BURGER, "Autres_applications");
                }
            }
        } else {
            // Without a static screen, the supplied URL is loaded through a plain client.
            mPdnWebViewClient = new PdnWebViewClient(true);
        }
    }

    @Override
    protected void initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded, @Nullable String actionBarTitle) {
        super.initUI(true, true, true, mTitle);

        // The client needs the empty view, so this runs before the page loads.
        mPdnWebViewClient.setEmptyView(emptyView);

        initWebView();
    }

    /**
     * WebViewClient management
     */
    private void initWebView() {
        // The client is set before loadUrl so it also handles the first load.
        webView.setWebViewClient(mPdnWebViewClient);

        // A null or empty URL loads nothing, leaving the view blank.
        if (!TextUtils.isEmpty(mUrlToLoad)) {
            webView.loadUrl(mUrlToLoad);
        }

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollContainer(false);

        // Zoom out so the page content fits the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        // Use the viewport width declared by the page.
        webView.getSettings().setUseWideViewPort(true);
        // Enable JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
    }
}
