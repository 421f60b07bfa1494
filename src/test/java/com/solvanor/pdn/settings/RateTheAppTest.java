/*
 * Installs a store package, launches the app, seeds the rating counters, then closes the tutorial,
 * logs in and accepts both rating dialogs with their submit button. The counters are written after
 * Host.launch and before home is reached, so home reads a first launch eight days back and four
 * earlier launches. The test then looks for the store's VIEW intent among the started activities
 * and checks the rating state saved in PdnPreferenceManager.sRating.
 */
package com.solvanor.pdn.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.preference.manager.PdnPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * On the fifth launch, eight days after the first, with the Play Store on the device, home
 * asks whether the user likes the app; yes, then yes again, opens the app's page in the store.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RateTheAppTest {

    @Test
    public void likeThenRateOpensTheStorePage() throws Exception {
        // The store package is registered with the package manager shadow before launch, so the
        // app finds it installed.
        final PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(Host.app().getPackageManager()).installPackage(store);

        Host.launch();
        // four launches already made, the first eight days ago
        PdnPreferenceManager.getInstance().saveRatingSinceFirstLaunchData(System.currentTimeMillis() - 8 * 86400000L, 4);
        Host.next().findViewById(R.id.tutorial_closeButton).performClick();
        final Activity home = Session.login(Host.next(), Session.LOGIN, Session.CODE);
        Host.run(300);

        DialogFragment dialog = Session.awaitDialog(home, R.id.submitButton);
        assertEquals("Do you like the app?", Steps.message(dialog));
        Steps.tap(dialog, R.id.submitButton);
        dialog = Session.awaitDialog(home, R.id.submitButton);
        assertEquals("Would you rate the app?", Steps.message(dialog));
        Steps.tap(dialog, R.id.submitButton);

        Intent market = shadowOf(Host.app()).getNextStartedActivity();
        // Other activities may have been started before the store page, so intents are skipped
        // until the first ACTION_VIEW; if none is found, market ends up null and the next
        // assertion throws.
        while (market != null && !Intent.ACTION_VIEW.equals(market.getAction())) {
            market = shadowOf(Host.app()).getNextStartedActivity();
        }
        assertEquals("market://details?id=com.solvanor.pdn", market.getDataString());
        assertFalse(PdnPreferenceManager.sRating.showAgain);
        // The count is five: the four seeded launches plus this one.
        assertEquals(5, PdnPreferenceManager.sRating.launchesSinceFirstLaunch);
    }
}
