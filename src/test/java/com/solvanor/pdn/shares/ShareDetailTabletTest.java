/*
 * On a large landscape configuration, tapping the first share should bring up a list backed by
 * ShareDocumentsAdapter inside the same home activity. That list should end with two documents.
 * The wait looks the list up again on each poll, because it is only looked for after the tap.
 */
package com.solvanor.pdn.shares;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.adapter.recyclerview.ShareDocumentsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** On a tablet: the share opens beside the list, its documents in a grid. */
@RunWith(RobolectricTestRunner.class)
public class ShareDetailTabletTest {

    /**
     * The qualifiers run the test with an 800dp smallest width at 1280 by 800 in landscape.
     */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void shareDocumentsShowInTheGridBesideTheList() throws Exception {
        final AppCompatActivity home = (AppCompatActivity) Session.home();
        final RecyclerView shares = Shares.openTab(home);
        shares.getChildAt(0).performClick();
        // A one-element array lets the lambda below store the list it finds, since a lambda can
        // capture only effectively final locals.
        final RecyclerView[] grid = new RecyclerView[1];
        assertTrue(Host.until(() -> {
            // findViewById returns null while no view with that id is attached, hence the null
            // check before the adapter is tested.
            for (RecyclerView list : new RecyclerView[]{(RecyclerView) home.findViewById(R.id.recyclerView)}) {
                if (list != null && list.getAdapter() instanceof ShareDocumentsAdapter) {
                    grid[0] = list;
                }
            }
            // A non-empty adapter only shows that rows have started to arrive. The extra run below
            // gives the rest time before the exact count of 2 is checked.
            return grid[0] != null && grid[0].getAdapter().getItemCount() > 0;
        }));
        Host.run(200);
        assertEquals(2, grid[0].getAdapter().getItemCount());
    }
}
