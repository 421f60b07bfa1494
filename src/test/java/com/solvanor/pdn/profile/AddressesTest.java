/*
 * Adds a postal address on My information with the city left empty. It checks the city field's
 * error and that the server did not get the address, then fills the city and saves. Saving
 * succeeds once the view's data carries a server id, after which the address shows as awaiting
 * validation both on screen and on the server.
 */
package com.solvanor.pdn.profile;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.solvanor.pdn.R;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.view.profile.AddressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My information - add a postal address; the form refuses it while the city is empty. */
@RunWith(RobolectricTestRunner.class)
public class AddressesTest {

    @Test
    public void addAnAddressOnceEveryRequiredFieldIsFilled() throws Exception {
        final Activity info = Steps.open(Steps.profileTab(), R.id.informationButton);
        assertTrue(Host.until(() -> info.findViewById(R.id.submitButton).isEnabled()));
        final LinearLayout addresses = (LinearLayout) info.findViewById(R.id.addressesLinearLayout);
        Steps.click(info, R.id.addressAddButton);
        // The new row is taken at index 1, so the list is expected to hold exactly one address
        // before the add.
        final AddressView added = (AddressView) addresses.getChildAt(1);
        added.aliasEditText.setText("Bureau");
        added.addressEditText.setText("5 place Bellecour");
        added.zipCodeEditText.setText("69002");

        Steps.click(info, R.id.submitButton);
        // Running for 1000 before the checks leaves room for a request to be made if the view did
        // send one, so the absence check below means something.
        Host.run(1000);
        // the view checks the required fields itself: no request is sent
        assertEquals(info.getString(R.string.error_empty_field), String.valueOf(added.cityEditText.getError()));
        assertFalse(Steps.get("/profile/addresses").contains("Bellecour"));

        added.cityEditText.setText("Lyon");
        Steps.click(info, R.id.submitButton);
        // An id on the view's data is the sign the server stored the address; the view's data has
        // none while the address is unsaved.
        assertTrue(Host.until(() -> added.getData() != null && added.getData().id != null));

        assertNull(added.cityEditText.getError());
        // a new address waits for the code mailed to it
        assertEquals(View.VISIBLE, added.validateAddressButton.getVisibility());
        final String server = Steps.get("/profile/addresses");
        assertTrue(server, server.contains("\"street_address\":\"5 place Bellecour\"") && server.contains("\"valid\":false"));
    }
}
