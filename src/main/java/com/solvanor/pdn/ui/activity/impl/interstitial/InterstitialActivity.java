/*
 * Shows a full-screen web page loaded from the URL given to start, with a close button that is
 * hidden when the page is critical. A critical launch clears the current task and starts a new
 * one, so this activity becomes the task's only screen and cannot be dismissed with the button.
 * initData forces extra injection, so mUrl and mIsCritical are set before initUI. initUI then
 * makes the window full screen, sets up the web view client, loads the URL and sets the button's
 * visibility.
 */
package com.solvanor.pdn.ui.activity.impl.interstitial;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.OnClick;

import com.f2prateek.dart.InjectExtra;
import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnWebViewClient;

public class InterstitialActivity extends AbstractActivity {

    // Intent Constants
    private static final String BUNDLE_URL = "BUNDLE_URL";
    private static final String BUNDLE_IS_CRITICAL = "BUNDLE_IS_CRITICAL";

    // Data
    @InjectExtra(BUNDLE_URL) String mUrl;
    /**
     * This field is filled by the extra injector, which unboxes the Boolean extra and throws if it
     * is absent.
     */
    @InjectExtra(BUNDLE_IS_CRITICAL) boolean mIsCritical;

    @Bind(R.id.interstitialWebview) WebView mInterstitialWebview;
    @Bind(R.id.emptyView) EmptyView mEmptyView;
    @Bind(R.id.closePageButton) PdnButton mClosePageButton; // Is hidden if mIsCritical is true.

    public static void start(Activity activity, String url, boolean isCritical) {
        Intent myIntent = new Intent(activity, InterstitialActivity.class);
        myIntent.putExtra(BUNDLE_URL, url);
        myIntent.putExtra(BUNDLE_IS_CRITICAL, isCritical);
        if (isCritical) {
            // Android applies FLAG_ACTIVITY_CLEAR_TASK only together with FLAG_ACTIVITY_NEW_TASK,
            // so both flags are added.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(myIntent);
    }


    @Override
    protected void initData(boolean injectExtras, boolean registerToEventBus) {
        // Injection is forced to true whatever the caller passes, because initUI reads mUrl and
        // mIsCritical.
        super.initData(true, registerToEventBus);
    }

    @Override
    protected void initUI(boolean initView, boolean replaceBackBtnByMenuBtn,
        boolean addLoginActionToActionBar, @Nullable String title) {
        super.initUI(true, replaceBackBtnByMenuBtn, addLoginActionToActionBar, title);
        initWindow();
        initWebview();

        // The URL is loaded only after initWebview has installed the client, so this first load
        // goes through PdnWebViewClient.
        mInterstitialWebview.loadUrl(mUrl);
        int closeButtonVisibility = mIsCritical ? View.GONE : View.VISIBLE;
        mClosePageButton.setVisibility(closeButtonVisibility);
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_interstitial;
    }

    private void initWindow() {
        // SDK level 16 is the dividing line: older systems get the window fullscreen flag, while
        // newer ones hide the status bar through the decor view and also hide the action bar.
        final Window window = getWindow();

        // If Android 4.0.x or lower
        if (Build.VERSION.SDK_INT < 0x00000010) {
            // Set the window to fullscreen mode
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Else (if Android 4.1+)
        else {
            // Hide the status bar
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

            // Hide ActionBar
            ActionBar actionBar = getActionBar();
            // getActionBar returns null when the window has no framework action bar, hence the
            // check.
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }

    private void initWebview() {
        PdnWebViewClient pdnWebViewClient = new PdnWebViewClient(true);
        // The client is given both the empty view and the web view before it is attached to the
        // web view.
        pdnWebViewClient.setEmptyView(mEmptyView);
        pdnWebViewClient.setWebView(mInterstitialWebview);

        mInterstitialWebview.setWebViewClient(pdnWebViewClient);
        // JavaScript is turned on for whatever page mUrl points to.
        mInterstitialWebview.getSettings().setJavaScriptEnabled(true);
    }

    @OnClick(R.id.closePageButton)
    protected void onClickToCloseButton() {
        // finish closes this screen; in a critical launch the button is GONE, so this path is not
        // reachable from the UI.
        finish();
    }
}
