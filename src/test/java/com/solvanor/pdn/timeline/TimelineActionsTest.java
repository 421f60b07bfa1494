package com.solvanor.pdn.timeline;

import com.solvanor.pdn.Session;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solvanor.pdn.R;
import com.solvanor.pdn.account.Ui;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.solvanor.pdn.data.timeline.TimelineEvent.TimelineEventType.PROFILE_COMPLETION;
import static com.solvanor.pdn.data.timeline.TimelineEvent.TimelineEventType.ROUTED_DOCUMENTS;
import static com.solvanor.pdn.data.timeline.TimelineEvent.TimelineEventType.UPLOAD_DOCUMENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An event's action icon offers "add to favourites" when it has a
 * document, and "hide" always; the server keeps the document's new favourite flag and stops listing
 * the hidden event.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimelineActionsTest {

    @Test
    public void favouritesAnEventsDocumentAndHidesAnEvent() throws Exception {
        final Activity home = Feed.home();
        assertFalse(Session.call("GET", "/api/v3/document/d2", Session.token(), null).contains("\"favorite\":true"));

        // the new bill's event: its popup has the favourite row first (not a favourite yet), then hide
        PopupWindow popup = actions(home, ROUTED_DOCUMENTS);
        assertEquals(2, list(popup).getCount());
        Host.screenshot(home, "timeline_event_actions");
        tap(home, popup, 0);
        assertTrue(Session.call("GET", "/api/v3/document/d2", Session.token(), null).contains("\"favorite\":true"));
        assertFalse(popup.isShowing());

        // the profile event has no document: hide alone, and the row goes away
        final TimelineEvent completion = Feed.event(home, PROFILE_COMPLETION);
        popup = actions(home, PROFILE_COMPLETION);
        assertEquals(1, list(popup).getCount());
        tap(home, popup, 0);
        assertFalse(Feed.types(home).contains(PROFILE_COMPLETION));
        assertFalse(Session.call("GET", "/api/v3/timeline?index=0&max_results=50", Session.token(), null)
                .contains("\"id\":\"" + completion.id + "\""));
    }

    /**
     * The user has deleted a document of a folder for good elsewhere, then taps "Classer" on its
     * upload event: the app says it no longer exists.
     */
    @Test
    public void sortsAnEventWhoseDocumentIsGone() throws Exception {
        final Activity home = Feed.home();
        final String bail = "{\"folder_ids\":[],\"document_ids\":[\"d1\"]}";
        assertTrue(Session.call("POST", "/api/v3/file/tree/trash", Session.token(), bail).startsWith("200"));
        assertTrue(Session.call("POST", "/api/v3/file/tree/delete", Session.token(), bail).startsWith("200"));

        final View row = Feed.row(home, UPLOAD_DOCUMENT);
        assertTrue(Host.until(() -> row.findViewById(R.id.loader).getVisibility() != View.VISIBLE));
        row.findViewById(R.id.sortButton).performClick();
        final String notFound = home.getString(R.string.timeline_data_document_not_found);
        assertTrue(Host.until(() -> notFound.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Taps the event's action icon: the popup of its actions. */
    private static PopupWindow actions(Activity home, TimelineEvent.TimelineEventType type) throws Exception {
        final View row = Feed.row(home, type);
        final View loader = row.findViewById(R.id.loader);
        assertTrue(Host.until(() -> loader == null || loader.getVisibility() != View.VISIBLE));
        row.findViewById(R.id.actionImageView).performClick();
        Host.until(() -> shadowOf(Host.app()).getLatestPopupWindow() != null && shadowOf(Host.app()).getLatestPopupWindow().isShowing());
        final PopupWindow popup = shadowOf(Host.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /** Taps the popup's row: the app shows its progress dialog, closes the popup, and closes the dialog once the server has answered. */
    private static void tap(Activity home, PopupWindow popup, int position) throws InterruptedException {
        final ListView list = list(popup);
        list.performItemClick(list.getChildAt(position), position, position);
        assertTrue(Host.until(() -> !popup.isShowing() && Session.dialog(home, 0) == null));
    }

    private static ListView list(PopupWindow popup) {
        View view = popup.getContentView();
        while (!(view instanceof ListView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return (ListView) view;
    }
}
