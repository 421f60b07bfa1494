package com.solvanor.pdn.settings;

import android.app.Activity;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.PremiumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The premium offer. Without a store, purchases are unavailable; with the store, the
 * subscription is offered and its purchase runs to the billing service, which answers unpaid: the
 * profile stays on the basic offer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubscribePremiumTest {

    @Test
    public void purchaseRunsToTheStoreWhichAnswersUnpaid() throws Exception {
        final Activity home = Steps.home();

        // no store on the device
        Activity premium = Steps.drawer(home, R.id.myOfferButton);
        assertEquals(PremiumActivity.class, premium.getClass());
        Host.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Purchases are unavailable.", ShadowToast.getTextOfLatestToast());
        assertNull(Session.dialog(premium, 0));
        assertEquals("Premium", premium.getTitle().toString());
        assertFalse(premium.findViewById(R.id.subscribeButton).isEnabled());
        Host.back(home);

        // the store: the subscription is offered, but its purchase is not paid
        PlayStore.install();
        ShadowToast.reset();
        premium = Steps.drawer(home, R.id.myOfferButton);
        final TextView subscribe = premium.findViewById(R.id.subscribeButton);
        assertTrue(Host.until(subscribe::isEnabled));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(Session.dialog(premium, 0));
        assertEquals("Subscribe for 2 euros a month", subscribe.getText().toString());

        subscribe.performClick();
        Host.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The purchase failed.", ShadowToast.getTextOfLatestToast());
        assertNull(Session.dialog(premium, 0));
        assertEquals("Premium", premium.getTitle().toString());
        assertTrue(Session.call("GET", "/api/v3/profile", Session.token(), null).replace(" ", "").contains("\"offer_pid\":\"BASIC\""));
    }
}
