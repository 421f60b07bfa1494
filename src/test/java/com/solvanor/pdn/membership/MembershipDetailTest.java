/*
 * Logs in as the seeded account and opens the detail of the membership listed with 0123456789. The
 * screen must show the sender and a received statement. Picking refresh from the toolbar menu must
 * raise the success toast, and the server must then report for m21 that nothing new was
 * downloaded.
 */
package com.solvanor.pdn.membership;

import android.app.Activity;

import com.solvanor.pdn.R;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.membership.MembershipDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A membership's detail (folder, received documents) and a forced new collection. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MembershipDetailTest {

    @Test
    public void showsTheReceivedDocumentsAndForcesACollection() throws Exception {
        final Activity detail = Mbr.tapRow(Mbr.list(Mbr.home(Mbr.LUCIE, Mbr.LUCIE_CODE)), "0123456789");
        Host.screenshot(detail, "membership-detail");
        assertEquals(MembershipDetailActivity.class, detail.getClass());
        final String screen = Mbr.screen(detail);
        // screen joins every visible text of the window, so both strings may come from any view of
        // the detail.
        assertTrue(screen, screen.contains("Banque") && screen.contains("Relevé de compte février 2016"));

        Mbr.menu(detail, R.id.refresh_collect);
        // shownToastCount counts the toasts shown during this test, so the wait ends at the first
        // toast after the menu action.
        assertTrue(Host.until(() -> ShadowToast.shownToastCount() > 0));
        assertEquals(detail.getString(R.string.membership_refresh_collected_document_success), ShadowToast.getTextOfLatestToast());
        // status_details is read from the server for m21, the membership opened above.
        assertEquals("COMPLETED_NOTHING_NEW_TO_DOWNLOAD", Mbr.membership("m21").get("status_details").getAsString());
    }
}
