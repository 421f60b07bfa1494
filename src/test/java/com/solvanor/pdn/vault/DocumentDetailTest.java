package com.solvanor.pdn.vault;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.document.DocumentDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A document opened from its folder shows its preview, its information and its last reminder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentDetailTest {

    @Test
    public void showsTheDocumentWithItsInformationAndLastReminder() throws Exception {
        final Activity home = Vault.documents();
        Vault.click(home, "Maison");
        Vault.click(home, "Bail appartement");
        final Activity detail = Host.next();
        assertEquals(DocumentDetailActivity.class, detail.getClass());
        final Menu menu = ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu();
        // the document's information and its reminder come from the server
        Host.until(() -> "PDF".equals(((TextView) detail.findViewById(R.id.formatContentTextView)).getText().toString())
                && menu.findItem(R.id.menu_action_remind_group) != null && menu.findItem(R.id.menu_action_remind_group).isVisible());
        Host.screenshot(detail, "vault_detail");

        assertEquals("PDF", ((TextView) detail.findViewById(R.id.formatContentTextView)).getText().toString());
        // the seeded reminder "Renouveler le bail": update/remove instead of add
        assertTrue(menu.findItem(R.id.menu_action_remind_group).isVisible());
        assertFalse(menu.findItem(R.id.menu_action_remind_add).isVisible());
        // not downloaded yet: nothing to open in another app
        assertFalse(menu.findItem(R.id.menu_action_open_with).isVisible());
        assertTrue(Vault.get("document/d1/reminders").contains("Renouveler le bail"));
    }

    @Test
    public void aDocumentGoneFromTheServerShowsWhatItsFolderListed() throws Exception {
        final Activity home = Vault.documents();
        // meanwhile the document is deleted for good from another device
        final String list = "{\"folder_ids\":[],\"document_ids\":[\"d3\"]}";
        assertTrue(Vault.post("file/tree/trash?check=false", list).startsWith("200"));
        assertTrue(Vault.post("file/tree/delete", list).startsWith("200"));
        Vault.click(home, "Liste de courses");
        final Activity detail = Host.next();
        assertTrue(Host.until(() -> detail.findViewById(R.id.favoriteToggleButton).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, detail.findViewById(R.id.favoriteProgressBar).getVisibility());
    }
}
