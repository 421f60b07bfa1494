/*
 * Logs in as the seeded account, which has no postal address, searches the catalogue for Aqua
 * Services and fills the membership form. Submit stays disabled until the checkbox is ticked. The
 * first submit must bring up an address form without adding a membership. Once the address is
 * sent, the form must show a waiting state naming the sender, and the server must hold both the
 * address and a WAITING_SENDER membership for AQ-5521.
 */
package com.solvanor.pdn.membership;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Joining a routed sender in the app, giving the postal address it requires on the way. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoutedMembershipTest {

    @Test
    public void routedSenderAsksForTheMissingAddressThenWaitsForTheSender() throws Exception {
        final Activity add = Mbr.add(Mbr.list(Mbr.home(Mbr.LUCIE, Mbr.LUCIE_CODE)));
        Mbr.search(add, "aqua");
        final Activity form = Mbr.pick(add, "Aqua Services");
        final View submit = form.findViewById(R.id.submitMembershipButton);
        ((EditText) form.findViewById(R.id.field1EditText)).setText("AQ-5521");
        // A filled field alone is not enough; submit is enabled only after the checkbox is ticked.
        assertFalse(submit.isEnabled());
        form.findViewById(R.id.dematCheckbox).performClick();
        assertTrue(submit.isEnabled());
        submit.performClick();

        // the server answers address_required: Lucie has no postal address yet
        assertTrue(Host.until(() -> form.findViewById(R.id.routedAddressFormView) != null
                && form.findViewById(R.id.routedAddressFormView).isShown()));
        final View address = form.findViewById(R.id.routedAddressFormView);
        assertTrue(address.isShown());
        assertTrue(Mbr.texts(address).contains("Aqua Services"));
        // Still two, the seeded ones: the refused submit added no membership on the server.
        assertEquals(2, Mbr.memberships().size());

        ((EditText) address.findViewById(R.id.addressEditText)).setText("5 quai Perrache");
        ((EditText) address.findViewById(R.id.zipCodeEditText)).setText("69002");
        ((EditText) address.findViewById(R.id.cityEditText)).setText("Lyon");
        // Only after this submit does the server list the Aqua membership, checked below.
        address.findViewById(R.id.submitAddressButton).performClick();
        // the address is stored, then the membership is sent again: the sender is to answer
        assertTrue(Host.until(() -> form.findViewById(R.id.infoView) != null
                && form.findViewById(R.id.infoView).findViewById(R.id.stateTextView).isShown()));
        Host.screenshot(form, "membership-routed-waiting");

        final TextView state = (TextView) form.findViewById(R.id.infoView).findViewById(R.id.stateTextView);
        assertTrue(state.isShown());
        assertTrue(state.getText().toString(), state.getText().toString().contains("Aqua Services"));
        // The whole summary is the failure message, so a mismatch shows every membership the
        // server holds.
        assertTrue(Mbr.summary().toString(), Mbr.summary().contains("AQUA WAITING_SENDER AQ-5521"));
        // The profile's addresses must now contain the street typed into the form.
        assertTrue(Mbr.get("/profile/addresses").toString().contains("5 quai Perrache"));
    }
}
