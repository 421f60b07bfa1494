/*
 * Shows the terms of use in a WebView and, when validation is required, lets the user accept or
 * decline them. Static start methods pass flags as intent extras that land in fields, then
 * initData builds the WebView client and initUI loads the page. Accepting sends a
 * PutProfileLastTosRequest behind a progress dialog, and the matching success or failure event
 * either finishes with RESULT_OK or shows an error.
 */
package com.solvanor.pdn.ui.activity.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.solvanor.pdn.R;
import com.solvanor.pdn.config.AppConfig;
import com.solvanor.pdn.data.User;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.profile.PutProfileLastTosRequest;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnWebViewClient;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.utils.WebViewUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

/**
 * Activité d'acceptation des CGU
 */
public class CGUActivity extends AbstractActivity {
    /**
     * Request code used by both startActivityForResult overloads, so a caller can recognise this
     * screen's result in onActivityResult.
     */
    public static final int CGU_ACTIVITY_REQUEST_CODE = 123;

    private static final String BUNDLE_CGU_URL = "BUNDLE_CGU_URL";
    /**
     * Id of the pending PutProfileLastTosRequest, -1 until one is issued; the event handlers
     * compare incoming events against it.
     */
    protected int requestCode = -1;
    @Bind(R.id.emptyView)
    EmptyView emptyView;
    @Bind(R.id.cguWebview)
    WebView cguWebView;
    @Bind(R.id.cgu_submit_button)
    PdnButton submitButton;
    @Bind(R.id.cgu_footer)
    LinearLayout cguFooter;
    private PdnWebViewClient mPdnWebViewClient;
    private PdnWebViewClient.WebViewListener mWebViewListener;
    /**
     * Set in onPause when the page had not finished loading, so onResume knows to load it again.
     */
    private boolean mLoadInterrupted;
    @InjectExtra(BUNDLE_CGU_URL)
    @Optional
    String cguUrl;
    /**
     * URL shown in the WebView, computed once in initData and reused when an interrupted load is
     * restarted.
     */
    private String mUrlToLoad;

    private static final String BUNDLE_NEEDS_VALIDATION = "BUNDLE_NEEDS_VALIDATION";
    private static final String BUNDLE_NEEDS_START_HOME = "BUNDLE_NEEDS_START_HOME";
    @InjectExtra(BUNDLE_NEEDS_VALIDATION)
    @Optional
    boolean needsValidation = true;
    @InjectExtra(BUNDLE_NEEDS_START_HOME)
    @Optional
    boolean needsHome = false;


    /**
     * Lance l'écran CGU en consultation seule, sans validation
     */
    public static void start(AbstractActivity context) {
        Intent intent = new Intent(context, CGUActivity.class);
        // Only needsValidation is set, and startActivity is used, so no result comes back to the
        // caller.
        intent.putExtra(BUNDLE_NEEDS_VALIDATION, false);
        context.startActivity(intent);
    }


    public static void startActivityForResult(Activity from, String url) {
        CGUActivity.startActivityForResult(from, url, false);
    }

