package com.solvanor.pdn.vault;

import android.app.Activity;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A document goes to the trash after one confirmation; a folder that is not empty makes the
 * server answer 409 to the check, and the app asks once more before forcing it.
 */
@RunWith(RobolectricTestRunner.class)
public class TrashTest {

    @Test
    public void trashesADocumentThenAFullFolderAfterTheServersConflict() throws Exception {
        final Activity home = Vault.documents();
        Vault.select(home, "Liste de courses");
        Vault.action(home, R.id.menu_action_delete);
        Vault.press(Session.awaitDialog(home, R.id.submitButton), R.id.submitButton);
        Host.until(() -> Arrays.asList("Santé", "Maison", "Carte d'identité").equals(Vault.names(home)));
        assertEquals(Arrays.asList("Santé", "Maison", "Carte d'identité"), Vault.names(home));
        assertTrue(Vault.get("document/d3").contains("\"location\":\"TRASH_SAFE\""));

        Host.run(20);
        Vault.select(home, "Maison");
        Vault.action(home, R.id.menu_action_delete);
        Vault.press(Session.awaitDialog(home, R.id.submitButton), R.id.submitButton);
        // the check answered 409: a second question, "not empty or shared", before forcing
        final PdnChoiceDialogFragment force = (PdnChoiceDialogFragment) Session.awaitDialog(home, R.id.submitButton);
        assertEquals(home.getString(R.string.trash_warning_message),
                ((android.widget.TextView) force.getDialog().findViewById(R.id.messageTextView)).getText().toString());
        assertTrue(Vault.names(home).contains("Maison"));
        Vault.press(force, R.id.submitButton);
        Host.until(() -> Arrays.asList("Santé", "Carte d'identité").equals(Vault.names(home)));
        assertEquals(Arrays.asList("Santé", "Carte d'identité"), Vault.names(home));
        assertTrue(Vault.get("document/d1").contains("\"location\":\"TRASH_SAFE\""));
        assertTrue(Vault.get("folders/trash").contains("\"name\":\"Maison\""));
    }
}
