/*
 * Logs in with Session.home and closes its contextual help. It then visits the five tabs in order,
 * checking for each one the fragment in the simple container, the selected tab button and the
 * action bar's title. Last, it opens the drawer and compares its summary with the seeded account:
 * name in capitals, provider and document badges of 1, the premium button label and 1 GB of space.
 */
package com.solvanor.pdn.account;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.help.contextual.ContextualHelpActivity;
import com.solvanor.pdn.ui.widget.PdnDrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home screen's five tabs each bring their screen under their title, and the drawer sums up
 * the seeded account: name, 1 GB of space, one reference document, one sender, the free offer.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void tabsAndDrawerShowTheAccount() throws Exception {
        final Activity home = Ui.closeHelp(Session.home());
        // The three arrays are read with the same index i, so they must list the tabs in the same
        // order. tabs.length drives the loop: an extra entry in titles or screens is never
        // checked, and a missing one throws ArrayIndexOutOfBoundsException.
        final int[] tabs = {R.id.profileButton, R.id.documentsButton, R.id.timelineButton, R.id.proceduresButton, R.id.sharesButton};
        final int[] titles = {R.string.profile_title, R.string.documents_title, R.string.timeline_title,
                R.string.procedure_title, R.string.share_title};
        final String[] screens = {"HomeProfileFragment", "HomeDocumentsFragment", "HomeTimelineFragment",
                "HomeProceduresFragment", "HomeSharesFragment"};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(R.id.tabBarView).findViewById(tabs[i]).performClick();
            // The lambda below can only capture effectively final locals, and i is not one, so the
            // tab's expected class name is copied to a final local first.
            final String screen = screens[i];
            // Waits until the container holds the tab's fragment. It compares simple class names,
            // so another fragment class with the same simple name would also pass.
            assertTrue(Host.until(() -> ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.simpleContainer)
                    .getClass().getSimpleName().equals(screen)));
            // A 500 ms wait for a new screen; a null answer means no help opened, as on a tab
            // already visited.
            final Activity help = Host.next(500);
            if (help != null) { // a tab's first visit opens its contextual help: the user closes it
                assertEquals(ContextualHelpActivity.class, help.getClass());
                help.findViewById(R.id.closeImageView).performClick();
                // Returns to the home activity so that the checks below read the views of the home
                // screen, not those of the closed help.
                Host.back(home);
            }
            // The fragment is read again after the help may have come and gone, so the assertion
            // sees the final state of the tab.
            final Fragment shown = ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.simpleContainer);
            assertEquals(screens[i], shown.getClass().getSimpleName());
            assertTrue(home.findViewById(R.id.tabBarView).findViewById(tabs[i]).isSelected());
            // String.valueOf turns a null title into "null", so a missing title fails the
            // comparison instead of throwing.
            assertEquals(home.getString(titles[i]), String.valueOf(((AppCompatActivity) home).getSupportActionBar().getTitle()));
        }

        Ui.openDrawer(home);
        assertTrue(((PdnDrawerLayout) home.findViewById(R.id.drawerLayout)).isDrawerOpen(GravityCompat.START));
        assertEquals("CLAIRE MARTIN", text(home, R.id.profileTextView));
        assertEquals("1", text(home, R.id.providerBadgeTextView));
        assertEquals("1", text(home, R.id.documentBadgeTextView));
        assertEquals(home.getString(R.string.common_premiumbutton_title), text(home, R.id.myOfferButton));
        // The format argument "1" fills in the amount of free space, here the seeded account's 1
        // GB.
        assertEquals(home.getString(R.string.dashboard_profile_space_free_label_android, "1"), text(home, R.id.totalSpaceTextView));
    }

    /**
     * Fails with ClassCastException if the view is not a TextView, and with NullPointerException
     * if the screen lacks the id.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
