/*
 * Runs the seeded share s1 through a fixed sequence of edits on its detail screen and, after each
 * one, reads the share back from the server through PdnClient.getClient(). The order matters: the
 * end date is set first, the toggle then switches the share off, a second toggle switches it back
 * on, and the send-again footer is used only while the share is on. Deletion comes last and closes
 * the screen.
 */
package com.solvanor.pdn.shares;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.network.client.IDigiposteService;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.ui.activity.impl.sharing.ShareDetailActivity;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seeded share opened from the list shows its documents; its end date is moved, it is switched
 * off and on again, its link offered again, and it is deleted - each change lands on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageShareTest {

    @Test
    public void changesEndDateSwitchesOffAndOnResendsAndDeletes() throws Exception {
        AppCompatActivity home = (AppCompatActivity) Session.home();
        final IDigiposteService server = PdnClient.getClient();
        final String id = "s1";

        Shares.row(Shares.openTab(home), "Dossier pour l'agence").performClick();
        final AppCompatActivity detail = (AppCompatActivity) Shares.next();
        assertEquals(ShareDetailActivity.class, detail.getClass());
        final ViewGroup documents = (ViewGroup) detail.findViewById(R.id.documentsLayout);
        // The detail screen fills its document list after it opens, so the count of two is polled.
        assertTrue(Host.until(() -> documents.getChildCount() == 2));
        assertNotNull(Shares.find(documents, "Bail appartement"));
        assertTrue(((TextView) detail.findViewById(R.id.documentsNumberTextView)).getText().toString().contains("2"));

        // end date: twenty days from today
        final LocalDate day = LocalDate.now().plusDays(20);
        Shares.pickDate(detail.findViewById(R.id.endDateTextView), detail, day);
        // The wait lasts until the server holds the picked day and no dialog is left on the detail
        // screen.
        assertTrue(Host.until(() -> day.equals(LocalDate.fromDateFields(server.getShareData(id).endDate)) && Session.dialog(detail, 0) == null));

        // off: the link ends now and can no longer be sent
        View toggle = detail.findViewById(R.id.activeToggleButton);
        final View again = detail.findViewById(R.id.sharing_details_footer_send_again);
        // 200 ms of pending work runs before each toggle tap.
        Host.run(200);
        toggle.performClick();
        assertTrue(Host.until(() -> !again.isEnabled()));
        // Switching the share off sets its end date on the server to now or earlier, and the
        // send-again footer becomes disabled.
        assertFalse(server.getShareData(id).endDate.after(new Date()));

        // on again: one week from today
        Host.run(200);
        toggle.performClick();
        assertTrue(Host.until(again::isEnabled));
        // Switching the share on sets its end date to seven days from today, not back to the day
        // picked earlier.
        assertEquals(LocalDate.now().plusDays(7), LocalDate.fromDateFields(server.getShareData(id).endDate));
        again.performClick();
        // Send again opens the same choice dialog as the create flow, with an email entry.
        assertNotNull(Session.awaitDialog(detail, R.id.sharing_choice_mode_email));

        shadowOf(detail).clickMenuItem(R.id.delete);
        Session.awaitDialog(detail, R.id.submitButton).getDialog().findViewById(R.id.submitButton).performClick();
        // The confirmed deletion closes the detail screen, and the server then has no share left.
        assertTrue(Host.until(detail::isFinishing));
        assertEquals(0, server.getWithDocuments().shareDataAndDocuments.size());
    }
}
