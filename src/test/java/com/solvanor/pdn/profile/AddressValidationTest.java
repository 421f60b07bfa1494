/*
 * Adds and saves an office address, has its validation code sent again, then submits a code the
 * server refuses and then one it accepts. Each step is checked on screen (progress dialog, error
 * on the code field, validate button hidden) and on the server's address list read back over HTTP.
 */
package com.solvanor.pdn.profile;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.view.profile.AddressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Ask for the mailed code again, then validate the new address with it (a wrong code is refused). */
@RunWith(RobolectricTestRunner.class)
public class AddressValidationTest {

    @Test
    public void resendTheCodeThenValidateTheAddress() throws Exception {
        final Activity info = Steps.open(Steps.profileTab(), R.id.informationButton);
        assertTrue(Host.until(() -> info.findViewById(R.id.submitButton).isEnabled()));
        final AddressView added = Steps.addOfficeAddress(info);

        Steps.click(added.sendCodeAgainTextView);
        final DialogFragment sent = Session.awaitDialog(info, R.id.progressLayout);
        // the letter is sent again: the progress dialog turns to its done state, then closes
        assertTrue(Host.until(() -> sent.getDialog().findViewById(R.id.validationTextView).getVisibility() == View.VISIBLE));
        // Waiting until Session.dialog(info, 0) gives null makes sure the resend dialog is gone
        // before the validate button is clicked.
        assertTrue(Host.until(() -> Session.dialog(info, 0) == null));

        Steps.click(added.validateAddressButton);
        final DialogFragment input = Session.awaitDialog(info, R.id.editText);
        final EditText code = (EditText) input.getDialog().findViewById(R.id.editText);
        code.setText("ZZZZZZ");
        Steps.click(input.getDialog().findViewById(R.id.submitButton));
        assertTrue(Host.until(() -> code.getError() != null));
        // The refused code leaves the address unvalidated on the server, so its stored entry still
        // carries valid false.
        assertTrue(Steps.get("/profile/addresses").contains("\"valid\":false"));

        code.setText("A1B2C3");
        Host.run(50);
        Steps.click(input.getDialog().findViewById(R.id.submitButton));
        // The validate button disappearing is the screen's sign of success. The server check then
        // requires the address to be present and no entry to be marked invalid.
        assertTrue(Host.until(() -> added.validateAddressButton.getVisibility() == View.GONE));
        final String server = Steps.get("/profile/addresses");
        assertTrue(server, server.contains("5 place Bellecour") && !server.contains("\"valid\":false"));
    }
}
