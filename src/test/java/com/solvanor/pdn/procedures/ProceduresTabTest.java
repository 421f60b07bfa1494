/*
 * Drives the Procedures tab from the home screen and checks its rows against the procedures the
 * client fetches from the server. It then taps the started procedure and checks the detail screen
 * that opens. The expected row total follows from the server's own counts, not from the layout
 * alone.
 */
package com.solvanor.pdn.procedures;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.data.procedure.Procedures;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.ui.activity.impl.procedure.ProcedureDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.solvanor.pdn.procedures.ProcedureSteps.openTab;
import static com.solvanor.pdn.procedures.ProcedureSteps.row;
import static com.solvanor.pdn.procedures.ProcedureSteps.tap;
import static org.junit.Assert.assertEquals;

/** The Procedures tab lists the started procedures and the templates not started yet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProceduresTabTest {

    @Test
    public void listsProceduresAndOpensOne() throws Exception {
        final Activity home = Session.home();
        final ListView list = openTab(home);
        Host.screenshot(home, "procedures-tab");

        final Procedures server = PdnClient.getClient().getProcedures();
        // One available and one started procedure, plus the single header, give the three rows
        // counted below.
        assertEquals(1, server.available.size());
        assertEquals(1, server.started.size());
        // one header, then the template and the started procedure sorted by type and title
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("In progress", ((TextView) list.getChildAt(0).findViewById(R.id.titleTextView)).getText().toString());
        // The row index found by title is kept because it is reused for the completion text and
        // for the tap that opens the detail.
        final int started = row(list, "Louer un logement", true);
        assertEquals("Documents: 1 of 3",
                ((TextView) list.getChildAt(started).findViewById(R.id.completionTextView)).getText().toString());
        assertEquals("Documents: 0 of 2",
                ((TextView) list.getChildAt(row(list, "Demande de prêt", false)).findViewById(R.id.completionTextView)).getText().toString());

        // Tapping the started row must open the detail screen titled with that procedure's title.
        tap(list, started);
        final Activity detail = Host.next();
        assertEquals(ProcedureDetailActivity.class, detail.getClass());
        assertEquals("Louer un logement", detail.getTitle().toString());
    }
}
