/*
 * Edits the existing phone, adds a second one and saves both on My information. It then leaves and
 * comes back while the saved state shows, and checks that no dialog is left over. The server must
 * hold the edited number under its existing id and the new number, and must no longer hold the old
 * one. A second test opens the phone help and checks its text after a rotation.
 */
package com.solvanor.pdn.profile;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.view.profile.PhoneView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My information - change the phone number and add a second one. */
@RunWith(RobolectricTestRunner.class)
public class PhonesTest {

    @Test
    public void changeThePhoneAndAddAnother() throws Exception {
        final Activity info = Steps.open(Steps.profileTab(), R.id.informationButton);
        assertTrue(Host.until(() -> info.findViewById(R.id.submitButton).isEnabled()));
        final LinearLayout phones = (LinearLayout) info.findViewById(R.id.phonesLinearLayout);
        // Child 0 is the phone the account starts with; editing it keeps its server id, which is
        // checked at the end.
        final PhoneView mobile = (PhoneView) phones.getChildAt(0);
        mobile.phoneEditText.setText("06 98 76 54 32");
        Steps.click(info, R.id.phoneAddButton);
        final PhoneView added = (PhoneView) phones.getChildAt(1);
        added.phoneEditText.setText("01 45 45 45 45");
        // the remove button reads the number it removes (accessibility watcher)
        assertTrue(mobile.removeButton.getContentDescription().toString().endsWith("06 98 76 54 32"));

        Steps.click(info, R.id.submitButton);
        // the changed number is sent first, the new one last
        assertTrue(Host.until(() -> added.getData() != null && added.getData().id != null));
        // the user leaves while the saved state shows, before its dialog closes by itself, then comes back
        Host.leave();
        // The run of 2500 while away is meant to cover the moment the saved-state dialog would
        // close by itself.
        Host.run(2500);
        Host.comeBack();
        assertNull(Session.dialog(info, 0));

        assertEquals(2, phones.getChildCount());
        final String server = Steps.get("/profile/phones");
        // The server returns numbers without spaces, so the typed values are looked up with their
        // spaces removed.
        assertTrue(server, server.contains("\"id\":\"p1\"") && server.contains("0698765432"));
        assertTrue(server, server.contains("0145454545"));
        assertTrue(server, !server.contains("0612345678"));
    }

    @Test
    public void theHelpKeepsItsTextWhenTheScreenTurns() throws Exception {
        final Activity info = Steps.open(Steps.profileTab(), R.id.informationButton);
        assertTrue(Host.until(() -> info.findViewById(R.id.submitButton).isEnabled()));
        Steps.click(info, R.id.phoneInfoButton);
        // The help is opened on the first screen but read on the rotated one, so the dialog must
        // be recreated with the same message.
        final Activity turned = Host.rotate();
        final DialogFragment help = Session.awaitDialog(turned, R.id.okButton);
        assertEquals(info.getString(R.string.profile_edition_phone_info),
                ((TextView) help.getDialog().findViewById(R.id.messageTextView)).getText().toString());
    }
}
