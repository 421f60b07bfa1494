/*
 * Drives the trash screen as a user would, and checks both the rows on screen and the server's
 * replies. Vault.post first puts a folder and a document in the trash on the server. The test then
 * opens the trash from the home menu, restores the one selected document, and deletes everything
 * left for good.
 */
package com.solvanor.pdn.vault;

import android.app.Activity;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.TrashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trash lists what was trashed; the selection is restored, then the rest deleted forever. */
@RunWith(RobolectricTestRunner.class)
public class TrashScreenTest {

    @Test
    public void restoresTheSelectionThenDeletesEverythingElseForever() throws Exception {
        final Activity home = Vault.documents();
        // what the user put in the trash before (the Santé folder with its document, and a document)
        assertTrue(Vault.post("file/tree/trash?check=false", "{\"folder_ids\":[\"f3\"],\"document_ids\":[\"d3\"]}").startsWith("200"));

        // The trash screen is opened from the home screen's options menu, not from the contextual
        // action bar, and Host.next() returns the activity that this click started.
        shadowOf(home).clickMenuItem(R.id.menu_action_trash_folder);
        final Activity trash = Host.next();
        assertEquals(TrashActivity.class, trash.getClass());
        // Host.until only waits for the rows to load; the assertEquals after it gives a readable
        // failure if the wait ends without them.
        Host.until(() -> Arrays.asList("Santé", "Liste de courses").equals(Vault.names(trash)));
        assertEquals(Arrays.asList("Santé", "Liste de courses"), Vault.names(trash));
        final TextView restore = (TextView) trash.findViewById(R.id.restoreButton);
        // With nothing selected, the button offers to restore everything; selecting a row changes
        // it to the plain restore label.
        assertEquals(trash.getString(R.string.trash_button_restore_all), restore.getText().toString());

        Vault.select(trash, "Liste de courses");
        assertEquals(trash.getString(R.string.trash_button_restore), restore.getText().toString());
        restore.performClick();
        // Restoring asks for confirmation first, and the dialog's submit button confirms it.
        Vault.press(Session.awaitDialog(trash, R.id.submitButton), R.id.submitButton);
        Host.until(() -> Arrays.asList("Santé").equals(Vault.names(trash)));
        assertEquals(Arrays.asList("Santé"), Vault.names(trash));
        // The restored document d3 is back in SAFE on the server, having been in TRASH_SAFE while
        // it was trashed.
        assertTrue(Vault.get("document/d3").contains("\"location\":\"SAFE\""));

        // nothing selected: "delete all" empties the trash for good
        trash.findViewById(R.id.trashButton).performClick();
        Vault.press(Session.awaitDialog(trash, R.id.submitButton), R.id.submitButton);
        // An emptied trash shows its empty view in place of rows.
        Host.until(() -> trash.findViewById(R.id.emptyView).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, trash.findViewById(R.id.emptyView).getVisibility());
        // The reply starts with its status code, so 404 means that d4, which was still in the
        // trash, no longer exists on the server.
        assertTrue(Vault.get("document/d4").startsWith("404"));
        assertTrue(!Vault.get("folders/trash").contains("Santé"));
    }
}
