/*
 * Runs one scenario across a document's screen and the drawer's favourites page, checking each
 * step both on screen and on the server through Session.call. The bill is starred from its
 * document screen. The favourites page must then list it above the lease, the lease is unstarred,
 * and the bill's row opens its document. The helpers read each row's name from its nameTextView,
 * so they see only rows that are laid out as children of the list.
 */
package com.solvanor.pdn.timeline;

import com.solvanor.pdn.Session;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.account.Ui;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.document.DocumentDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.solvanor.pdn.data.timeline.TimelineEvent.TimelineEventType.ROUTED_DOCUMENTS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The star of a document's screen makes it a favourite; the drawer's favourites page lists the
 * favourites newest first, opens one, and its star takes one off the list; the server keeps each flag.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavouritesTest {

    /**
     * These are compared with the displayed titles by exact string equality, so the accents and
     * spacing must match the data.
     */
    private static final String BILL = "Facture électricité janvier 2016";
    private static final String LEASE = "Bail appartement";

    @Test
    public void favouritesADocumentListsOpensAndRemovesFavourites() throws Exception {
        final Activity home = Feed.home();
        Feed.tap(home, ROUTED_DOCUMENTS);
        final Activity bill = Host.next();
        final CompoundButton star = (CompoundButton) bill.findViewById(R.id.favoriteToggleButton);
        assertFalse(star.isChecked());
        bill.findViewById(R.id.favoriteLayout).performClick();
        // The test waits for the star to turn on before asking the server for d2, so the request
        // is not checked before the click has been handled.
        assertTrue(Host.until(star::isChecked));
        assertTrue(Session.call("GET", "/api/v3/document/d2", Session.token(), null).contains("\"favorite\":true"));
        Host.back(home);

        // the drawer's favourites page: the bill (newest) above the lease, a favourite from the seed
        Ui.openDrawer(home);
        home.findViewById(R.id.favoriteImageView).performClick();
        // This wait's result is not asserted. The assertEquals below is what fails, and it reports
        // the actual names if the order never appears.
        Host.until(() -> list(home) != null && names(home).equals(Arrays.asList(BILL, LEASE)));
        assertEquals(Arrays.asList(BILL, LEASE), names(home));
        Host.screenshot(home, "favourites_drawer");

        // the lease's star is tapped off: it leaves the list and the server
        row(home, LEASE).findViewById(R.id.favoriteToggleButton).performClick();
        Host.until(() -> names(home).equals(Arrays.asList(BILL)));
        assertEquals(Arrays.asList(BILL), names(home));
        // Document d1 must no longer report a true favourite flag once the lease's star is off.
        assertFalse(Session.call("GET", "/api/v3/document/d1", Session.token(), null).contains("\"favorite\":true"));

        // a favourite opens its document
        row(home, BILL).performClick();
        final Activity opened = Host.next();
        assertEquals(DocumentDetailActivity.class, opened.getClass());
        assertEquals(BILL, String.valueOf(((android.support.v7.app.AppCompatActivity) opened).getSupportActionBar().getTitle()));
    }

    /**
     * The list is looked up anew on every call, so it is null until the favourites page is in the
     * activity, which the wait in the test allows for.
     */
    private static RecyclerView list(Activity home) {
        return (RecyclerView) home.findViewById(R.id.dashboard_favorites_recyclerview);
    }

    private static List<String> names(Activity home) {
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < list(home).getChildCount(); i++) {
            names.add(((TextView) list(home).getChildAt(i).findViewById(R.id.nameTextView)).getText().toString());
        }
        return names;
    }

    /**
     * Only rows currently laid out are searched. The error message lists the shown names, so a
     * missing row can be told apart from a wrong one.
     */
    private static android.view.View row(Activity home, String name) {
        for (int i = 0; i < list(home).getChildCount(); i++) {
            if (name.equals(((TextView) list(home).getChildAt(i).findViewById(R.id.nameTextView)).getText().toString())) {
                return list(home).getChildAt(i);
            }
        }
        throw new AssertionError("no favourite " + name + " in " + names(home));
    }
}
