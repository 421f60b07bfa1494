/*
 * Uses ProcedureSteps helpers on a default session to open the procedures tab and find the row for
 * "Louer un logement". A long press must mark the row as selected while the action bar hides
 * rename, delete, share and convey. A second long press on the same row follows. A plain tap then
 * opens the detail, which must have its convey button gone, and tapping its information text must
 * bring up a PdnWebViewDialogFragment.
 */
package com.solvanor.pdn.procedures;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.dialog.impl.PdnWebViewDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solvanor.pdn.procedures.ProcedureSteps.fragment;
import static com.solvanor.pdn.procedures.ProcedureSteps.loaded;
import static com.solvanor.pdn.procedures.ProcedureSteps.longPress;
import static com.solvanor.pdn.procedures.ProcedureSteps.openTab;
import static com.solvanor.pdn.procedures.ProcedureSteps.row;
import static com.solvanor.pdn.procedures.ProcedureSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The rules of a generic procedure: the list's action bar offers nothing for it, its detail has no
 * convey button, and its information opens the procedure's description.
 */
@RunWith(RobolectricTestRunner.class)
public class GenericProcedureTest {

    @Test
    public void genericProcedureIsOnlyRead() throws Exception {
        final FragmentActivity home = (FragmentActivity) Session.home();
        final ListView list = openTab(home);
        // row yields the index of the matching child, which the presses and the selection check
        // below use as a child position.
        final int started = row(list, "Louer un logement", true);
        longPress(list, started);
        assertEquals(View.VISIBLE, list.getChildAt(started).findViewById(R.id.selectedImageView).getVisibility());
        // The action bar's menu is read from the toolbar found under cabViewStub.
        final Menu cab = ((Toolbar) home.findViewById(R.id.cabViewStub)).getMenu();
        for (int id : new int[]{R.id.menu_action_rename, R.id.menu_action_delete, R.id.menu_action_share, R.id.menu_action_convey}) {
            // findItem must return each of the four items, or the call fails with a null pointer
            // instead of an assertion.
            assertFalse(cab.findItem(id).isVisible());
        }
        longPress(list, started);

        tap(list, started);
        final FragmentActivity detail = (FragmentActivity) Host.next();
        loaded(detail);
        // GONE, not just INVISIBLE: the button must take no space in the layout.
        assertEquals(View.GONE, detail.findViewById(R.id.conveyButton).getVisibility());
        detail.findViewById(R.id.infoTextView).performClick();
        // The short run lets the click take effect before the dialog fragment is looked up.
        Host.run(300);
        fragment(detail, PdnWebViewDialogFragment.class);
    }
}
