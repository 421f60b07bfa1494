package com.solvanor.pdn.vault;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;

import java.util.ArrayList;
import java.util.List;

/** Test helper for the vault jobs: the user's way to the Documents tab, its rows, the CAB, dialogs. */
final class Vault {

    private Vault() {
    }

    /** From the start, logged in, on the Documents tab (its contextual help, shown once, closed). */
    static Activity documents() throws Exception {
        final Activity home = Session.home();
        home.findViewById(R.id.documentsButton).performClick();
        Host.run(1000);
        if (Host.next(3000) != null) {
            Nav.back(home);
        }
        Host.run(1000);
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

    /** The row showing this name. */
    static View row(Activity screen, String name) {
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            final View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.nameTextView)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name + " in " + names(screen));
    }

    static void click(Activity screen, String name) throws Exception {
        row(screen, name).performClick();
        Host.run(1500);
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
        Host.run(800);
    }

    /** The dialog fragment shown under this tag (the dialog class name), or null. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T dialog(Activity screen, Class<T> type) {
        return (T) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    /** Clicks a view of a shown dialog fragment, then lets the app work. */
    static void press(android.support.v4.app.DialogFragment dialog, int viewId) throws Exception {
        dialog.getDialog().findViewById(viewId).performClick();
        Host.run(1500);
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
