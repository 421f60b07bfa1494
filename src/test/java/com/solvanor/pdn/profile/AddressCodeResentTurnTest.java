/*
 * Adds and saves an office address, asks for its code again, then rotates the screen while the
 * progress dialog is open. The dialog recreated after the rotation must still show both the
 * progress message and the resend message.
 */
package com.solvanor.pdn.profile;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.view.profile.AddressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The dialog of a code being sent again, recreated when the screen turns, shows the same texts. */
@RunWith(RobolectricTestRunner.class)
public class AddressCodeResentTurnTest {

    @Test
    public void theSendingDialogKeepsItsTextsWhenTheScreenTurns() throws Exception {
        final Activity info = Steps.open(Steps.profileTab(), R.id.informationButton);
        assertTrue(Host.until(() -> info.findViewById(R.id.submitButton).isEnabled()));
        final AddressView added = Steps.addOfficeAddress(info);
        Steps.click(added.sendCodeAgainTextView);
        // Waiting for the dialog before rotating makes sure the rotation happens while the resend
        // is shown, not before it starts.
        Session.awaitDialog(info, R.id.progressLayout);

        final Activity turned = Host.rotate();
        // The dialog is looked up again on the screen returned by the rotation, so the texts come
        // from the recreated dialog rather than the one opened before.
        final Dialog dialog = Session.awaitDialog(turned, R.id.progressLayout).getDialog();
        assertEquals(turned.getString(R.string.dialog_progress_message), ((TextView) dialog.findViewById(R.id.messageTextView)).getText().toString());
        assertEquals(turned.getString(R.string.profile_edition_adress_resend_message), ((TextView) dialog.findViewById(R.id.validationTextView)).getText().toString());
    }
}
