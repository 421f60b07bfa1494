/*
 * Makes an upload fail on the server and then resends it from its notification. After a folder is
 * chosen, the test moves that folder to the trash through the server API, so the submit ends with
 * an "Upload failed" notification and no document. It then restores the folder, starts the intent
 * held in the failure notification's PendingIntent, and confirms the resend prompt. Last it checks
 * the document lands in the restored folder with identical bytes. The trash call must come between
 * choosing the folder and submitting, and the restore before the prompt is confirmed.
 */
package com.solvanor.pdn.documentadd;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The upload runs in the background with its notification; when it fails (its folder went to
 * the trash from another device meanwhile) the failure notification leads to a prompt that sends it again.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadRetryTest {

    @Test
    public void failedUploadIsSentAgainFromItsNotification() throws Exception {
        Add.phone();
        final Activity home = Session.home();
        Add.settle();
        final byte[] pdf = Add.pdf("Mutuelle 2016");
        final Activity name = Add.pickFile(home, Uri.fromFile(Add.file("Remboursement mutuelle.pdf", pdf)));
        Add.item((RecyclerView) name.findViewById(R.id.recyclerView), "Santé").performClick();
        Host.until(() -> "SANTÉ".equals(((TextView) name.findViewById(R.id.folderNameTextView)).getText().toString()));

        // "f3" is the folder picked just above, as the final folder_id check shows.
        Add.call("POST", "file/tree/trash", "{\"folder_ids\":[\"f3\"],\"document_ids\":[]}");
        name.findViewById(R.id.view_document_association_footer_submit_button).performClick();
        Host.until(() -> name.isFinishing() && Add.notifications().contains("Remboursement mutuelle: Upload failed"));
        // The whole list is compared as a string, so the failure must be the only notification
        // posted.
        assertEquals("[Remboursement mutuelle: Upload failed]", Add.notifications().toString());
        assertTrue(Add.documents("Remboursement mutuelle").isEmpty());

        // the folder is back; the user taps the failure notification
        Add.call("POST", "file/tree/restore", "{\"folder_ids\":[\"f3\"],\"document_ids\":[]}");
        final NotificationManager nm = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Taking the first posted notification is sound here because the list above holds just
        // that one entry.
        final Notification failed = shadowOf(nm).getAllNotifications().get(0);
        // getSavedIntent gives the Intent wrapped in the PendingIntent, so the test can start it
        // directly.
        final Intent open = shadowOf(failed.contentIntent).getSavedIntent();
        final Activity again = Host.start(open);
        // The failure notification opens HomeActivity, which shows the resend prompt whose text is
        // checked while submitButton is pressed.
        assertEquals(HomeActivity.class, again.getClass());
        assertEquals("Sending Remboursement mutuelle failed. Send it again?", Add.press(again, R.id.submitButton));
        Host.until(() -> Add.notifications().contains("Remboursement mutuelle: Upload complete"));
        assertTrue(Add.notifications().toString(), Add.notifications().contains("Remboursement mutuelle: Upload complete"));

        final List<JsonObject> docs = Add.documents("Remboursement mutuelle");
        assertEquals(1, docs.size());
        assertEquals("f3", Add.str(docs.get(0), "folder_id"));
        assertArrayEquals(pdf, Add.content(Add.str(docs.get(0), "id")));
    }
}
