/*
 * Opens the sender catalogue of a default session and checks its text against the categories the
 * server lists, then drives the search box through Mbr.search. That helper registers a data-set
 * observer on the adapter and returns after the first change plus a short run. The steps cover
 * category order with accents ignored, a one-letter query, accent-insensitive matches on sender
 * and category, a query with no match followed by a wider one, and picking a sender that opens the
 * in-app membership form.
 */
package com.solvanor.pdn.membership;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonElement;
import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.membership.MembershipFormActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The sender catalogue by category, and its search (from 2 letters). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MembershipAddTest {

    @Test
    public void findsASenderByCategoryAndBySearch() throws Exception {
        final Activity add = Mbr.add(Mbr.list(Session.home()));
        final String catalogue = Mbr.texts(add.findViewById(android.R.id.list));
        // Each category name from the server must occur somewhere in the catalogue text; text
        // beyond those names does not fail the loop.
        for (JsonElement category : Mbr.get("/senders/categories").getAsJsonObject().getAsJsonArray("categories")) {
            assertTrue(catalogue, catalogue.contains(category.getAsJsonObject().get("name").getAsString()));
        }
        // categories sorted with accents ignored: "Énergie" after "Employeur"
        assertTrue(catalogue, catalogue.indexOf("Banque et assurance") < catalogue.indexOf("Employeur")
                && catalogue.indexOf("Employeur") < catalogue.indexOf("Énergie"));

        Mbr.search(add, "e");
        // Mbr.texts collects only visible views, so a sender that is absent from the shown rows
        // fails contains even if the adapter still holds it.
        assertFalse(Mbr.texts(add.findViewById(android.R.id.list)).contains("Aqua Services"));

        Mbr.search(add, "lectra");
        final String found = Mbr.texts(add.findViewById(android.R.id.list));
        Host.screenshot(add, "membership-search");
        assertTrue(found, found.contains("Électra Énergie"));
        assertFalse(found, found.contains("Aqua Services") || found.contains("Banque Aurore"));

        // accents ignored on both sides: "Électra" finds the sender, "energie" its category "Énergie"
        final View senders = add.findViewById(android.R.id.list);
        Mbr.search(add, "Électra");
        // This extra wait covers a list that may still be changing after Mbr.search returns on the
        // adapter's first change notice.
        Host.until(() -> Mbr.texts(senders).contains("Électra Énergie"));
        assertTrue(Mbr.texts(senders), Mbr.texts(senders).contains("Électra Énergie"));
        Mbr.search(add, "energie");
        // Aqua Services is not called Énergie, so its presence shows the match came through its
        // category.
        Host.until(() -> Mbr.texts(senders).contains("Aqua Services"));
        assertTrue(Mbr.texts(senders), Mbr.texts(senders).contains("Électra Énergie") && Mbr.texts(senders).contains("Aqua Services"));

        // a search that finds nothing, then a wider one finds again
        Mbr.search(add, "banqx");
        Host.until(() -> Mbr.texts(senders).isEmpty());
        // collect appends " | " only after a non-empty text, so a list with nothing visible yields
        // the empty string rather than a lone separator.
        assertEquals("", Mbr.texts(senders));
        Mbr.search(add, "banq");
        Host.until(() -> Mbr.texts(senders).contains("Banque Aurore"));
        assertTrue(Mbr.texts(senders), Mbr.texts(senders).contains("Banque Aurore"));

        Mbr.search(add, "aqua");
        // pick finds only rows that are laid out on screen, which is why the search for "aqua"
        // comes first.
        final Activity form = Mbr.pick(add, "Aqua Services");
        assertEquals(MembershipFormActivity.class, form.getClass());
        assertTrue(Mbr.screen(form), Mbr.screen(form).contains("Aqua Services"));
        // isShown is true only when the view and every ancestor are visible.
        assertTrue(form.findViewById(R.id.membershipFormView).isShown());
    }
}
