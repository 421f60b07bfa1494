package com.solvanor.pdn.settings;

import android.app.Activity;
import android.support.v4.app.DialogFragment;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.profile.Profile;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.ui.dialog.impl.PdnSimpleDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 57: restore purchases from Settings. The store answers unpaid and nothing is restored; once
 * the test sets a paid subscription in the store, the restore reports it to the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RestorePurchaseTest {

    @Test
    public void restoreFindsNothingUnpaidThenReportsAPaidSubscription() throws Exception {
        final Activity home = Steps.home();
        final PlayStore store = PlayStore.install();
        final Activity settings = Steps.drawer(home, R.id.settingsTextView);
        Host.run(1000);
        assertTrue(settings.findViewById(R.id.restoreButton).isEnabled());

        settings.findViewById(R.id.restoreButton).performClick();
        DialogFragment dialog = Steps.await(settings, PdnSimpleDialogFragment.class);
        assertEquals("Purchases could not be restored.", Steps.message(dialog));
        Steps.tap(dialog, R.id.okButton);
        assertTrue(Steps.get("/profile").replace(" ", "").contains("\"offer_pid\":\"BASIC\""));

        store.paid("GPA.1234-5678-9012-34567", "token-premium-1");
        settings.findViewById(R.id.restoreButton).performClick();
        dialog = Steps.await(settings, PdnSimpleDialogFragment.class);
        assertEquals("Purchases restored", Steps.message(dialog));
        Steps.tap(dialog, R.id.okButton);
        assertEquals(Profile.ProfileOffer.PREMIUM, PdnClient.getUser().getProfile().offerPid);
        assertTrue(Steps.get("/profile").replace(" ", "").contains("\"offer_pid\":\"PREMIUM\""));
    }
}
