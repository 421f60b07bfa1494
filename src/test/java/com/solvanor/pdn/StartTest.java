/*
 * Checks the first-run order of screens. Host.launch returns the splash, and each Host.next
 * returns the screen that the step before it opened: first the tutorial, then login once the
 * tutorial is closed.
 */
package com.solvanor.pdn;

import android.app.Activity;

import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.LoginActivity;
import com.solvanor.pdn.ui.activity.impl.SplashActivity;
import com.solvanor.pdn.ui.activity.impl.help.tutorial.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The app starts on its splash, then shows the tutorial on a first run, then login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunGoesFromSplashThroughTutorialToLogin() throws Exception {
        final Activity splash = Host.launch();
        assertEquals(SplashActivity.class, splash.getClass());

        final Activity tutorial = Host.next();
        assertEquals(TutorialActivity.class, tutorial.getClass());

        // The click must come before Host.next, since login is the screen that closing the
        // tutorial opens.
        tutorial.findViewById(R.id.tutorial_closeButton).performClick();
        assertEquals(LoginActivity.class, Host.next().getClass());
    }
}
