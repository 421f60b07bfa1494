/*
 * Logs in first with a wrong secret code, which must show the invalid-credentials error and leave
 * the user on login. It then logs in with the seeded code, which opens home. Last, it calls the
 * API with the token the app now holds, to prove the server has that session.
 */
package com.solvanor.pdn.account;

import android.app.Activity;
import android.widget.EditText;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.HomeActivity;
import com.solvanor.pdn.ui.activity.impl.LoginActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in with the seeded account; a wrong secret code shows the app's error first. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void wrongCodeShowsTheErrorThenTheRightCodeOpensHome() throws Exception {
        Host.launch();
        Host.next().findViewById(R.id.tutorial_closeButton).performClick();
        final Activity login = Host.next();
        assertEquals(LoginActivity.class, login.getClass());

        ((EditText) login.findViewById(R.id.loginEditText)).setText(Session.LOGIN);
        // A six-digit code that differs from Session.CODE. Session.type finds the keys by their
        // labels, so the digits are typed whatever the keyboard's shuffle.
        Session.type(login.findViewById(R.id.secretKeyboard), "739154");
        login.findViewById(R.id.submitButton).performClick();
        final PdnErrorDialogFragment error = (PdnErrorDialogFragment) Session.awaitDialog(login, R.id.messageTextView);
        assertNotNull(error);
        assertEquals(login.getString(R.string.error_invalid_credentials), Ui.text(error, R.id.messageTextView));
        // No new screen within 500 ms: a refused login does not leave the login activity.
        assertNull(Host.next(500));

        Ui.click(error, R.id.okButton);
        // The keyboard's delete key is pressed before the right code is typed. Host.run(20) then
        // lets the main looper take the click, as Session.type does between keys, so that the next
        // presses are not dropped.
        login.findViewById(R.id.buttonDelete).performClick();
        Host.run(20);
        final Activity home = Session.login(login, Session.LOGIN, Session.CODE);
        assertEquals(HomeActivity.class, home.getClass());

        // the server holds the session the chain opened: its token reads the account's profile
        final String profile = Session.call("GET", "/api/v3/profile", Session.token(), null);
        // profile is also the failure message, so a failed assertion prints the status and body.
        // The "200 " prefix comes from the "status body" form that Session.call returns.
        assertTrue(profile, profile.startsWith("200 ") && profile.contains("\"login\":\"" + Session.LOGIN + "\"")
                && profile.contains("last_connexion_date"));
    }
}
