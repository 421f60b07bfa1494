/*
 * Drives the membership form for a collected sender. It opens the add screen from the membership
 * list, searches, picks a sender, and checks its three-field form. It checks that the
 * forgotten-password link starts a browser VIEW intent. It checks that an empty required password
 * keeps submit disabled and marks that field, with no dialog and no new membership. Once the
 * password is filled, the submit must show the success dialog and add the membership to the
 * summary. Mbr.summary is read both before and after, which shows the refused send added nothing.
 */
package com.solvanor.pdn.membership;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Joining a collected sender with its login form; a missing required field stops the send. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectedMembershipTest {

    @Test
    public void joinsBanqueAuroreOnceEveryRequiredFieldIsFilled() throws Exception {
        final Activity add = Mbr.add(Mbr.list(Session.home()));
        Mbr.search(add, "aurore");
        final Activity form = Mbr.pick(add, "Banque Aurore");
        final ViewGroup inputs = (ViewGroup) form.findViewById(R.id.formLinearLayout);
        // The form holds one row per field, in the order login, password, email, and each row has
        // its own formEditText.
        assertEquals(3, inputs.getChildCount());
        final EditText login = (EditText) inputs.getChildAt(0).findViewById(R.id.formEditText);
        final EditText password = (EditText) inputs.getChildAt(1).findViewById(R.id.formEditText);
        final EditText email = (EditText) inputs.getChildAt(2).findViewById(R.id.formEditText);
        // The email field is prefilled with the session's login.
        assertEquals(Session.LOGIN, email.getText().toString());

        // "Forgotten password" opens the sender's page in the browser
        form.findViewById(R.id.forgotPwdTextView).performClick();
        // The browser intent is read back from the shadow application, not run; only the end of
        // its URL is checked.
        final Intent browser = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("/aurore_password.html"));

        // the password is required: the button stays off and the keyboard's "send" marks the field
        login.setText("0123456789");
        assertFalse(form.findViewById(R.id.submitButton).isEnabled());
        // The keyboard's send action on the last field runs validation even though the button is
        // off, and Host.run(1500) gives it time to finish.
        email.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Host.run(1500);
        assertNotNull(password.getError());
        // Only the empty required field is marked; the filled login carries no error.
        assertNull(login.getError());
        assertNull(Session.dialog(form, 0));
        // The summary still lists only the membership that was there before, so nothing was
        // created.
        assertEquals(Arrays.asList("ELECTRA ACTIVE CL-778812"), Mbr.summary());

        password.setText("s3cret");
        // With every required field filled, the button turns on.
        assertTrue(form.findViewById(R.id.submitButton).isEnabled());
        form.findViewById(R.id.submitButton).performClick();
        final android.app.Dialog joined = Session.awaitDialog(form, R.id.okButton).getDialog();
        Host.screenshot(form, "membership-collected-joined");
        assertEquals(form.getString(R.string.membership_create_success_message),
                ((android.widget.TextView) joined.findViewById(R.id.messageTextView)).getText().toString());
        // The new membership's summary line carries the login exactly as typed.
        assertTrue(Mbr.summary().contains("BANQUE_AURORE ACTIVE 0123456789"));

        Mbr.press(form, R.id.okButton);
        assertTrue(Host.until(form::isFinishing));
    }
}
