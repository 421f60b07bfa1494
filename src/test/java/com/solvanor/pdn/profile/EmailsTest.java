/*
 * Adds a malformed email on My information and checks that the server's refusal shows on that row
 * and stores nothing. It then corrects the address, removes the existing email and saves both
 * changes together. Afterwards the screen holds a single row, the removed view is detached, and
 * the server list contains only the new address.
 */
package com.solvanor.pdn.profile;

import android.app.Activity;
import android.widget.LinearLayout;

import com.solvanor.pdn.R;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.view.profile.EmailView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My information - add an email (refused while malformed) and remove the old one. */
@RunWith(RobolectricTestRunner.class)
public class EmailsTest {

    @Test
    public void addAnEmailAndRemoveTheOldOne() throws Exception {
        final Activity info = Steps.open(Steps.profileTab(), R.id.informationButton);
        assertTrue(Host.until(() -> info.findViewById(R.id.submitButton).isEnabled()));
        final LinearLayout emails = (LinearLayout) info.findViewById(R.id.emailsLinearLayout);
        // Child 0 is the email the account starts with; its remove button is used later, in the
        // same save as the corrected address.
        final EmailView old = (EmailView) emails.getChildAt(0);
        assertEquals("claire.martin@example.org", old.emailEditText.getText().toString());

        Steps.click(info, R.id.emailAddButton);
        final EmailView added = (EmailView) emails.getChildAt(1);
        added.emailEditText.setText("claire.pro@example");
        Steps.click(info, R.id.submitButton);
        // The test waits for the error to appear because it only comes once the submit is
        // answered.
        assertTrue(Host.until(() -> added.emailEditText.getError() != null));
        // the server refuses the malformed address: the error shows on its row, nothing is stored
        assertNotNull(added.emailEditText.getError());
        assertFalse(Steps.get("/profile/emails").contains("claire.pro"));

        added.emailEditText.setText("claire.pro@example.net");
        Steps.click(old.removeButton);
        Steps.click(info, R.id.submitButton);
        // the old address is deleted first, the new one is sent last
        assertTrue(Host.until(() -> added.getData() != null && added.getData().id != null));

        assertNull(added.emailEditText.getError());
        // A removed row is taken out of the layout, so its view has no parent and the row count
        // drops to one.
        assertNull(old.getParent());
        assertEquals(1, emails.getChildCount());
        final String server = Steps.get("/profile/emails");
        assertTrue(server, server.startsWith("200") && server.contains("claire.pro@example.net"));
        assertFalse(server, server.contains("claire.martin@example.org"));
    }
}
