/*
 * Logs in as the seeded account and opens the drawer's memberships list, which must be a
 * MembershipsActivity. Its rows must show the failed membership before the active one. The server
 * must hold exactly those two memberships, whatever their order.
 */
package com.solvanor.pdn.membership;

import android.app.Activity;

import com.solvanor.pdn.R;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.membership.MembershipsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The drawer's "Providers" lists the user's memberships, the failed ones first. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MembershipsListTest {

    @Test
    public void providersListsTheServersMembershipsFailedFirst() throws Exception {
        final Activity list = Mbr.list(Mbr.home(Mbr.LUCIE, Mbr.LUCIE_CODE));
        Host.screenshot(list, "memberships-list");

        assertEquals(MembershipsActivity.class, list.getClass());
        final String rows = Mbr.texts(list.findViewById(R.id.recyclerView));
        // both Banque Aurore memberships, the one whose login failed above the active one
        assertTrue(rows, rows.startsWith("Banque Aurore | Invalid username or password | Banque Aurore | ID: 0123456789"));
        // Sets are compared because the order of the server's list is not checked, only its
        // content.
        assertEquals(new HashSet<>(Arrays.asList("BANQUE_AURORE IN_ERROR 0987654321", "BANQUE_AURORE ACTIVE 0123456789")),
                new HashSet<>(Mbr.summary()));
    }
}
