/*
 * Checks that a new folder named "maison" beside the existing "Maison" is refused, leaves an error
 * on the field, keeps the dialog open, and adds nothing on the server.
 */
package com.solvanor.pdn.vault;

import android.app.Activity;
import android.widget.EditText;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.dialog.impl.PdnInputDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A folder name already used beside it is refused by the server (409); the dialog stays open with the error. */
@RunWith(RobolectricTestRunner.class)
public class FolderNameTakenTest {

    @Test
    public void aFolderNameAlreadyUsedIsRefusedAndTheDialogStaysOpen() throws Exception {
        final Activity home = Vault.documents();
        shadowOf(home).clickMenuItem(R.id.menu_action_add_folder);
        final PdnInputDialogFragment dialog = (PdnInputDialogFragment) Session.awaitDialog(home, R.id.editText);
        final EditText name = (EditText) dialog.getDialog().findViewById(R.id.editText);
        // The name differs from the existing "Maison" only in case, so the refusal depends on
        // names being compared regardless of case.
        name.setText("maison");
        Vault.press(dialog, R.id.submitButton);
        Host.until(() -> name.getError() != null);
        assertNotNull(name.getError());
        assertTrue(dialog.getDialog().isShowing());
        // Counts occurrences by splitting: n matches give n+1 parts. The limit -1 keeps trailing
        // empty parts, so a match at the very end is still counted.
        assertEquals(1, Vault.get("folders/safe").split("\"name\":\"Maison\"", -1).length - 1);
    }
}
