/*
 * Shares the started "Louer un logement" procedure from its detail menu, submitting the date form
 * as it opens. It then checks that a share detail screen follows, and that the server holds a
 * share for up1 that ends in the future, with the procedure flagged as shared.
 */
package com.solvanor.pdn.procedures;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.data.share.ShareData;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.ui.activity.impl.sharing.ShareDetailActivity;
import com.solvanor.pdn.ui.activity.impl.sharing.ShareFormDateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solvanor.pdn.procedures.ProcedureSteps.loaded;
import static com.solvanor.pdn.procedures.ProcedureSteps.openTab;
import static com.solvanor.pdn.procedures.ProcedureSteps.row;
import static com.solvanor.pdn.procedures.ProcedureSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The procedure's menu shares its dossier until an end date, then shows the share. */
@RunWith(RobolectricTestRunner.class)
public class ProcedureShareTest {

    @Test
    public void sharesProcedureDossier() throws Exception {
        final FragmentActivity home = (FragmentActivity) Session.home();
        final ListView list = openTab(home);
        tap(list, row(list, "Louer un logement", true));
        final FragmentActivity detail = (FragmentActivity) Host.next();
        loaded(detail);
        // The share item must be offered once the detail has loaded, before it is clicked.
        assertTrue(shadowOf(detail).getOptionsMenu().findItem(R.id.menu_action_share).isVisible());

        shadowOf(detail).clickMenuItem(R.id.menu_action_share);
        final Activity form = Host.next();
        assertEquals(ShareFormDateActivity.class, form.getClass());
        assertEquals("Share the procedure", form.getTitle().toString());
        // Submitted without changing any field, so the end date checked below is the form's
        // default.
        form.findViewById(R.id.sharing_edit_submit).performClick();
        assertTrue(Host.until(form::isFinishing));
        // Once the form has finished, the next screen started must be the share detail.
        assertEquals(ShareDetailActivity.class, Host.next().getClass());

        final ShareData share = PdnClient.getClient().getShareProcedure("up1");
        assertEquals("Louer un logement", share.title);
        assertTrue(share.endDate.getTime() > System.currentTimeMillis());
        // The procedure itself must now carry the shared flag, not only the separate share record.
        assertTrue(PdnClient.getClient().getProcedure("up1").shared);
    }
}
