/*
 * Changes the secret code on the settings password screen and checks each answer along the way. An
 * empty submit gets one message, a five-digit code gets another, and a wrong current code is
 * refused by the server. The right code then changes it. Each attempt after the first goes through
 * enter, which clears and retypes both fields. Between attempts, login sends the app's own login
 * request and waits for its success or failure event, to learn which code the server accepts.
 */
package com.solvanor.pdn.settings;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.credentials.PostLoginRequest;
import com.solvanor.pdn.ui.activity.impl.settings.SettingsActivity;
import com.solvanor.pdn.ui.activity.impl.settings.SettingsPasswordActivity;
import com.solvanor.pdn.ui.view.SecretKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Change the secret code from Settings, after a wrong current code and a too short one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangeSecretCodeTest {

    /**
     * Six digits; the five-digit "13579" used below gets the invalid code message.
     */
    private static final String NEW_CODE = "135790";

    /**
     * Null means no login answer has arrived yet; login resets it to null before each request and
     * waits until an event sets it.
     */
    private Boolean mLoggedIn;

    /**
     * Called with the success event once login has registered this test with PdnEventManager.
     */
    public void onEvent(PostLoginRequest.SuccessEvent event) {
        mLoggedIn = true;
    }

    public void onEvent(PostLoginRequest.FailureEvent event) {
        mLoggedIn = false;
    }

    @Test
    public void wrongCurrentCodeIsRefusedThenTheRightOneChangesIt() throws Exception {
        final Activity settings = Steps.drawer(Steps.home(), R.id.settingsTextView);
        assertEquals(SettingsActivity.class, settings.getClass());
        ((ListView) settings.findViewById(R.id.listView)).performItemClick(null, 2, 2);
        final Activity screen = Host.next();
        assertEquals(SettingsPasswordActivity.class, screen.getClass());

        // nothing typed
        screen.findViewById(R.id.submitButton).performClick();
        DialogFragment dialog = Session.awaitDialog(screen, R.id.messageTextView);
        assertEquals("Enter a secret code", Steps.message(dialog));
        Steps.tap(dialog, R.id.okButton);

        // a new code of five digits
        enter(screen, Session.CODE, "13579");
        assertEquals("Invalid secret code", Steps.message(Session.awaitDialog(screen, R.id.messageTextView)));
        // The dialog is already up after the await above, so the non-waiting lookup is enough to
        // dismiss it.
        Steps.tap(Session.dialog(screen, R.id.messageTextView), R.id.okButton);

        // a wrong current code: the server refuses it
        enter(screen, "111111", NEW_CODE);
        dialog = Session.awaitDialog(screen, R.id.messageTextView);
        assertEquals("The old password is incorrect.", Steps.message(dialog));
        Steps.tap(dialog, R.id.okButton);
        // The refused attempt must not have changed anything: the old code still logs in.
        assertEquals(Boolean.TRUE, login(Session.CODE));

        // the right one
        enter(screen, Session.CODE, NEW_CODE);
        dialog = Session.awaitDialog(screen, R.id.messageTextView);
        assertEquals("Your secret code was changed.", Steps.message(dialog));
        Steps.tap(dialog, R.id.okButton);
        // A successful change finishes the password screen as soon as its dialog is dismissed.
        assertTrue(screen.isFinishing());

        // the server now takes the new code and no longer the old one
        assertEquals(Boolean.TRUE, login(NEW_CODE));
        // The old code must now fail, which shows the server replaced it and did not simply add
        // the new one.
        assertEquals(Boolean.FALSE, login(Session.CODE));
    }

    /** Clears both fields with the keyboard's delete key, types both codes and submits. */
    private static void enter(Activity screen, String current, String fresh) throws Exception {
        final SecretKeyboard keyboard = screen.findViewById(R.id.secretKeyboard);
        // The current code goes into the first field and the new one into the confirm field; each
        // field is selected first so the keyboard types into it.
        for (int field : new int[]{R.id.passwordEditTextView, R.id.passwordConfirmEditTextView}) {
            screen.findViewById(field).performClick();
            Host.run(20);
            keyboard.findViewById(R.id.buttonDelete).performClick();
            Host.run(20);
            Session.type(keyboard, field == R.id.passwordEditTextView ? current : fresh);
        }
        screen.findViewById(R.id.submitButton).performClick();
    }

    /** Whether the server takes this code for the seeded login, asked through the app's own request. */
    private Boolean login(String code) throws Exception {
        PdnEventManager.getInstance().registerIfNeeded(this);
        // Resetting before the request keeps the wait below from returning an earlier call's
        // answer.
        mLoggedIn = null;
        PdnRequestManager.executeRequest(new PostLoginRequest(Session.LOGIN, code));
        Host.until(() -> mLoggedIn != null);
        return mLoggedIn;
    }
}
