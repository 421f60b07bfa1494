package com.solvanor.pdn.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.HomeActivity;
import com.solvanor.pdn.ui.activity.impl.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The session lock (PdnScreenReceiver, PdnActivityLifecycleCallbacks): a screen turned off for a
 * minute comes back as it was; off for more than five minutes, it asks for the secret code again.
 */
@RunWith(RobolectricTestRunner.class)
// the lock reads the wall clock: instrumented, its class reads the host's clock, which the test moves on
@Config(instrumentedPackages = "com.solvanor.pdn.application")
public class SessionLockTest {

    @Test
    public void screenOffBeyondFiveMinutesAsksToLogInAgain() throws Exception {
        final Activity home = Ui.closeHelp(Session.home());

        screenOff(home, Duration.ofMinutes(1));
        screenOn(home);
        assertNull(Host.next(1000));

        screenOff(home, Duration.ofMinutes(6));
        screenOn(home);
        final Activity login = Host.next();
        assertEquals(LoginActivity.class, login.getClass());

        // the same user logs in again and finds the home screen it left
        ((EditText) login.findViewById(R.id.loginEditText)).setText(Session.LOGIN);
        Session.type(login.findViewById(R.id.secretKeyboard), Session.CODE);
        login.findViewById(R.id.submitButton).performClick();
        assertTrue(Host.until(login::isFinishing));
        assertNull(Host.next(1000));
        assertEquals(home, Host.back(home));
        assertNull(Host.next(1000));
        assertTrue(((HomeActivity) home).isRunning());
        assertTrue(Session.call("GET", "/api/v3/profile", Session.token(), null).startsWith("200 "));
    }

    /** The user presses the power button: the receivers hear it, the screen in front pauses and stops. */
    private static void screenOff(Activity front, Duration time) {
        Host.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        controller(front).pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private static void screenOn(Activity front) throws InterruptedException {
        controller(front).restart().resume();
        Host.run(200);
    }

    private static ActivityController<?> controller(Activity activity) {
        return ReflectionHelpers.getField(Shadow.extract(activity), "controller");
    }
}
