package com.solvanor.pdn.settings;

import android.app.Activity;
import android.support.v4.app.DialogFragment;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.data.profile.Profile;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.network.client.PdnClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Restore purchases from Settings. Without a store, Restore stays disabled; with the store,
 * which answers unpaid, nothing is restored; once the test sets a paid subscription in the store, the
 * restore reports it to the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RestorePurchaseTest {

    @Test
    public void restoreFindsNothingUnpaidThenReportsAPaidSubscription() throws Exception {
        final Activity home = Steps.home();

        // no store on the device: billing never starts, so there is nothing to restore from
        Activity settings = Steps.drawer(home, R.id.settingsTextView);
        Host.run(1000);
        assertFalse(settings.findViewById(R.id.restoreButton).isEnabled());
        Host.back(home);

        final PlayStore store = PlayStore.install();
        settings = Steps.drawer(home, R.id.settingsTextView);
        assertTrue(Host.until(settings.findViewById(R.id.restoreButton)::isEnabled));

        settings.findViewById(R.id.restoreButton).performClick();
        DialogFragment dialog = Session.awaitDialog(settings, R.id.messageTextView);
        assertEquals("Purchases could not be restored.", Steps.message(dialog));
        Steps.tap(dialog, R.id.okButton);
        assertTrue(Session.call("GET", "/api/v3/profile", Session.token(), null).replace(" ", "").contains("\"offer_pid\":\"BASIC\""));

        store.paid("GPA.1234-5678-9012-34567", "token-premium-1");
        settings.findViewById(R.id.restoreButton).performClick();
        dialog = Session.awaitDialog(settings, R.id.messageTextView);
        assertEquals("Purchases restored", Steps.message(dialog));
        Steps.tap(dialog, R.id.okButton);
        assertEquals(Profile.ProfileOffer.PREMIUM, PdnClient.getUser().getProfile().offerPid);
        assertTrue(Session.call("GET", "/api/v3/profile", Session.token(), null).replace(" ", "").contains("\"offer_pid\":\"PREMIUM\""));
    }
}
