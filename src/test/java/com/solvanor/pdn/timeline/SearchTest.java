/*
 * Drives the search screen by setting its SearchView's query, waiting after each query until the
 * result rows or the empty view settle, then reading the row names. The screen is reached from the
 * timeline through the search menu item. It is then checked with a matching word, a too-short one,
 * the same word again, a word found nowhere, and an empty field. A tapped result is checked only
 * by the class of the next started intent, which is read without launching that screen.
 */
package com.solvanor.pdn.timeline;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.SearchActivity;
import com.solvanor.pdn.ui.activity.impl.document.DocumentDetailActivity;
import com.solvanor.pdn.ui.activity.impl.document.DocumentsActivity;
import com.solvanor.pdn.ui.widget.EmptyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The timeline's search finds folders (by name) and documents (on the server) as the user
 * types; fewer than three letters or an emptied field clears the results, a word found nowhere shows
 * "No result", and a result opens its folder or document.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

    @Test
    public void findsFoldersAndDocumentsAndShowsNoResult() throws Exception {
        final Activity home = Feed.home();
        shadowOf(home).clickMenuItem(R.id.menu_action_search);
        final Activity search = Host.next();
        assertEquals(SearchActivity.class, search.getClass());
        // The SearchView is found by type through a walk of the window's whole view tree, not by
        // id.
        final SearchView field = find(search.getWindow().getDecorView());

        type(field, "fact");
        // The folder's name is expected in the row above the document's.
        assertEquals(Arrays.asList("Factures", "Facture électricité janvier 2016"), names(search));
        Host.screenshot(search, "search_results");

        type(field, "fa"); // too short: no search, the results are cleared
        assertEquals(Collections.emptyList(), names(search));
        type(field, "fact"); // the same word again is searched again
        assertEquals(Arrays.asList("Factures", "Facture électricité janvier 2016"), names(search));

        // a result opens: the document's screen, the folder's list
        list(search).getChildAt(1).performClick();
        // getNextStartedActivity removes the intent from the queue without launching the screen,
        // so the search screen stays active for the next tap and the next assertion reads the
        // second intent.
        assertEquals(DocumentDetailActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
        list(search).getChildAt(0).performClick();
        assertEquals(DocumentsActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());

        type(field, "quittance");
        assertEquals(Collections.emptyList(), names(search));
        // A word found nowhere must leave no rows and show the empty view, whose first visible
        // text is checked below.
        assertTrue(search.findViewById(R.id.emptyView).isShown());
        assertEquals("No result", shownText(search.findViewById(R.id.emptyView)));
        type(field, "");
        assertEquals(Collections.emptyList(), names(search));
    }

    /** Types the text, then runs the app until the search is over: its rows or its empty view show. */
    private static void type(SearchView field, String text) throws InterruptedException {
        // Passing false only sets the text without submitting, so the search is driven by the text
        // change alone.
        field.setQuery(text, false);
        final EmptyView empty = field.getRootView().findViewById(R.id.emptyView);
        final RecyclerView list = field.getRootView().findViewById(R.id.recyclerView);
        // The search counts as over when the empty view is no longer loading and either it shows
        // or the list has children with no adapter updates pending. The pending check stops rows
        // still being swapped from counting as the new results.
        assertTrue(Host.until(() -> !empty.loadingIsInProgress() && (empty.isShown() || list.getChildCount() > 0 && !list.hasPendingAdapterUpdates())));
    }

    private static RecyclerView list(Activity search) {
        return (RecyclerView) search.findViewById(R.id.recyclerView);
    }

    private static List<String> names(Activity search) {
        final List<String> names = new ArrayList<>();
        // Rows of a hidden list are ignored, so while the list is not shown the result is an empty
        // list whatever children it holds.
        if (list(search).isShown()) {
            for (int i = 0; i < list(search).getChildCount(); i++) {
                names.add(((TextView) list(search).getChildAt(i).findViewById(R.id.nameTextView)).getText().toString());
            }
        }
        return names;
    }

    /**
     * Depth-first search in child order: it returns the first SearchView met, or null when the
     * tree has none.
     */
    private static SearchView find(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final SearchView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the text of the first visible TextView in depth-first order, so texts hidden inside
     * the empty view are skipped; null if none is shown.
     */
    private static String shownText(View view) {
        if (view instanceof TextView && view.isShown()) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final String text = shownText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
