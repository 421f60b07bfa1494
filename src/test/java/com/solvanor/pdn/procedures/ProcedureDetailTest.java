/*
 * Opens the loan template from the procedures tab and checks that tapping it created a started
 * procedure on the server. It also checks that the detail shows the partner, a three-item
 * checklist and the convey button. Server state is read through PdnClient with the id held by the
 * detail fragment, so the screen and the server are compared for the same procedure. The
 * screenshot is taken only once loaded has returned, so it shows the groups and a settled menu.
 */
package com.solvanor.pdn.procedures;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.ui.activity.impl.procedure.ProcedureDetailActivity;
import com.solvanor.pdn.ui.fragment.impl.detail.AbstractProcedureDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.solvanor.pdn.procedures.ProcedureSteps.fragment;
import static com.solvanor.pdn.procedures.ProcedureSteps.item;
import static com.solvanor.pdn.procedures.ProcedureSteps.loaded;
import static com.solvanor.pdn.procedures.ProcedureSteps.openTab;
import static com.solvanor.pdn.procedures.ProcedureSteps.row;
import static com.solvanor.pdn.procedures.ProcedureSteps.tap;
import static com.solvanor.pdn.procedures.ProcedureSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Tapping a template starts the procedure on the server and shows its checklist. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProcedureDetailTest {

    @Test
    public void startsTemplateAndShowsChecklist() throws Exception {
        final FragmentActivity home = (FragmentActivity) Session.home();
        final ListView list = openTab(home);
        tap(list, row(list, "Demande de prêt", false));
        final FragmentActivity detail = (FragmentActivity) Host.next();
        // A template tap must lead to the procedure detail screen, not some other screen.
        assertEquals(ProcedureDetailActivity.class, detail.getClass());
        loaded(detail);
        Host.screenshot(detail, "procedure-checklist");

        final Procedure shown = fragment(detail, AbstractProcedureDetailFragment.class).mProcedure;
        // The template row was chosen with started false, meaning its userProcedureId was null in
        // the list. A non-null id here therefore shows that the server has started a new
        // procedure.
        assertNotNull(shown.userProcedureId);
        final Procedure server = PdnClient.getClient().getProcedure(shown.userProcedureId);
        assertEquals("PRET_AURORE", server.procedurePid);
        assertEquals(Procedure.Status.STARTED, server.status);
        // Two started procedures: one that existed before the test plus the one the tap just
        // created.
        assertEquals(2, PdnClient.getClient().getProcedures().started.size());

        assertEquals("Banque Aurore", text(detail, R.id.infoTextView));
        final RecyclerView rows = (RecyclerView) detail.findViewById(R.id.recyclerView);
        // Three adapter items: the two document groups checked below and the row whose message
        // reads "Add a document".
        assertEquals(3, rows.getAdapter().getItemCount());
        item(rows, R.id.titleAssetTextView, "Carte d'identité");
        item(rows, R.id.titleAssetTextView, "Justificatif de domicile");
        item(rows, R.id.messageTextView, "Add a document");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.conveyButton).getVisibility());
    }
}
