/*
 * Opens the Shares tab, checks the one seeded row's name and document count, then long-presses the
 * row to select it and deletes it through the contextual toolbar and a confirmation dialog. The
 * end state is checked both in the UI, with an empty adapter and the empty view shown, and on the
 * server.
 */
package com.solvanor.pdn.shares;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.network.client.PdnClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Shares tab lists the seeded share; a long press selects it and the action mode deletes it. */
@RunWith(RobolectricTestRunner.class)
public class BrowseSharesTest {

    @Test
    public void listsSharesAndDeletesOne() throws Exception {
        AppCompatActivity home = (AppCompatActivity) Session.home();
        final RecyclerView list = Shares.openTab(home);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Dossier pour l'agence", ((TextView) row.findViewById(R.id.shareName)).getText().toString());
        // The date line ends with the document count, so only that suffix is compared.
        assertTrue(((TextView) row.findViewById(R.id.shareDate)).getText().toString().endsWith("2 documents"));

        row.performLongClick();
        Host.run(100);
        assertEquals(View.VISIBLE, row.findViewById(R.id.selectedImageView).getVisibility());
        Toolbar cab = (Toolbar) home.findViewById(R.id.cabViewStub);
        // The delete action is fired straight on the contextual toolbar's menu that the long press
        // brought up.
        cab.getMenu().performIdentifierAction(R.id.menu_action_delete, 0);
        Session.awaitDialog(home, R.id.submitButton).getDialog().findViewById(R.id.submitButton).performClick();
        // Deletion follows the confirm tap and the server's answer, so the adapter is polled until
        // it is empty.
        assertTrue(Host.until(() -> list.getAdapter().getItemCount() == 0));

        assertEquals(View.VISIBLE, home.findViewById(R.id.sharingEmptyView).getVisibility());
        assertEquals(0, PdnClient.getClient().getWithDocuments().shareDataAndDocuments.size());
    }

}
