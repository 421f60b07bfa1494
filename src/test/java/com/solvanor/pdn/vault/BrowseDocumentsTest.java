/*
 * Exercises the Documents tab with two Robolectric tests. The first checks the default order,
 * switches the sort through its popup, goes two folders down and back up, and opens a document.
 * The second starts home directly on folder "f1" and checks its listing. findList fetches the sort
 * popup's ListView for the first test.
 */
package com.solvanor.pdn.vault;

import android.app.Activity;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.impl.HomeActivity;
import com.solvanor.pdn.ui.activity.impl.document.DocumentDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Documents tab lists folders then documents, sorts them, opens folders and documents. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseDocumentsTest {

    @Test
    public void browsesSortsAndOpensFoldersAndDocuments() throws Exception {
        final Activity home = Vault.documents();
        final TextView header = (TextView) home.findViewById(R.id.folderNameTextView);
        // The root header reads "My documents", while folder headers are shown in capitals, as the
        // later checks for "MAISON" expect.
        assertEquals("My documents", header.getText().toString());
        // newest first by default
        assertEquals(Arrays.asList("Santé", "Maison", "Liste de courses", "Carte d'identité"), Vault.names(home));
        Host.screenshot(home, "vault_documents");

        // the sort button opens a popup of sort modes; the second sorts by title
        home.findViewById(R.id.sortButton).performClick();
        // Lets pending work run so the popup exists before getLatestPopupWindow reads it.
        Host.run(300);
        final PopupWindow popup = shadowOf(Host.app()).getLatestPopupWindow();
        final ListView modes = findList(popup);
        // Position 1 and id 1 pick the list's second row. Afterwards folders still come first, and
        // each group is alphabetical: Maison before Santé, Carte before Liste.
        modes.performItemClick(modes.getChildAt(1), 1, 1);
        Host.run(300);
        assertEquals(Arrays.asList("Maison", "Santé", "Carte d'identité", "Liste de courses"), Vault.names(home));

        // into Maison, then its subfolder, then back up twice
        Vault.click(home, "Maison");
        assertEquals("MAISON", header.getText().toString());
        assertEquals(Arrays.asList("Factures", "Bail appartement"), Vault.names(home));
        Vault.click(home, "Factures");
        assertEquals(Arrays.asList("Facture électricité janvier 2016"), Vault.names(home));
        // Going up is asynchronous, so the header is awaited before it is asserted.
        home.findViewById(R.id.backFolderButton).performClick();
        Host.until(() -> "MAISON".equals(header.getText().toString()));
        assertEquals("MAISON", header.getText().toString());
        Host.run(20);
        home.findViewById(R.id.backFolderButton).performClick();
        Host.until(() -> "My documents".equals(header.getText().toString()));
        assertEquals("My documents", header.getText().toString());

        // a document opens its detail screen
        Vault.click(home, "Liste de courses");
        // The started intent is read rather than the activity, so only the target class of the
        // opened screen is checked.
        assertEquals(DocumentDetailActivity.class.getName(),
                shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Handles two layouts: a content view that is the list itself, or a direct child of it. It
     * does not search deeper, and content that is neither a list nor a ViewGroup fails the cast.
     */
    private static ListView findList(PopupWindow popup) {
        final android.view.View content = popup.getContentView();
        if (content instanceof ListView) {
            return (ListView) content;
        }
        final android.view.ViewGroup group = (android.view.ViewGroup) content;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ListView) {
                return (ListView) group.getChildAt(i);
            }
        }
        // Fails the test with a message instead of returning null.
        throw new AssertionError("no list in the sort popup");
    }

    @Test
    public void homeOpenedOnAFolderListsThatFolder() throws Exception {
        final Activity home = Vault.documents();
        // "f1" is the Maison folder, as the first test's listing shows, so the new home screen
        // should show Maison's contents.
        HomeActivity.start((AbstractActivity) home, "f1", -1, false);
        final Activity opened = Host.next();
        assertTrue(Host.until(() -> Arrays.asList("Factures", "Bail appartement").equals(Vault.names(opened))));
    }
}
