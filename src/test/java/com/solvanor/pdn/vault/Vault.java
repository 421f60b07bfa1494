package com.solvanor.pdn.vault;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper for the vault tests: the user's way to the Documents tab, its rows, the CAB, dialogs. */
final class Vault {

    private Vault() {
    }

    /** From the start, logged in, on the Documents tab (its contextual help, shown once, closed). */
    static Activity documents() throws Exception {
        final Activity home = Session.home();
        home.findViewById(R.id.documentsButton).performClick();
        assertTrue(Host.until(() -> home.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) home.findViewById(R.id.recyclerView)).getChildCount() > 0));
        if (Host.next() != null) {
            Nav.back(home);
        }
        // the timeline's help, started with home, is left behind it
        shadowOf(Host.app()).clearNextStartedActivities();
        return home;
    }

    /** The names shown by the rows of the list on the screen, in order. */
    static List<String> names(Activity screen) {
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.nameTextView)).getText().toString());
        }
        return names;
    }

    /** The row showing this name, once the list shows it. */
    static View row(Activity screen, String name) throws InterruptedException {
        final View found = Host.await(() -> {
            final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
            for (int i = 0; i < list.getChildCount(); i++) {
                final View row = list.getChildAt(i);
                if (name.equals(((TextView) row.findViewById(R.id.nameTextView)).getText().toString())) {
                    return row;
                }
            }
            return null;
        });
        if (found == null) {
            throw new AssertionError("no row " + name + " in " + names(screen));
        }
        return found;
    }

    /** Clicks a row: the app starts the document's screen, or goes into the folder (whose row leaves the list then). */
    static void click(Activity screen, String name) throws Exception {
        row(screen, name).performClick();
        assertTrue(Host.until(() -> shadowOf(Host.app()).peekNextStartedActivity() != null || !names(screen).contains(name)));
    }

    /** Long click selects a row and shows the contextual action bar. */
    static void select(Activity screen, String name) throws Exception {
        row(screen, name).performLongClick();
        Host.run(300);
    }

    /** The contextual action bar (MaterialCab inflated in place of the toolbar's stub). */
    static Toolbar cab(Activity screen) {
        return (Toolbar) screen.findViewById(R.id.cabViewStub);
    }

    /** Taps an action of the contextual action bar. */
    static void action(Activity screen, int itemId) throws Exception {
        cab(screen).getMenu().performIdentifierAction(itemId, 0);
    }

    /** Clicks a view of a shown dialog fragment. */
    static void press(android.support.v4.app.DialogFragment dialog, int viewId) throws Exception {
        dialog.getDialog().findViewById(viewId).performClick();
    }

    /** A plain HTTPS GET on the server with the app's token: the body. */
    static String get(String path) throws Exception {
        return Session.call("GET", "/api/v3/" + path, Session.token(), null);
    }

    /** A plain HTTPS POST of a JSON body on the server with the app's token: the body. */
    static String post(String path, String json) throws Exception {
        return Session.call("POST", "/api/v3/" + path, Session.token(), json);
    }
}
