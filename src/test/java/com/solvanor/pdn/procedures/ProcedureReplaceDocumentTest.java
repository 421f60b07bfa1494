/*
 * Builds the refused state directly through the API with Session.call, then drives the UI to
 * replace the refused document. The first call links vault document d3 to group 2 of procedure
 * up1. The second call asks for status REQUESTED and must get a 200 with the procedure still
 * STARTED. The UI part opens the tax notice's asset detail, checks the refusal ground shown in a
 * dialog, and uses the dialog's other-action button to pick another vault document. The final
 * checks require group 2 to hold d1 alone, with no refusal left on the item or on the procedure.
 */
package com.solvanor.pdn.procedures;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.ui.activity.impl.asset.AssetDetailActivity;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddAssociateToAssetActivity;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solvanor.pdn.procedures.ProcedureSteps.find;
import static com.solvanor.pdn.procedures.ProcedureSteps.group;
import static com.solvanor.pdn.procedures.ProcedureSteps.rowWithText;
import static com.solvanor.pdn.procedures.ProcedureSteps.item;
import static com.solvanor.pdn.procedures.ProcedureSteps.layout;
import static com.solvanor.pdn.procedures.ProcedureSteps.loaded;
import static com.solvanor.pdn.procedures.ProcedureSteps.openTab;
import static com.solvanor.pdn.procedures.ProcedureSteps.row;
import static com.solvanor.pdn.procedures.ProcedureSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The partner refuses a supplied file it cannot read (a text file) when the procedure is
 * conveyed; the user replaces the refused document with a readable one from the vault.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcedureReplaceDocumentTest {

    @Test
    public void refusedDocumentIsReplaced() throws Exception {
        final FragmentActivity home = (FragmentActivity) Session.home();
        // earlier steps: the shopping list (text/plain, d3) supplied as tax notice, then the procedure conveyed
        assertTrue(Session.call("POST", "/api/v3/procedure/user/up1/add-document", Session.token(),
                "{\"user_procedure_document_id\":\"up1\",\"document_group\":2,\"document_ids\":[\"d3\"]}").startsWith("200"));
        // The response text is used as the assertion message, so a failure shows the whole reply.
        final String conveyed = Session.call("PUT", "/api/v3/procedure/user/up1/", Session.token(), "{\"status\":\"REQUESTED\"}");
        // The status stays STARTED even after REQUESTED is asked for, because the partner refuses
        // the supplied file.
        assertTrue(conveyed, conveyed.startsWith("200") && conveyed.contains("\"STARTED\""));
        // Read before any UI step, so its refusalGround can serve as the expected dialog text
        // later on.
        Asset refused = group(PdnClient.getClient().getProcedure("up1"), "2").assets.get(0);
        assertEquals("d3", refused.documentId);
        assertTrue(refused.refusalGround.startsWith("Document illisible"));

        final ListView list = openTab(home);
        tap(list, row(list, "Louer un logement", true));
        final FragmentActivity detail = (FragmentActivity) Host.next();
        loaded(detail);
        item((RecyclerView) detail.findViewById(R.id.recyclerView), R.id.titleAssetTextView, "Dernier avis d'imposition").performClick();
        final FragmentActivity asset = (FragmentActivity) Host.next();
        assertEquals(AssetDetailActivity.class, asset.getClass());
        assertTrue(Host.until(() -> ((RecyclerView) asset.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0));
        final RecyclerView docs = (RecyclerView) layout(asset.findViewById(R.id.recyclerView));
        // The first row of the asset's list is the refused document, d3, which is the only one
        // linked to this group.
        docs.getChildAt(0).performClick();
        // Waits for the dialog that carries the other-action button; its message must be exactly
        // the server's refusal ground.
        final DialogFragment dialog = Session.awaitDialog(asset, R.id.otherActionButton);
        assertEquals(refused.refusalGround,
                ((TextView) dialog.getDialog().findViewById(R.id.messageTextView)).getText().toString());
        dialog.getDialog().findViewById(R.id.otherActionButton).performClick();
        final Activity add = Host.next();
        assertEquals(DocumentsAddMainActivity.class, add.getClass());
        add.findViewById(R.id.documents_add_main_documents).performClick();
        final Activity pick = Host.next();
        assertEquals(DocumentsAddAssociateToAssetActivity.class, pick.getClass());
        // Selects the "Maison" row, then the "Bail appartement" row; frame_layout is searched
        // afresh before the second tap instead of reusing the list found for the first.
        rowWithText(find((ViewGroup) pick.findViewById(R.id.frame_layout)), "Maison").performClick();
        rowWithText(find((ViewGroup) pick.findViewById(R.id.frame_layout)), "Bail appartement").performClick();
        Host.run(100);
        pick.findViewById(R.id.document_add_submit).performClick();
        // Polls the server until group 2's first asset is no longer d3, the sign that the
        // replacement was stored.
        assertTrue(Host.until(() -> !"d3".equals(group(PdnClient.getClient().getProcedure("up1"), "2").assets.get(0).documentId)));
        final Procedure after = PdnClient.getClient().getProcedure("up1");
        // A count of one shows that d3 was replaced, not joined, by the new document.
        assertEquals(1, group(after, "2").nbDocuments);
        assertEquals("d1", group(after, "2").assets.get(0).documentId);
        assertNull(group(after, "2").assets.get(0).refusalGround);
        // Clearing the item's refusal also clears the refusal recorded on the procedure itself.
        assertNull(after.refusalGround);
    }
}
