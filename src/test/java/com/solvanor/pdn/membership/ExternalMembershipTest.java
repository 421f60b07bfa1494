/*
 * Drives a default session from home, through the memberships list and the sender catalogue, to an
 * external sender, and checks that the screen it opens loads that sender's page in a web view. The
 * enabled continue button must then start a view intent whose data is the subscription URL the
 * server gives for that sender. Reading the server back afterwards, the account must hold just one
 * membership, Électra's.
 */
package com.solvanor.pdn.membership;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.membership.RoutedMembershipOutsideFormActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An external sender shows its page, and "Continue" goes on to its own website. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExternalMembershipTest {

    @Test
    public void externalSenderShowsItsPageAndContinuesOnItsWebsite() throws Exception {
        final Activity add = Mbr.add(Mbr.list(Session.home()));
        Mbr.search(add, "lectra");
        // Mbr.pick matches only catalogue rows that carry a sender name view, and returns the next
        // screen once none of its loaders shows.
        final Activity outside = Mbr.pick(add, "Électra Énergie");
        assertEquals(RoutedMembershipOutsideFormActivity.class, outside.getClass());
        final WebView page = (WebView) outside.findViewById(R.id.webView);
        // The loaded URL is also the failure message, so a failing run shows what the web view
        // loaded.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("/electra.html"));

        assertTrue(outside.findViewById(R.id.outsideLinkButton).isEnabled());
        outside.findViewById(R.id.outsideLinkButton).performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, so it can be read
        // only once.
        final Intent browser = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The expected URL is read from the server for the ELECTRA pid rather than written into
        // the test.
        assertEquals(Mbr.get("/sender/pid/ELECTRA").getAsJsonObject().get("subscription_url").getAsString(), browser.getDataString());
        assertEquals(Arrays.asList("ELECTRA ACTIVE CL-778812"), Mbr.summary());
    }
}
