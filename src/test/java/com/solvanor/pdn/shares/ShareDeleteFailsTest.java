/*
 * Checks that deleting a share the server has already removed ends in an error dialog and leaves
 * the list as it was. The share is deleted through the client only after the tab is shown, so its
 * row is still on screen. The test then long-presses that row, picks delete from the toolbar's
 * menu, confirms, and waits for the error dialog.
 */
package com.solvanor.pdn.shares;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Error path: deleting a share that is already gone (removed elsewhere) shows the server's refusal. */
@RunWith(RobolectricTestRunner.class)
public class ShareDeleteFailsTest {

    @Test
    public void deletingAShareGoneElsewhereShowsAnError() throws Exception {
        final AppCompatActivity home = (AppCompatActivity) Session.home();
        RecyclerView list = Shares.openTab(home);
        // Because openTab has already returned, the list on screen is not reloaded and still holds
        // the row of a share the server no longer has.
        PdnClient.getClient().deleteShare("s1"); // from another device, after the list was shown

        Shares.row(list, "Dossier pour l'agence").performLongClick();
        Host.run(100);
        ((Toolbar) home.findViewById(R.id.cabViewStub)).getMenu().performIdentifierAction(R.id.menu_action_delete, 0);
        // The confirmation dialog is found by its submit button; clicking that button is what
        // sends the delete request.
        Session.awaitDialog(home, R.id.submitButton).getDialog().findViewById(R.id.submitButton).performClick();
        assertTrue(Host.until(() -> Session.dialog(home, R.id.okButton) instanceof PdnErrorDialogFragment));
        // The count is still one: the refused delete leaves the row in the list.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
