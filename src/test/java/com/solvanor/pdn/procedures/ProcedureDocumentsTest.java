/*
 * Walks one started procedure through both directions of checklist editing. First it links a vault
 * document to an empty group through the add screens. Then it deletes the only document of another
 * group from that group's asset detail. Each half waits for a sign in the UI that the work is
 * done, such as the picker finishing or the asset list emptying. It then checks procedure up1 on
 * the server through PdnClient.
 */
package com.solvanor.pdn.procedures;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.ui.activity.impl.asset.AssetDetailActivity;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddAssociateToAssetActivity;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solvanor.pdn.procedures.ProcedureSteps.cab;
import static com.solvanor.pdn.procedures.ProcedureSteps.confirm;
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
import static org.junit.Assert.assertTrue;

/**
 * Documents are supplied to a procedure's checklist: a vault document is linked to an empty
 * item, and a document is removed from an item through its asset detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcedureDocumentsTest {

    @Test
    public void linksAndRemovesDocuments() throws Exception {
        final FragmentActivity home = (FragmentActivity) Session.home();
        final ListView list = openTab(home);
        // true selects the started copy of this title; the server checks below assume its id is
        // up1.
        tap(list, row(list, "Louer un logement", true));
        final FragmentActivity detail = (FragmentActivity) Host.next();
        loaded(detail);
        RecyclerView rows = (RecyclerView) detail.findViewById(R.id.recyclerView);

        // add: the empty item opens the add screen, whose "documents" option links a vault document
        item(rows, R.id.titleAssetTextView, "Dernier avis d'imposition").performClick();
        Activity add = Host.next();
        assertEquals(DocumentsAddMainActivity.class, add.getClass());
        add.findViewById(R.id.documents_add_main_documents).performClick();
        final Activity pick = Host.next();
        assertEquals(DocumentsAddAssociateToAssetActivity.class, pick.getClass());
        // The picker's list is nested somewhere inside frame_layout, so find walks the view tree
        // depth-first and returns the first RecyclerView it meets.
        final RecyclerView tree = find((ViewGroup) pick.findViewById(R.id.frame_layout));
        rowWithText(tree, "Liste de courses").performClick();
        Host.run(100);
        pick.findViewById(R.id.document_add_submit).performClick();
        // The picker finishing is the sign the link was submitted; only then is the server read.
        assertTrue(Host.until(pick::isFinishing));
        // Group "2" is the tax notice item that was empty before; it must now count exactly one
        // document.
        assertEquals(1, group(PdnClient.getClient().getProcedure("up1"), "2").nbDocuments);

        // remove: the identity item opens its documents; long press, remove, confirm
        Host.back(detail);
        // Looked up again after coming back to the detail instead of reusing the reference taken
        // before the add screens opened.
        rows = (RecyclerView) detail.findViewById(R.id.recyclerView);
        item(rows, R.id.titleAssetTextView, "Pièce d'identité").performClick();
        final FragmentActivity asset = (FragmentActivity) Host.next();
        assertEquals(AssetDetailActivity.class, asset.getClass());
        // Waits for the asset list to be filled. layout then gives the list a fixed 480x1600 size,
        // so its first row exists as a child view that can be long-pressed.
        assertTrue(Host.until(() -> ((RecyclerView) asset.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0));
        final RecyclerView docs = (RecyclerView) layout(asset.findViewById(R.id.recyclerView));
        assertEquals(1, docs.getAdapter().getItemCount());
        // The long press starts selection mode, whose contextual bar carries the delete item that
        // cab taps.
        docs.getChildAt(0).performLongClick();
        Host.run(100);
        cab(asset, R.id.menu_action_delete);
        confirm(asset);
        assertTrue(Host.until(() -> docs.getAdapter().getItemCount() == 0));
        final Procedure after = PdnClient.getClient().getProcedure("up1");
        // The first asset of the procedure is read by position, so this relies on the identity
        // group coming first in the server's list.
        assertEquals(0, after.assets.get(0).nbDocuments);
        assertEquals(0, docs.getAdapter().getItemCount());
    }
}
