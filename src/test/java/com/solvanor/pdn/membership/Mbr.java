package com.solvanor.pdn.membership;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
import com.solvanor.pdn.network.client.PdnClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Test helper for the membership jobs: a user's taps on the screens, and the server read back. */
final class Mbr {

    /** Seeded account with two Banque Aurore memberships and no postal address. */
    static final String LUCIE = "lucie.bernard@example.org";
    static final String LUCIE_CODE = "264801";

    private Mbr() {
    }

    static Activity home(String user, String code) throws Exception {
        Host.launch();
        Host.next(8000).findViewById(R.id.tutorial_closeButton).performClick();
        return Session.login(Host.next(5000), user, code);
    }

    /** Drawer, "Providers": the memberships list, loaded. */
    static Activity list(Activity home) throws Exception {
        home.findViewById(R.id.providerButton).performClick();
        final Activity list = Host.next(5000);
        Host.run(1500);
        return list;
    }

    /** Taps the row or sender whose name shows the given text, and returns the screen it opens. */
    static Activity tapRow(Activity list, String name) throws Exception {
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(name)) {
                rows.getChildAt(i).performClick();
                final Activity next = Host.next(5000);
                Host.run(1500);
                return next;
            }
        }
        throw new AssertionError(name + " not listed: " + texts(rows));
    }

    /** The "+" of the list: the sender catalogue, loaded. */
    static Activity add(Activity list) throws Exception {
        list.findViewById(R.id.add).performClick();
        final Activity add = Host.next(5000);
        Host.run(1500);
        return add;
    }

    static void search(Activity add, String text) throws InterruptedException {
        final SearchView search = (SearchView) add.findViewById(R.id.searchView);
        search.setIconified(false);
        search.setQuery(text, false);
        Host.run(500);
    }

    /** Taps the shown sender with this name in the catalogue. */
    static Activity pick(Activity add, String name) throws Exception {
        final ExpandableListView senders = (ExpandableListView) add.findViewById(android.R.id.list);
        for (int i = 0; i < senders.getChildCount(); i++) {
            final View row = senders.getChildAt(i);
            if (row.findViewById(R.id.senderTextView) != null && texts(row).contains(name)) {
                senders.performItemClick(row, senders.getFirstVisiblePosition() + i, 0);
                final Activity next = Host.next(5000);
                Host.run(2000);
                return next;
            }
        }
        throw new AssertionError(name + " not shown: " + texts(senders));
    }

    /** Taps an item of the screen's toolbar menu (shown or in the overflow). */
    static void menu(Activity screen, int id) throws InterruptedException {
        menu(screen.getWindow().getDecorView(), id);
        Host.run(1500);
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

    /** The dialog shown over the screen, if any. */
    static DialogFragment dialog(Activity screen) {
        return find(((FragmentActivity) screen).getSupportFragmentManager().getFragments());
    }

    private static DialogFragment find(List<Fragment> fragments) {
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) {
                    return (DialogFragment) f;
                }
                final DialogFragment inner = f == null ? null : find(f.getChildFragmentManager().getFragments());
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** Presses a button of the dialog in front. */
    static void press(Activity screen, int buttonId) throws InterruptedException {
        dialog(screen).getDialog().findViewById(buttonId).performClick();
        Host.run(1500);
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

    /** GET on the app's API host with the user's token, parsed. */
    static JsonElement get(String path) throws Exception {
        return JsonParser.parseString(new String(bytes("https://api.pdn.example/api/v3" + path), StandardCharsets.UTF_8));
    }

    /** GET of the url with the user's token: the body. */
    static byte[] bytes(String url) throws Exception {
        final HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + PdnClient.getUser().getAuthTokenResult().accessToken);
        try (InputStream in = c.getInputStream()) {
            return read(in);
        }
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
