package com.solvanor.pdn.vault;

import android.app.Activity;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.document.ChooseFolderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Several items selected in the Documents tab are moved into a folder picked in the chooser. */
@RunWith(RobolectricTestRunner.class)
public class MoveTest {

    @Test
    public void movesADocumentAndAFolderIntoAnotherFolder() throws Exception {
        final Activity home = Vault.documents();
        Vault.select(home, "Liste de courses");
        Host.run(20);
        Vault.row(home, "Santé").performClick(); // in selection mode a click adds to the selection
        Vault.action(home, R.id.menu_action_move);

        final Activity chooser = Host.next();
        assertEquals(ChooseFolderActivity.class, chooser.getClass());
        Vault.click(chooser, "Maison");
        chooser.findViewById(R.id.submitButton).performClick();
        Nav.back(home);
        Host.until(() -> Arrays.asList("Maison", "Carte d'identité").equals(Vault.names(home)));

        assertEquals(Arrays.asList("Maison", "Carte d'identité"), Vault.names(home));
        Vault.click(home, "Maison");
        assertTrue(Vault.names(home).containsAll(Arrays.asList("Santé", "Factures", "Liste de courses", "Bail appartement")));
        assertTrue(Vault.get("document/d3").contains("\"folder_id\":\"f1\""));

        // moved back to the top from another device; leaving a screen opened from home does not move it again
        assertTrue(Session.call("PUT", "/api/v3/file/tree/move", Session.token(), "{\"document_ids\":[\"d3\"]}").startsWith("200"));
        shadowOf(home).clickMenuItem(R.id.menu_action_search);
        Host.next();
        Host.back(home);
        assertTrue(Host.until(() -> Session.dialog(home, 0) == null));
        final String d3 = Vault.get("document/d3");
        assertFalse(d3, d3.contains("\"folder_id\":\"f1\""));
    }
}
