/*
 * Covers a personal procedure from start to end: it is created from the tab's add menu item,
 * renamed from its detail menu, and deleted from the tab list by long press and confirmation. The
 * submit helper both drives the name form and returns the title the server now holds. It takes
 * that title from the first PERSONAL procedure among the started ones, so the test relies on there
 * being only one personal procedure. After deletion, the server must answer 404 for the id, and
 * the list and the started count must both shrink.
 */
package com.solvanor.pdn.procedures;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.ui.activity.impl.procedure.ProcedureDetailActivity;
import com.solvanor.pdn.ui.activity.impl.procedure.ProcedureFormNameActivity;
import com.solvanor.pdn.ui.fragment.impl.detail.AbstractProcedureDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import retrofit.RetrofitError;

import static com.solvanor.pdn.procedures.ProcedureSteps.cab;
import static com.solvanor.pdn.procedures.ProcedureSteps.confirm;
import static com.solvanor.pdn.procedures.ProcedureSteps.fragment;
import static com.solvanor.pdn.procedures.ProcedureSteps.longPress;
import static com.solvanor.pdn.procedures.ProcedureSteps.openTab;
import static com.solvanor.pdn.procedures.ProcedureSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** A custom procedure is created from the tab's "+", renamed from its detail, deleted from the list. */
@RunWith(RobolectricTestRunner.class)
public class ProcedureFormTest {

    @Test
    public void createRenameAndDeleteCustomProcedure() throws Exception {
        final FragmentActivity home = (FragmentActivity) Session.home();
        openTab(home);
        shadowOf(home).clickMenuItem(R.id.menu_action_add);
        Activity form = Host.next();
        assertEquals(ProcedureFormNameActivity.class, form.getClass());
        // The padded input checks that leading and trailing spaces are trimmed before the name is
        // stored.
        assertEquals("Déménagement", submit(form, "  Déménagement "));

        final FragmentActivity detail = (FragmentActivity) Host.next();
        assertEquals(ProcedureDetailActivity.class, detail.getClass());
        assertEquals("Déménagement", detail.getTitle().toString());
        // Kept so that the rename and the delete can both be checked on the server for this same
        // procedure.
        final String id = fragment(detail, AbstractProcedureDetailFragment.class).mProcedure.userProcedureId;
        assertEquals(Procedure.Type.PERSONAL, PdnClient.getClient().getProcedure(id).type);

        // rename from the detail's menu: the form opens filled with the current name
        shadowOf(detail).clickMenuItem(R.id.menu_action_update_rename);
        form = Host.next();
        // The rename form opens filled with the stored name, so the value from the create step
        // must round-trip.
        assertEquals("Déménagement", ((EditText) form.findViewById(R.id.nameEditText)).getText().toString());
        submit(form, "Déménagement à Lyon");
        assertTrue(form.isFinishing());
        assertEquals("Déménagement à Lyon", PdnClient.getClient().getProcedure(id).title);
        Host.back(detail);
        // The result of until is not asserted; if the title never changes, the assertion on the
        // next line fails and shows the actual title.
        Host.until(() -> "Déménagement à Lyon".equals(detail.getTitle().toString()));
        assertEquals("Déménagement à Lyon", detail.getTitle().toString());

        // delete from the tab's list: long press, delete, confirm
        detail.finish();
        Host.back(home);
        // layout forces a 480x1600 measure and layout, so the list's rows exist as child views for
        // longPress to reach.
        final ListView list = (ListView) ProcedureSteps.layout(home.findViewById(R.id.listView));
        longPress(list, row(list, "Déménagement à Lyon", true));
        cab(home, R.id.menu_action_delete);
        confirm(home);
        // Waits until the list drops to three rows, the sign that the deletion reached the list.
        assertTrue(Host.until(() -> list.getAdapter().getCount() == 3));
        final List<Procedure> started = PdnClient.getClient().getProcedures().started;
        // Only one started procedure remains on the server once the personal one is gone.
        assertEquals(1, started.size());
        try {
            PdnClient.getClient().getProcedure(id);
            fail("deleted procedure still served");
        } catch (RetrofitError expected) {
            // A removed id makes the server answer HTTP 404, which Retrofit raises as a
            // RetrofitError carrying that response.
            assertEquals(404, expected.getResponse().getStatus());
        }
        assertEquals(3, list.getAdapter().getCount());
    }

    /** Types the name, submits, and returns the name the server now holds for the procedure. */
    private static String submit(Activity form, String name) throws Exception {
        ((EditText) form.findViewById(R.id.nameEditText)).setText(name);
        // Lets the app run after the text change so the submit button can react before it is
        // clicked.
        Host.run(20);
        form.findViewById(R.id.submitButton).performClick();
        assertTrue(Host.until(form::isFinishing));
        // Returns the title of the first PERSONAL procedure found. If more than one personal
        // procedure is started, it may report another one.
        for (Procedure p : PdnClient.getClient().getProcedures().started) {
            if (p.type == Procedure.Type.PERSONAL) {
                return p.title;
            }
        }
        // Reached only when no personal procedure is started, and that makes the caller's
        // assertEquals fail.
        return null;
    }
}
