package com.solvanor.pdn.membership;

import android.app.Activity;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/** Test helper for the membership tests: a user's taps on the screens, and the server read back. */
final class Mbr {

    /** Seeded account with two Banque Aurore memberships and no postal address. */
    static final String LUCIE = "lucie.bernard@example.org";
    static final String LUCIE_CODE = "264801";

    private Mbr() {
    }

    static Activity home(String user, String code) throws Exception {
        Host.launch();
        Host.next().findViewById(R.id.tutorial_closeButton).performClick();
        return Session.login(Host.next(), user, code);
    }

    /** Drawer, "Providers": the memberships list, loaded (every test account has memberships). */
    static Activity list(Activity home) throws Exception {
        home.findViewById(R.id.providerButton).performClick();
        final Activity list = Host.next();
        Host.until(() -> loaded(list) && ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildCount() > 0);
        return list;
    }

    /** Whether the screen's data has come: no loader of its lists and forms shows any more. */
    static boolean loaded(Activity screen) {
        return !loading(screen.getWindow().getDecorView());
    }

    private static boolean loading(View view) {
        if (view.getId() == R.id.loader && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (loading(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the row or sender whose name shows the given text, and returns the screen it opens. */
    static Activity tapRow(Activity list, String name) throws Exception {
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(name)) {
                rows.getChildAt(i).performClick();
                final Activity next = Host.next();
                Host.until(() -> loaded(next));
                return next;
            }
        }
        throw new AssertionError(name + " not listed: " + texts(rows));
    }

    /** The "+" of the list: the sender catalogue, loaded. */
    static Activity add(Activity list) throws Exception {
        list.findViewById(R.id.add).performClick();
        final Activity add = Host.next();
        Host.until(() -> loaded(add) && ((ViewGroup) add.findViewById(android.R.id.list)).getChildCount() > 0);
        return add;
    }

    /** Types the text in the catalogue's search, and waits for the list to take it (filtered from 2 letters). */
    static void search(Activity add, String text) throws InterruptedException {
        final SearchView search = (SearchView) add.findViewById(R.id.searchView);
        final ExpandableListView senders = (ExpandableListView) add.findViewById(android.R.id.list);
        final boolean[] changed = {false};
        final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        };
        senders.getExpandableListAdapter().registerDataSetObserver(observer);
        search.setIconified(false);
        search.setQuery(text, false);
        Host.until(() -> changed[0]);
        senders.getExpandableListAdapter().unregisterDataSetObserver(observer);
        Host.run(100);
    }

    /** Taps the shown sender with this name in the catalogue. */
    static Activity pick(Activity add, String name) throws Exception {
        final ExpandableListView senders = (ExpandableListView) add.findViewById(android.R.id.list);
        for (int i = 0; i < senders.getChildCount(); i++) {
            final View row = senders.getChildAt(i);
            if (row.findViewById(R.id.senderTextView) != null && texts(row).contains(name)) {
                senders.performItemClick(row, senders.getFirstVisiblePosition() + i, 0);
                final Activity next = Host.next();
                Host.until(() -> loaded(next));
                return next;
            }
        }
        throw new AssertionError(name + " not shown: " + texts(senders));
    }

    /** Taps an item of the screen's toolbar menu (shown or in the overflow). */
    static void menu(Activity screen, int id) throws InterruptedException {
        menu(screen.getWindow().getDecorView(), id);
        Host.run(300);
    }

    private static boolean menu(View view, int id) {
        if (view instanceof Toolbar && ((Toolbar) view).getMenu().findItem(id) != null
                && ((Toolbar) view).getMenu().findItem(id).isVisible()) {
            return ((Toolbar) view).getMenu().performIdentifierAction(id, 0);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (menu(((ViewGroup) view).getChildAt(i), id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the screen's toolbar menu offers this item. */
    static boolean offers(View view, int id) {
        if (view instanceof Toolbar) {
            return ((Toolbar) view).getMenu().findItem(id) != null && ((Toolbar) view).getMenu().findItem(id).isVisible();
        }
        boolean found = false;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found |= offers(((ViewGroup) view).getChildAt(i), id);
            }
        }
        return found;
    }

    /** Presses a button of the dialog that has it, once it shows. */
    static void press(Activity screen, int buttonId) throws InterruptedException {
        Session.awaitDialog(screen, buttonId).getDialog().findViewById(buttonId).performClick();
        Host.run(300);
    }

    /** Every text the user sees under the view, joined by " | ". */
    static String texts(View view) {
        final StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** GET on the app's API host with the user's token, parsed (an error status fails). */
    static JsonElement get(String path) throws Exception {
        final String r = Session.call("GET", "/api/v3" + path, Session.token(), null);
        if (!r.startsWith("200 ")) {
            throw new IOException("GET " + path + ": " + r);
        }
        return JsonParser.parseString(r.substring(4));
    }

    static byte[] read(InputStream in) throws Exception {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    /** The server's memberships of the logged-in user, as JSON objects. */
    static List<JsonObject> memberships() throws Exception {
        final List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement m : get("/memberships").getAsJsonObject().getAsJsonArray("memberships")) {
            out.add(m.getAsJsonObject());
        }
        return out;
    }

    /** "<sender pid> <status> <field one>" of each server membership. */
    static List<String> summary() throws Exception {
        final List<String> out = new java.util.ArrayList<>();
        for (JsonObject m : memberships()) {
            out.add(m.getAsJsonObject("sender").get("pid").getAsString() + " " + m.get("status").getAsString() + " "
                    + m.get("field_one").getAsString());
        }
        return out;
    }

    static JsonObject membership(String id) throws Exception {
        return get("/membership/" + id).getAsJsonObject();
    }
}
