package com.solvanor.pdn.account;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * "forgot your code" asks the server to mail a reset to the account's address; the dialog refuses
 * what is not an address, and an address the server does not know gets the app's error.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotCodeTest {

    @Test
    public void resetIsAskedForAKnownAddressOnly() throws Exception {
        Host.launch();
        Host.next().findViewById(R.id.tutorial_closeButton).performClick();
        final Activity login = Host.next();

        // the login typed is not an address: the dialog opens empty and refuses one that is not either
        ((EditText) login.findViewById(R.id.loginEditText)).setText("claire");
        DialogFragment dialog = forgot(login);
        final EditText address = dialog.getDialog().findViewById(R.id.loginEditText);
        assertEquals("", address.getText().toString());
        address.setText("claire.martin@example");
        Ui.click(dialog, R.id.okButton);
        assertEquals(login.getString(R.string.dialog_forgot_password_error_email), address.getError().toString());
        assertNotNull(Session.dialog(login, R.id.loginEditText));

        address.setText("nobody@example.org");
        Ui.click(dialog, R.id.okButton);
        final DialogFragment error = Session.awaitDialog(login, R.id.messageTextView);
        assertNull(Session.dialog(login, R.id.loginEditText));
        assertTrue(error instanceof PdnErrorDialogFragment);
        assertEquals(login.getString(R.string.error_default), Ui.text(error, R.id.messageTextView));
        Ui.click(error, R.id.okButton);

        // an address typed as login is offered in the dialog; the server takes the request
        ((EditText) login.findViewById(R.id.loginEditText)).setText(Session.LOGIN);
        dialog = forgot(login);
        assertEquals(Session.LOGIN, ((EditText) dialog.getDialog().findViewById(R.id.loginEditText)).getText().toString());
        Ui.click(dialog, R.id.okButton);
        final DialogFragment done = Session.awaitDialog(login, R.id.messageTextView);
        assertEquals(login.getString(R.string.credentials_message_confirm_android, Session.LOGIN),
                Ui.text(done, R.id.messageTextView));
    }

    private static DialogFragment forgot(Activity login) throws InterruptedException {
        login.findViewById(R.id.forgotPwdTextView).performClick();
        return Session.awaitDialog(login, R.id.loginEditText);
    }
}
