/*
 * Runs one sequence against the test server. It creates a folder from the menu, checking that an
 * empty name keeps the submit button disabled, then renames that folder and renames the document
 * d3. It then creates a folder under Factures through the API, finds it via the search screen, and
 * checks that going back from it shows its parent folder. Each dialog step waits until no dialog
 * is left and the list shows the new name, then confirms the name on the server.
 */
package com.solvanor.pdn.vault;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.dialog.impl.PdnInputDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Create a folder, rename a folder and a document; an empty name cannot be sent. */
@RunWith(RobolectricTestRunner.class)
public class FoldersTest {

    @Test
    public void createsAndRenamesFoldersAndDocuments() throws Exception {
        final Activity home = Vault.documents();

        // "Add folder" from the menu: the dialog cannot be sent empty
        shadowOf(home).clickMenuItem(R.id.menu_action_add_folder);
        PdnInputDialogFragment dialog = (PdnInputDialogFragment) Session.awaitDialog(home, R.id.editText);
        EditText name = (EditText) dialog.getDialog().findViewById(R.id.editText);
        // Submit starts disabled because the field starts empty, and it is enabled once text is
        // typed.
        assertFalse(dialog.getDialog().findViewById(R.id.submitButton).isEnabled());
        name.setText("Impôts");
        assertTrue(dialog.getDialog().findViewById(R.id.submitButton).isEnabled());
        Vault.press(dialog, R.id.submitButton);
        // the dialog closes a moment after the server's answer
        Host.until(() -> Session.dialog(home, 0) == null && Vault.names(home).contains("Impôts"));
        assertTrue(Vault.names(home).contains("Impôts"));
        assertTrue(Vault.get("folders/safe").contains("\"name\":\"Impôts\""));

        // rename that folder: clearing the name disables sending, a new name is sent
        Vault.select(home, "Impôts");
        Vault.action(home, R.id.menu_action_rename);
        dialog = (PdnInputDialogFragment) Session.awaitDialog(home, R.id.editText);
        name = (EditText) dialog.getDialog().findViewById(R.id.editText);
        // The rename dialog opens filled with the current name.
        assertEquals("Impôts", name.getText().toString());
        name.setText("");
        assertFalse(dialog.getDialog().findViewById(R.id.submitButton).isEnabled());
        name.setText("Impôts 2016");
        Vault.press(dialog, R.id.submitButton);
        Host.until(() -> Session.dialog(home, 0) == null && Vault.names(home).contains("Impôts 2016"));
        assertTrue(Vault.names(home).toString(), Vault.names(home).contains("Impôts 2016"));
        final String folders = Vault.get("folders/safe");
        assertTrue(folders.contains("\"name\":\"Impôts 2016\""));
        // The closing quote in the pattern keeps "Impôts" from matching inside "Impôts 2016", so
        // this shows the old name is gone rather than copied.
        assertFalse(folders.contains("\"name\":\"Impôts\""));

        // rename a document
        Host.run(20);
        Vault.select(home, "Liste de courses");
        Vault.action(home, R.id.menu_action_rename);
        dialog = (PdnInputDialogFragment) Session.awaitDialog(home, R.id.editText);
        ((EditText) dialog.getDialog().findViewById(R.id.editText)).setText("Courses du samedi");
        Vault.press(dialog, R.id.submitButton);
        Host.until(() -> Session.dialog(home, 0) == null && Vault.names(home).contains("Courses du samedi"));
        assertTrue(Vault.names(home).toString(), Vault.names(home).contains("Courses du samedi"));
        // d3 is the document titled "Liste de courses", so its server record must carry the new
        // title.
        assertTrue(Vault.get("document/d3").contains("\"title\":\"Courses du samedi\""));

        // a folder three levels down, opened from the search, goes back to its parent folder
        assertTrue(Vault.post("folder", "{\"name\":\"Archives\",\"parent_id\":\"f2\"}").startsWith("200"));
        shadowOf(home).clickMenuItem(R.id.menu_action_search);
        final Activity search = Host.next();
        ((TextView) search.findViewById(android.support.v7.appcompat.R.id.search_src_text)).setText("Archives");
        Vault.click(search, "Archives");
        final Activity folder = Host.next();
        final TextView header = (TextView) folder.findViewById(R.id.folderNameTextView);
        assertTrue(Host.until(() -> "ARCHIVES".contentEquals(header.getText())));
        // The same activity stays open and its header changes, so back moves up one folder instead
        // of closing the screen.
        folder.onBackPressed();
        Host.until(() -> !"ARCHIVES".contentEquals(header.getText()));
        assertEquals("FACTURES", header.getText().toString());
    }
}
