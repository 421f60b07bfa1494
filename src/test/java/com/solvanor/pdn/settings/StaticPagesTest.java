/*
 * Walks a fresh install from the tutorial to the login screen, through the cookies banner to the
 * disclaimer page, then to registration and its CNIL dialog. The shadow WebView only records the
 * URL it is given and renders nothing, so the test calls the client's page callbacks itself and
 * fetches the same address over HTTP to prove the server serves a page there. The disclaimer part
 * must finish with Host.back to the login screen before the banner is closed and registration is
 * opened.
 */
package com.solvanor.pdn.settings;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.LoginActivity;
import com.solvanor.pdn.ui.activity.impl.RegistrationActivity;
import com.solvanor.pdn.ui.activity.impl.WebViewActivity;
import com.solvanor.pdn.ui.widget.PdnDisclaimerWebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Static pages. The login's cookies banner opens the cookies disclaimer, whose other links go
 * to the browser; the registration's CNIL link opens its page in a dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StaticPagesTest {

    @Test
    public void cookiesDisclaimerFromTheBannerAndCnilPageInADialog() throws Exception {
        Host.launch();
        Host.next().findViewById(R.id.tutorial_closeButton).performClick();
        final Activity login = Host.next();
        assertEquals(LoginActivity.class, login.getClass());
        // On a fresh install, the cookies banner is shown on the login screen.
        assertEquals(View.VISIBLE, login.findViewById(R.id.cookies_view).getVisibility());

        login.findViewById(R.id.cookies_textView).performClick();
        final Activity page = Host.next();
        assertEquals(WebViewActivity.class, page.getClass());
        assertEquals("Legal notice", page.getTitle().toString());
        final WebView web = page.findViewById(R.id.webView);
        // Only the ending of the recorded URL is checked, so the server's host and port can vary.
        final String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/v2.0/en/disclaimer.html#cookies"));
        final WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client instanceof PdnDisclaimerWebViewClient);
        // These callbacks never run on their own under the shadow; after the test calls them, the
        // WebView must be visible.
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The same address is fetched over HTTP to check that the server answers with an HTML
        // page.
        assertTrue(Steps.body(url).contains("<h1>"));

        // the page's own address stays in the view; another link goes to the browser
        assertFalse(client.shouldOverrideUrlLoading(web, url));
        // Returning true means the client handled the link itself, by starting a VIEW activity
        // whose data is the link.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.cnil.fr/"));
        Intent browser = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.cnil.fr/", browser.getDataString());

        Host.back(login);
        // Closing the banner sets it to GONE; Host.run(50) then runs pending work before the
        // registration link is tapped.
        login.findViewById(R.id.cookies_closeButton).performClick();
        assertEquals(View.GONE, login.findViewById(R.id.cookies_view).getVisibility());
        Host.run(50);

        login.findViewById(R.id.registerPwdTextView).performClick();
        final Activity registration = Host.next();
        assertEquals(RegistrationActivity.class, registration.getClass());
        registration.findViewById(R.id.lawLinkTextView).performClick();
        // The dialog is found by the id of the WebView it holds; its title is compared with the
        // app's string resource.
        final DialogFragment dialog = Session.awaitDialog(registration, R.id.dialog_webview);
        final WebView cnil = dialog.getDialog().findViewById(R.id.dialog_webview);
        final String cnilUrl = shadowOf(cnil).getLastLoadedUrl();
        assertTrue(cnilUrl, cnilUrl.endsWith("/v2.0/en/cnil.html"));
        assertEquals(registration.getString(R.string.user_registration_button_cnil_title),
                ((TextView) dialog.getDialog().findViewById(R.id.titleTextView)).getText().toString());
        // Only onPageFinished is called here, and that alone must leave the dialog's WebView
        // visible.
        shadowOf(cnil).getWebViewClient().onPageFinished(cnil, cnilUrl);
        assertEquals(View.VISIBLE, cnil.getVisibility());
        assertTrue(Steps.body(cnilUrl).contains("<h1>"));
        dialog.getDialog().findViewById(R.id.closeButton).performClick();
        Host.run(300);
        // After the close tap and 300 ms of pending work, no dialog holding that WebView is left
        // on the registration screen.
        assertNull(Session.dialog(registration, R.id.dialog_webview));
    }
}
