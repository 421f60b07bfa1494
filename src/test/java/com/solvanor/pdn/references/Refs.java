package com.solvanor.pdn.references;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;

import java.io.IOException;
import java.io.UncheckedIOException;

/** The user's way to the reference documents, taps on their rows and dialogs, and the server read back. */
final class Refs {

    private Refs() {
    }

    /** From the Profile tab, the reference documents screen, once its list has come. */
    static Activity open(Activity home) throws Exception {
        Host.run(50);
        home.findViewById(R.id.documentsButton).performClick();
        final Activity refs = Host.next();
        Host.until(() -> row(refs, "Carte d'identité") != null || row(refs, "Add a document") != null);
        return refs;
    }

    /** The last shown list row (of a list or recycler view) holding a text view with this text. */
    static View row(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text, null);
    }

    private static View find(View v, String text, View found) {
        if (v instanceof ViewGroup) {
            final ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                final View c = g.getChildAt(i);
                found = (g instanceof AbsListView || g instanceof RecyclerView) && Session.hasText(c, text) ? c : find(c, text, found);
            }
        }
        return found;
    }

    /** A tap on the row with this text, as the list hands it to the app. */
    static void tap(Activity a, String text) throws Exception {
        final View row = row(a, text);
        Host.run(50);
        if (row.getParent() instanceof AbsListView) {
            final AbsListView list = (AbsListView) row.getParent();
            final int p = list.getPositionForView(row);
            list.performItemClick(row, p, list.getItemIdAtPosition(p));
        } else {
            row.performClick();
        }
        Host.run(300);
    }

    /** A long press on the row with this text, as the list hands it to the app. */
    static void press(Activity a, String text) throws Exception {
        final View row = row(a, text);
        Host.run(50);
        if (row.getParent() instanceof AbsListView) {
            final AbsListView list = (AbsListView) row.getParent();
            final int p = list.getPositionForView(row);
            list.getOnItemLongClickListener().onItemLongClick(list, row, p, list.getItemIdAtPosition(p));
        } else {
            row.performLongClick();
        }
        Host.run(300);
    }

    /** Presses a button (submitButton, cancelButton, okButton) of the dialog in front that has it; returns its message. */
    static String answer(Activity a, int button) throws Exception {
        final android.app.Dialog d = Session.awaitDialog(a, button).getDialog();
        final String message = ((TextView) d.findViewById(R.id.messageTextView)).getText().toString();
        Host.run(50);
        d.findViewById(button).performClick();
        Host.run(300);
        return message;
    }

    /** Removes the identity card from the reference documents screen: long press, delete, confirm. */
    static String removeMessage(Activity refs) throws Exception {
        press(refs, "Carte d'identité");
        action(refs, R.id.menu_action_delete);
        final String message = answer(refs, R.id.submitButton);
        // the progress dialog closes once the server has removed it; the list then reloads without it
        Host.until(() -> Session.dialog(refs, R.id.messageTextView) == null && row(refs, "Carte d'identité") == null);
        return message;
    }

    /** Taps an action of the contextual action bar shown after a selection. */
    static void action(Activity a, int itemId) throws Exception {
        ((android.support.v7.widget.Toolbar) a.findViewById(R.id.cabViewStub)).getMenu().performIdentifierAction(itemId, 0);
        Host.run(300);
    }

    /** On the document picker: searches the vault by text and selects the matching documents shown. */
    static void pick(Activity picker, String query, String... titles) throws Exception {
        Host.until(() -> picker.findViewById(R.id.search_button) != null);
        picker.findViewById(R.id.search_button).performClick();
        ((android.support.v7.widget.SearchView) picker.findViewById(R.id.searchView)).setQuery(query, true);
        for (String title : titles) {
            Host.until(() -> row(picker, title) != null && found(picker, query.toLowerCase()));
            tap(picker, title);
        }
    }

    /** Whether the picker's list shows only documents found by this search (the earlier list is gone). */
    private static boolean found(Activity picker, String query) {
        final ViewGroup list = (ViewGroup) picker.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            final TextView name = (TextView) list.getChildAt(i).findViewById(R.id.nameTextView);
            if (name != null && !name.getText().toString().toLowerCase().contains(query)) {
                return false;
            }
        }
        return true;
    }

    /** The server's documents under a nature, as "documentId:status" items. */
    static java.util.List<String> nature(String pid) {
        final java.util.List<String> out = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement e : new com.google.gson.JsonParser().parse(get("/profile/nature/" + pid + "/documents"))
                .getAsJsonObject().getAsJsonArray("documents")) {
            final com.google.gson.JsonObject o = e.getAsJsonObject();
            out.add(o.get("document_id").getAsString() + ":" + (o.has("verification_status") ? o.get("verification_status").getAsString() : "none"));
        }
        return out;
    }

    /** GET on the app's API host with the user's token: the body (an error gives "<status> <body>"). */
    static String get(String path) {
        try {
            final String r = Session.call("GET", "/api/v3" + path, Session.token(), null);
            return r.startsWith("200 ") ? r.substring(4) : r;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
