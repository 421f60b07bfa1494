/*
 * Drives the app from launch past the tutorial to login, where the update dialog must come first
 * and the news screen only after it is cancelled. The news screen's web view must hold the French
 * page with its close button showing. Once the page is closed and login is back in front, no other
 * screen may follow, and confirming the dialog must start an intent for this package's store page.
 */
package com.solvanor.pdn.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.LoginActivity;
import com.solvanor.pdn.ui.activity.impl.interstitial.InterstitialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The French configuration (application.json for "fr") names a store version newer than this
 * build (210 > 209) and a news page: the login screen offers the update, and shows the page once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr")
public class UpdatePromptTest {

    @Test
    public void newerStoreVersionIsOfferedAndTheNewsPageShownOnce() throws Exception {
        Host.launch();
        Host.next().findViewById(R.id.tutorial_closeButton).performClick();
        final Activity login = Host.next();
        assertEquals(LoginActivity.class, login.getClass());
        // Waits for the dialog that holds a submit button; its message must be the update text.
        DialogFragment update = Session.awaitDialog(login, R.id.submitButton);
        assertEquals(login.getString(R.string.application_update_available_text), Ui.text(update, R.id.messageTextView));
        Ui.click(update, R.id.cancelButton);
        // Cancelling must dismiss it: the lookup no longer finds such a dialog.
        assertNull(Session.dialog(login, R.id.submitButton));

        final Activity news = Host.next();
        assertEquals(InterstitialActivity.class, news.getClass());
        assertEquals("https://cdn.service.example/share/public/SHARE_TOKEN/v2.0/fr/nouveautes_2016.html",
                shadowOf((WebView) news.findViewById(R.id.interstitialWebview)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, news.findViewById(R.id.closePageButton).getVisibility());
        news.findViewById(R.id.closePageButton).performClick();
        assertTrue(news.isFinishing());

        // back on login: the update is offered again, the page is not shown again
        Host.back(login);
        // No screen follows within the wait, so the news page is not opened a second time.
        assertNull(Host.next(1000));
        // Looked up without waiting, since the dialog is expected to show again as soon as login
        // is back in front.
        update = Session.dialog(login, R.id.submitButton);
        Ui.click(update, R.id.submitButton);
        // The store intent is taken from the application's record of started activities.
        final Intent store = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals("market://details?id=" + login.getPackageName(), store.getDataString());
    }
}
