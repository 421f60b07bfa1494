/*
 * Logs in as the seeded account, opens the membership listed with 0123456789 and picks cancel from
 * the detail's toolbar menu. The confirmation must name the sender. After confirming, the success
 * dialog must show and the server must keep only the failed membership. Pressing OK must finish
 * the detail screen.
 */
package com.solvanor.pdn.membership;

import android.app.Activity;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Cancelling a membership from its detail, after a confirmation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MembershipCancelTest {

    @Test
    public void confirmedCancelDeletesTheMembership() throws Exception {
        final Activity detail = Mbr.tapRow(Mbr.list(Mbr.home(Mbr.LUCIE, Mbr.LUCIE_CODE)), "0123456789");
        Mbr.menu(detail, R.id.cancel_membership);
        // awaitDialog waits for the dialog that holds the given button, and the question is read
        // from that dialog's message view.
        final String question = ((TextView) Session.awaitDialog(detail, R.id.submitButton).getDialog().findViewById(R.id.messageTextView)).getText().toString();
        assertTrue(question, question.contains("Banque Aurore"));

        Mbr.press(detail, R.id.submitButton);
        assertEquals(detail.getString(R.string.membership_details_delete_ok),
                ((TextView) Session.awaitDialog(detail, R.id.okButton).getDialog().findViewById(R.id.messageTextView)).getText().toString());
        // Of the two seeded memberships, only the IN_ERROR one with 0987654321 may remain on the
        // server.
        assertEquals(Arrays.asList("BANQUE_AURORE IN_ERROR 0987654321"), Mbr.summary());

        Mbr.press(detail, R.id.okButton);
        // Host.until yields a boolean that is asserted, so a wait that never sees isFinishing
        // fails the test.
        assertTrue(Host.until(detail::isFinishing));
    }
}
