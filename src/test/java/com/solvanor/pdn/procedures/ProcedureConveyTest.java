/*
 * Drives the home screen into the detail of the loan template that has not been started, presses
 * the convey button, accepts the confirmation dialog, and then checks both the server copy and the
 * detail's widgets. Passing false to row picks the template rather than a started copy of the same
 * title. The procedure id is read from the detail fragment before conveying, so the server can be
 * asked about that same procedure afterwards.
 */
package com.solvanor.pdn.procedures;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.ui.fragment.impl.detail.AbstractProcedureDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solvanor.pdn.procedures.ProcedureSteps.confirm;
import static com.solvanor.pdn.procedures.ProcedureSteps.fragment;
import static com.solvanor.pdn.procedures.ProcedureSteps.loaded;
import static com.solvanor.pdn.procedures.ProcedureSteps.openTab;
import static com.solvanor.pdn.procedures.ProcedureSteps.row;
import static com.solvanor.pdn.procedures.ProcedureSteps.tap;
import static com.solvanor.pdn.procedures.ProcedureSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A specific procedure is conveyed to its partner with the convey button; an incomplete one
 * only after the user confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcedureConveyTest {

    @Test
    public void conveysIncompleteProcedureAfterConfirmation() throws Exception {
        final FragmentActivity home = (FragmentActivity) Session.home();
        final ListView list = openTab(home);
        tap(list, row(list, "Demande de prêt", false));
        final FragmentActivity detail = (FragmentActivity) Host.next();
        loaded(detail);
        // Read before the click because the server lookup at the end needs the id of the procedure
        // this detail started.
        final String id = fragment(detail, AbstractProcedureDetailFragment.class).mProcedure.userProcedureId;

        detail.findViewById(R.id.conveyButton).performClick();
        // Lets the app run after the click before confirm waits for the dialog and answers yes to
        // it.
        Host.run(300);
        confirm(detail);
        // The status layout turning visible marks the end of the convey. Only after that are the
        // server status, the hidden button and the status text checked.
        assertTrue(Host.until(() -> detail.findViewById(R.id.statusLayout).getVisibility() == View.VISIBLE));

        assertEquals(Procedure.Status.REQUESTED, PdnClient.getClient().getProcedure(id).status);
        assertEquals(View.GONE, detail.findViewById(R.id.conveyButton).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.statusLayout).getVisibility());
        assertEquals("Requested", text(detail, R.id.statusTextView));
    }
}