    public static void startActivityForResult(Activity from, String url, boolean needsHome) {

        // Compares exact class names, so the registration tag is sent only when the caller is a
        // RegistrationActivity itself, not a subclass.
        if (from.getClass().getName().equals(RegistrationActivity.class.getName())) {
            XitiManager.getInstance().sendTag(XitiConfig.Level2.INSCRIPTION, "Etape2_Conditions_generales");
        }
        Intent intent = new Intent(from, CGUActivity.class);
        intent.putExtra(BUNDLE_CGU_URL, url);
        intent.putExtra(BUNDLE_NEEDS_START_HOME, needsHome);
        from.startActivityForResult(intent, CGU_ACTIVITY_REQUEST_CODE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching the listener keeps onPageLoaded from touching the button while paused;
        // onResume attaches it again.
        if (mPdnWebViewClient != null) {
            mPdnWebViewClient.setListener(null);
        }
        if (cguWebView != null) {
            // A still-disabled submit button is taken as a page not yet loaded, so stopping the
            // load now marks it as interrupted.
            mLoadInterrupted = submitButton != null && !submitButton.isEnabled();
            cguWebView.stopLoading();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPdnWebViewClient != null) {
            mPdnWebViewClient.setListener(mWebViewListener);
        }
        if (mLoadInterrupted && cguWebView != null) {
            // Cleared before reloading so a later resume reloads only if another pause interrupts
            // this load.
            mLoadInterrupted = false;
            cguWebView.loadUrl(mUrlToLoad);
        }
        XitiManager.getInstance().sendTag(XitiConfig.Level2.PARAMETRES, "Pages_annexes::CGU");
    }


    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_cgu;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // Passes true for both flags whatever values the caller gave.
        super.initData(true, true);
        // initUI dereferences this client, so initData has to run before initUI.
        mPdnWebViewClient = new PdnWebViewClient(true);
        mUrlToLoad = WebViewUtils.getStaticURL(AppConfig.ScreenType.CGU);
        mWebViewListener = new PdnWebViewClient.WebViewListener() {
            @Override
            public void onPageLoaded() {
                if (submitButton != null) {
                    submitButton.setEnabled(true);
                }
            }
        };
        mPdnWebViewClient.setListener(mWebViewListener);
    }


    @Override
    protected void initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded, @Nullable String actionBarTitle) {
        // enableUpAction and loginIsNeeded are both set to !needsValidation, ignoring the values
        // passed in.
        super.initUI(true, !needsValidation, !needsValidation, getString(R.string.cgu_title));
        mPdnWebViewClient.setEmptyView(emptyView);
        cguWebView.setWebViewClient(mPdnWebViewClient);
        // The client and its listener are attached before loading so onPageLoaded can enable the
        // submit button for this load.
        cguWebView.loadUrl(mUrlToLoad);

        cguFooter.setVisibility(needsValidation ? View.VISIBLE : View.GONE);
    }

    public void onEventMainThread(PutProfileLastTosRequest.SuccessEvent event) {
        // Only the response matching requestCode is handled, so results of requests sent elsewhere
        // are ignored.
        if (event.isSame(requestCode)) {
            DialogUtils.dismissProgressDialog(this);
            if (needsHome) {
                // When needsHome was passed, HomeActivity is started before this screen finishes.
                HomeActivity.start(this);
            }
            setResult(RESULT_OK);
            finish();
        }
    }

    public void onEventMainThread(PutProfileLastTosRequest.FailureEvent event) {
        if (event.isSame(requestCode)) {
            DialogUtils.dismissProgressDialog(this);
            // The activity stays open after a failure, so the user can press submit again.
            PdnErrorDialogFragment.show(this, event.getErrorLabel(this));
        }
    }

    @OnClick(R.id.cgu_cancel_button)
    public void onClickToCGUCancelButton() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.INSCRIPTION, "Retour_conditions_generales");
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.cgu_submit_button)
    public void onClickToCGUSubmitButton() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.INSCRIPTION, "Accepter_conditions_generales");
        // Appeler le WS pour modifier la version des CGU acceptée.
        User user = PdnClient.getUser();
        // With no user, or one still authenticating, no request is sent and the screen finishes
        // with RESULT_OK at once.
        if (user == null || user.isAuthenticating()) {
            setResult(RESULT_OK);
            finish();
        } else {
            DialogUtils.showProgressDialog(this, new OnDialogShowingListener() {
                @Override
                public void isShowing() {
                    // The request goes out only once the progress dialog is showing, so the event
                    // handlers have a dialog to dismiss; its id is kept for matching events.
                    requestCode = PdnRequestManager.executeRequest(new PutProfileLastTosRequest());
                }
            });
        }
    }
}
