/*
 * Drives the add-a-document flow from a phone file pick through the app's screens, then checks
 * what the server stored. Each test runs the same setup (Add.phone, Session.home, Add.settle)
 * before any pick, because every pick starts from the home activity that Session.home returns. The
 * first test checks that an unreadable content URI stops on the main add screen with an import
 * error. It then checks that a readable PDF reaches the naming screen with its name prefilled, is
 * filed in a folder and arrives byte for byte. The second test sends a one-byte file under its
 * default name.
 */
package com.solvanor.pdn.documentadd;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddMainActivity;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddNameAndChooseFolderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Add a PDF picked among the phone's files; a file the app cannot read is refused. */
@RunWith(RobolectricTestRunner.class)
public class FileFromPhoneTest {

    @Test
    public void pickAPdfNameItAndFileItInAFolder() throws Exception {
        Add.phone();
        final Activity home = Session.home();
        Add.settle();

        // a pick that cannot be read (no app answers for it): the import error, nothing else
        final Activity refused = Add.pickFile(home, Uri.parse("content://com.example.gone/files/7"));
        // The unreadable pick stays on DocumentsAddMainActivity instead of moving on to the naming
        // screen, and the dialog text is the only thing checked there.
        assertEquals(DocumentsAddMainActivity.class, refused.getClass());
        assertEquals("This file cannot be imported.", Add.press(refused, R.id.okButton));
        refused.finish();

        final byte[] pdf = Add.pdf("Attestation 2016");
        final File file = Add.file("Attestation assurance.pdf", pdf);
        final Activity name = Add.pickFile(home, Uri.fromFile(file));
        assertEquals(DocumentsAddNameAndChooseFolderActivity.class, name.getClass());
        // The name field is prefilled from the file name without its extension, so "Attestation
        // assurance.pdf" shows as "Attestation assurance".
        assertEquals("Attestation assurance",
                ((TextView) name.findViewById(R.id.activity_document_name_autocomplete_textview)).getText().toString());
        Add.item((RecyclerView) name.findViewById(R.id.recyclerView), "Maison").performClick();
        // The folder header shows the chosen folder in upper case ("Maison" becomes "MAISON"), so
        // the poll compares against that form.
        Host.until(() -> "MAISON".equals(((TextView) name.findViewById(R.id.folderNameTextView)).getText().toString()));
        name.findViewById(R.id.view_document_association_footer_submit_button).performClick();
        // The wait covers both the activity finishing and the notification whose title is the
        // document name followed by ": Upload complete".
        Host.until(() -> name.isFinishing() && Add.notifications().contains("Attestation assurance: Upload complete"));
        assertTrue(name.isFinishing());
        // The notification list is passed as the failure message, so a failed assertion shows
        // which notifications were posted.
        assertTrue(Add.notifications().toString(), Add.notifications().contains("Attestation assurance: Upload complete"));

        final List<JsonObject> docs = Add.documents("Attestation assurance");
        assertEquals(1, docs.size());
        // The stored record must carry the id of the folder picked above, which this check pins as
        // "f1".
        assertEquals("f1", Add.str(docs.get(0), "folder_id"));
        assertEquals("Attestation assurance.pdf", Add.str(docs.get(0), "filename"));
        // The content fetched by the document's id must equal the generated PDF exactly, byte for
        // byte.
        assertArrayEquals(pdf, Add.content(Add.str(docs.get(0), "id")));
    }

    /** The user picks a one-byte text file on the phone and sends it: the upload completes with that byte. */
    @Test
    public void pickAOneByteFileAndSendIt() throws Exception {
        Add.phone();
        final Activity home = Session.home();
        Add.settle();

        // A one-byte payload checks that the smallest non-empty file goes through the upload
        // unchanged.
        final byte[] x = "x".getBytes("UTF-8");
        final Activity name = Add.pickFile(home, Uri.fromFile(Add.file("Memo.txt", x)));
        assertEquals(DocumentsAddNameAndChooseFolderActivity.class, name.getClass());
        // No folder or name is chosen, so the submit uses the prefilled name "Memo" taken from
        // "Memo.txt".
        name.findViewById(R.id.view_document_association_footer_submit_button).performClick();
        Host.until(() -> Add.notifications().contains("Memo: Upload complete"));
        assertTrue(Add.notifications().toString(), Add.notifications().contains("Memo: Upload complete"));

        final List<JsonObject> docs = Add.documents("Memo");
        assertEquals(1, docs.size());
        assertArrayEquals(x, Add.content(Add.str(docs.get(0), "id")));
    }
}
