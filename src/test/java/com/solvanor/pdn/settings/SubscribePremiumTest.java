package com.solvanor.pdn.settings;

import android.app.Activity;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.PremiumActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnProgressDialogFragment;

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
 * Job 56: the premium offer. Without a store, purchases are unavailable; with the store, the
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
        Host.run(1000);
        assertEquals("Purchases are unavailable.", ShadowToast.getTextOfLatestToast());
        assertNull(Steps.dialog(premium, PdnProgressDialogFragment.class));
        assertEquals("Premium", premium.getTitle().toString());
        assertFalse(premium.findViewById(R.id.subscribeButton).isEnabled());
        Host.back(home);

        // the store: the subscription is offered, but its purchase is not paid
        PlayStore.install();
        ShadowToast.reset();
        premium = Steps.drawer(home, R.id.myOfferButton);
        Host.run(1500);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(Steps.dialog(premium, PdnProgressDialogFragment.class));
        final TextView subscribe = premium.findViewById(R.id.subscribeButton);
        assertTrue(subscribe.isEnabled());
        assertEquals("Subscribe for 2 euros a month", subscribe.getText().toString());

        subscribe.performClick();
        Host.run(1000);
        assertEquals("The purchase failed.", ShadowToast.getTextOfLatestToast());
        assertNull(Steps.dialog(premium, PdnProgressDialogFragment.class));
        assertEquals("Premium", premium.getTitle().toString());
        assertTrue(Steps.get("/profile").replace(" ", "").contains("\"offer_pid\":\"BASIC\""));
    }
}
