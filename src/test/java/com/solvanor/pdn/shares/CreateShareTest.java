/*
 * Drives the create flow from the Shares tab: the "+" menu, choosing one document, naming the
 * share, then setting its end date, which leads to the new share's detail screen. Each screen is
 * reached in that order through Shares.next, and each step's checks run before its submit,
 * including a refused empty name and a refused past date. The new share is then read back from the
 * server, and a mail app is registered with the package manager so that sending the link yields a
 * chooser whose inner email intent can be checked.
 */
package com.solvanor.pdn.shares;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.data.share.ShareData;
import com.solvanor.pdn.data.share.ShareDataAndDocuments;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.ui.activity.impl.sharing.ShareDetailActivity;
import com.solvanor.pdn.ui.activity.impl.sharing.ShareFormChooseDocumentsActivity;
import com.solvanor.pdn.ui.activity.impl.sharing.ShareFormDateActivity;
import com.solvanor.pdn.ui.activity.impl.sharing.ShareFormNameActivity;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Shares tab's "+" leads through documents, name and end date (a past day is refused) to a
 * new share on the server, whose link is then sent by the mail app. An empty name cannot go on.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateShareTest {

    @Test
    public void createsShareRefusingPastEndDateAndSendsLink() throws Exception {
        AppCompatActivity home = (AppCompatActivity) Session.home();
        Shares.openTab(home);
        // The add action sits on home's menu once the Shares tab is open.
        shadowOf(home).clickMenuItem(R.id.menu_action_add);
        AppCompatActivity choose = (AppCompatActivity) Shares.next();
        assertEquals(ShareFormChooseDocumentsActivity.class, choose.getClass());
        Shares.row((RecyclerView) choose.findViewById(R.id.recyclerView), "Liste de courses").performClick();
        Host.run(100);
        choose.findViewById(R.id.sharing_add_submit).performClick();

        AppCompatActivity name = (AppCompatActivity) Shares.next();
        assertEquals(ShareFormNameActivity.class, name.getClass());
        EditText nameField = (EditText) name.findViewById(R.id.sharing_edit_name);
        // The name field starts filled with the title of the one document chosen.
        assertEquals("Liste de courses", nameField.getText().toString());
        nameField.setText("");
        // With the name emptied, submit is disabled, so the flow cannot move on without a name.
        assertFalse(name.findViewById(R.id.sharing_edit_submit).isEnabled());
        nameField.setText("Courses du mois");
        Host.run(50);
        name.findViewById(R.id.sharing_edit_submit).performClick();

        final AppCompatActivity date = (AppCompatActivity) Shares.next();
        assertEquals(ShareFormDateActivity.class, date.getClass());
        TextView endDate = (TextView) date.findViewById(R.id.sharing_edit_date_end);
        // The end date shown before any pick is kept to prove that a refused pick leaves it
        // unchanged.
        String weekAhead = endDate.getText().toString();
        LocalDate today = LocalDate.now();
        // A day three days back is refused, so the shown end date stays as it was.
        Shares.pickDate(endDate, date, today.minusDays(3));
        assertEquals(weekAhead, endDate.getText().toString());
        Shares.pickDate(endDate, date, today.plusDays(10));
        Host.run(50);
        date.findViewById(R.id.sharing_edit_submit).performClick();

        final AppCompatActivity detail = (AppCompatActivity) Shares.next();
        assertEquals(ShareDetailActivity.class, detail.getClass());
        // Reaching the detail screen opens a dialog offering ways to send the link, one of them by
        // email.
        assertNotNull(Session.awaitDialog(detail, R.id.sharing_choice_mode_email));
        List<ShareDataAndDocuments> shares = PdnClient.getClient().getWithDocuments().shareDataAndDocuments;
        // The server now holds two shares, the seeded one first and the new one second.
        assertEquals(2, shares.size());
        ShareData created = shares.get(1).shareData;
        assertEquals("Courses du mois", created.title);
        // The new share ends ten days from today, as picked, and holds only d3, the one document
        // chosen.
        assertEquals(today.plusDays(10), LocalDate.fromDateFields(created.endDate));
        assertEquals("d3", shares.get(1).shareDocuments.get(0).id);
        assertEquals(1, shares.get(1).shareDocuments.size());

        // The device has one mail app; the link goes to it through a chooser that leaves this app out.
        ResolveInfo mail = new ResolveInfo();
        // The resolve info gives the mail app a package and an activity name; the later check that
        // the email intent targets org.example.mail relies on this entry.
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "org.example.mail";
        mail.activityInfo.name = "org.example.mail.Compose";
        // The entry is registered for ACTION_SENDTO with a bare mailto: URI.
        shadowOf(Host.app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail);
        DialogFragment choice = Session.dialog(detail, R.id.sharing_choice_mode_email);
        choice.getDialog().findViewById(R.id.sharing_choice_mode_email).performClick();
        // Host.await polls the detail screen's started activities for the next one; it must be a
        // chooser that wraps the email intent in EXTRA_INTENT.
        Intent chooser = Host.await(() -> shadowOf(detail).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("org.example.mail", email.getPackage());
        assertEquals("Courses du mois", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The message text ends with the new share's short URL as stored on the server.
        assertTrue(email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().endsWith(created.shortUrl));
    }
}
