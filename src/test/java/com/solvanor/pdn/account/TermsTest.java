package com.solvanor.pdn.account;

import android.app.Activity;
import android.app.Instrumentation;
import android.webkit.WebView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.ui.activity.impl.CGUActivity;
import com.solvanor.pdn.ui.activity.impl.HomeActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An account that accepted older terms (4.1, the server's are 4.2) is shown the terms after
 * logging in; refusing them leaves the user signed out on the login screen; accepting them, once the
 * page has loaded, records them on the server and opens home.
 */
@RunWith(RobolectricTestRunner.class)
public class TermsTest {

    @Test
    public void olderTermsAreShownAndAcceptedBeforeHome() throws Exception {
        Host.launch();
        Host.next().findViewById(R.id.tutorial_closeButton).performClick();
        final Activity login = Host.next();
        final Activity refused = Session.login(login, "marc.durand@example.org", "730518");
        assertEquals(CGUActivity.class, refused.getClass());
        final String refusedToken = Session.token();
        // refusing them leaves the user on the login screen, signed out, the older terms on record
        refused.findViewById(R.id.cgu_cancel_button).performClick();
        assertTrue(refused.isFinishing());
        Host.back(login);
        assertNull(Host.next(1000));
        assertFalse(login.isFinishing());
        assertNull(PdnClient.getUser());
        assertTrue(Session.call("GET", "/api/v3/profile", refusedToken, null).contains("\"tos_version\":\"4.1\""));

        login.findViewById(R.id.buttonDelete).performClick();
        Host.run(20);
        final Activity cgu = Session.login(login, "marc.durand@example.org", "730518");
        assertEquals(CGUActivity.class, cgu.getClass());
        final String token = Session.token();
        assertTrue(Session.call("GET", "/api/v3/profile", token, null).contains("\"tos_version\":\"4.1\""));

        final WebView page = cgu.findViewById(R.id.cguWebview);
        final String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/v2.0/en/cgu.html"));
        assertFalse(cgu.findViewById(R.id.cgu_submit_button).isEnabled());
        // the user switches to another app while the page loads, then comes back to it
        final Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(cgu);
        instrumentation.callActivityOnStop(cgu);
        instrumentation.callActivityOnRestart(cgu);
        instrumentation.callActivityOnStart(cgu);
        instrumentation.callActivityOnResume(cgu);
        Host.run(200);
        // the host's part: the WebView has finished loading the page
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertTrue(cgu.findViewById(R.id.cgu_submit_button).isEnabled());

        cgu.findViewById(R.id.cgu_submit_button).performClick();
        assertEquals(HomeActivity.class, Host.next().getClass());
        assertTrue(cgu.isFinishing());
        assertTrue(Session.call("GET", "/api/v3/profile", token, null).contains("\"tos_version\":\"4.2\""));
    }
}
