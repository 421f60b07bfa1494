/*
 * Runs the Profile tab in a large landscape tablet configuration and checks the dashboard beside
 * the overview. Both lists must fill from the server with exactly one item each, and the identity
 * line must still show.
 */
package com.solvanor.pdn.profile;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvanor.pdn.R;
import com.solvanor.pdn.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** On a tablet: the profile overview with the dashboard of memberships and reference documents. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileDashboardTabletTest {

    /**
     * The qualifiers give a smallest width of 800dp at 1280 by 800 in landscape. The two lists are
     * looked up by id, so this configuration must inflate a layout that has them.
     */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletShowsTheDashboardOfMembershipsAndReferenceDocuments() throws Exception {
        final Activity home = Steps.profileTab();
        final RecyclerView memberships = (RecyclerView) home.findViewById(R.id.membershipsRecyclerView);
        final RecyclerView assets = (RecyclerView) home.findViewById(R.id.assetsRecyclerView);
        // Both lists fill after the screen shows, so the test waits for items before taking the
        // screenshot and checking exact counts.
        assertTrue(Host.until(() -> memberships.getAdapter().getItemCount() > 0 && assets.getAdapter().getItemCount() > 0));
        Host.screenshot(home, "profile-dashboard-tablet");

        // the server holds one membership (ELECTRA) and one reference document (the identity card)
        assertEquals(1, memberships.getAdapter().getItemCount());
        assertEquals(1, assets.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, memberships.getVisibility());
        assertEquals("CLAIRE MARTIN", ProfileOverviewTest.text(home, R.id.identityTextView));
    }

}
