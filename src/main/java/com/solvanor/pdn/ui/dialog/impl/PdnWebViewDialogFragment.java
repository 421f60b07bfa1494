/*
 * Shows a dialog with a web view that loads one of three things: a static screen page, an inline
 * HTML string, or a URL requested with the signed-in user's bearer token. The static show methods
 * fill a Builder, and the Builder's getNewInstance calls newInstance, which sets the fields and
 * also copies them into the arguments bundle. onViewCreated reads that bundle back, sets up the
 * web view client and picks one source in a fixed order: screen, then content, then URL. The view
 * binder fills the three bound views, and onDestroyView clears them again.
 */
package com.solvanor.pdn.ui.dialog.impl;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.config.AppConfig;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.AbstractDialogFragment;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.ui.widget.PdnWebViewClient;
import com.solvanor.pdn.utils.WebViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Dialog webview layout
 */
public class PdnWebViewDialogFragment extends AbstractDialogFragment {

    /**
     * Fragment tag handed to the builder's show; it is the fully qualified class name.
     */
    private static final String FRAGMENT_TAG = PdnWebViewDialogFragment.class.getName();

    /**
     * Keys of the arguments bundle: newInstance writes under them and onViewCreated reads them
     * back, so both sides must use the same constants.
     */
    private static final String ARG_SCREEN = "screen";
    private static final String ARG_URL_NEEDS_TOKEN = "urlNeedsToken";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CONTENT = "content";

    /**
     * Package-private so the view binder in this package can assign them; they are null again
     * after onDestroyView.
     */
    @Bind(R.id.titleTextView) PdnTextView mTitleTextView;
    @Bind(R.id.dialog_webview) WebView mWebView;
    @Bind(R.id.emptyView) EmptyView mEmptyView;

    /**
     * These are set directly in newInstance and then again from the arguments in onViewCreated, so
     * a fragment that the system recreates from its arguments still gets its values.
     */
    private AppConfig.ScreenType mScreen;
    private String mTitle;
    private String mContent;
    private String mUrlNeedsToken;

    /**
     * Show the create dialog fragment to webView
     *
     * @param activity
     * @param screen
     * @param title
     */
    public static void show(final AbstractActivity activity, AppConfig.ScreenType screen, String title) {
        (new Builder(activity)).setScreen(screen).setTitle(title).show();
    }

    /**
     * Show the create dialog fragment to webView
     *
     * @param activity
     * @param title
     * @param content
     */
    public static void show(final AbstractActivity activity, String title, String content) {
        // Passing null as the URL means this overload shows nothing when content is null or empty.
        show(activity, title, content, null);
    }

    /**
     * Show the create dialog fragment to webView
     *
     * @param activity
     * @param title
     * @param content
     * @param urlNeedsToken
     */
    public static void show(final AbstractActivity activity, String title, @Nullable String content, @Nullable String urlNeedsToken) {
        // Content wins over the URL: if both are non-empty, only the HTML is shown. If both are
        // null or empty, no dialog is shown at all.
        if (!TextUtils.isEmpty(content)) {
            (new Builder(activity)).setTitle(title).setContent(content).show();
        } else if (!TextUtils.isEmpty(urlNeedsToken)) {
            (new Builder(activity)).setTitle(title).setUrl(urlNeedsToken).show();
        }
    }

    /**
     * The Builder's url field arrives here as urlNeedsToken, and it is the only source that gets
     * the Authorization header.
     */
    private static PdnWebViewDialogFragment newInstance(AppConfig.ScreenType screen, String urlNeedsToken, String title, String content) {

        PdnWebViewDialogFragment o = new PdnWebViewDialogFragment();
        o.mScreen = screen;
        o.mUrlNeedsToken = urlNeedsToken;
        o.mTitle = title;
        o.mContent = content;

        Bundle args = new Bundle();
        args.putSerializable(ARG_SCREEN, screen);
        args.putString(ARG_URL_NEEDS_TOKEN, urlNeedsToken);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTENT, content);
        o.setArguments(args);

        return o;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.setCanceledOnTouchOutside(true);
        // Runs on the new dialog before the fragment's content is placed in the window, as
        // requestFeature requires. It hides the default title bar because the layout has its own
        // title text view.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fragment_webview, container, false);

        // Must follow inflation; it fills the three bound fields and attaches the close button
        // listener.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // Without arguments, the fields keep whatever newInstance put in them.
        if (args != null) {
            mScreen = (AppConfig.ScreenType) args.getSerializable(ARG_SCREEN);
            mUrlNeedsToken = args.getString(ARG_URL_NEEDS_TOKEN);
            mTitle = args.getString(ARG_TITLE);
            mContent = args.getString(ARG_CONTENT);
        }

        //init webview
        PdnWebViewClient webViewClient = new PdnWebViewClient(true);
        webViewClient.setEmptyView(mEmptyView);
        webViewClient.setWebView(mWebView);
        mWebView.setWebViewClient(webViewClient);
        mWebView.getSettings().setJavaScriptEnabled(true);

        // Sources are tried in priority order. For example, a Builder given both a screen and
        // content loads only the static screen URL and ignores the HTML.
        if (mScreen != null) {
            mWebView.loadUrl(WebViewUtils.getStaticURL(mScreen));
        } else if (!TextUtils.isEmpty(mContent)) {
            // With a null base URL and a null history URL, the string is loaded as HTML decoded as
            // UTF-8.
            mWebView.loadDataWithBaseURL(null, mContent, "text/html", "utf-8", null);
        } else if (!TextUtils.isEmpty(mUrlNeedsToken)) {
            Map<String, String> extraHeaders = new HashMap<>();
            // The header value is built from the current user's access token. This branch needs
            // PdnClient to have a user with an auth token result, because neither is checked for
            // null here. The extra headers apply to this load request.
            extraHeaders.put("Authorization", AppConfig.getBearer(PdnClient.getUser().getAuthTokenResult().accessToken));
            mWebView.loadUrl(mUrlNeedsToken, extraHeaders);
        }
        // A null title leaves the title view with whatever text the layout gives it.
        if (mTitle != null) {
            mTitleTextView.setText(mTitle);
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinds before the base class tears down the view, so the bound fields are null by the
        // time the view goes away.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @OnClick(R.id.closeButton)
    public void onClickToCloseButton() {
        dismiss();
    }

    /**
     * Collects the four values through chained setters; when the base builder shows the dialog,
     * getNewInstance passes them to newInstance.
     */
    protected static class Builder extends AbstractDialogFragmentBuilder {

        private AppConfig.ScreenType screen;
        private String title;
        private String content;
        private String url;

        public Builder(final AbstractActivity activity) {
            super(activity);
        }

        @Override
        protected AbstractDialogFragment getNewInstance() {
            return PdnWebViewDialogFragment.newInstance(screen, url, title, content);
        }

        public void show() {
            show(FRAGMENT_TAG);
        }

        /**
         * Add new static screen for webView
         *
         * @param screen
         */
        public Builder setScreen(AppConfig.ScreenType screen) {
            this.screen = screen;
            return this;
        }

        /**
         * Set webview title
         *
         * @param title
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Add content Html
         *
         * @param content
         */
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Set Url need authToken
         *
         * @param url
         */
        public Builder setUrl(String url) {
            // The value stored here becomes the urlNeedsToken argument and is loaded with the
            // bearer Authorization header.
            this.url = url;
            return this;
        }
    }
}
