/*
 * Drives the home timeline against the test server in four stages. It checks the first page's
 * event types in order, then checks that each row is drawn by the expected holder class with the
 * expected visible texts. It then deletes a document through its screen's menu and confirmation
 * dialog, returns home to see the new event on top, and taps the "more" row until it disappears or
 * four taps are used. The cell and collect helpers flatten a row's visible TextViews into one
 * bracketed string, so texts are matched whole. A final server query confirms the total event
 * count.
 */
package com.solvanor.pdn.timeline;

import com.solvanor.pdn.Session;
import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.account.Ui;
import com.solvanor.pdn.data.timeline.TimelineEvent.TimelineEventType;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.holders.timeline.impl.document.impl.DocumentTrashEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.document.impl.CollectorSynchronizedDocumentsTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.document.impl.UploadDocumentTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.generic.GenericAccountCreatedTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.generic.GenericPremiumSubscribedTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.membership.MembershipCancelTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.membership.MembershipDeletedTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.membership.MembershipInErrorTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.membership.MembershipInProgressTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.membership.MembershipValidateTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.procedure.ProcedureCreatedTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.profile.ProfileCompletionTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.share.ShareCreatedTimelineEventHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static com.solvanor.pdn.data.timeline.TimelineEvent.TimelineEventType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The timeline loads the newest page of events (ten, then a "more" row), each in its own cell
 * (the membership and generic ones included); a refresh brings the newer ones on top, and "more" pages
 * in the older ones until none is left.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimelineTest {

    @Test
    public void loadsEveryEventInItsCellAndPagesOlderOnes() throws Exception {
        // Every later step acts on this same activity instance, so rows and their types are read
        // from one live list.
        final Activity home = Feed.home();
        // The comparison is exact and ordered, so an extra, missing or reordered type fails it,
        // including the trailing MORE entry.
        assertEquals(Arrays.asList(MEMBERSHIP_DELETED, CANCEL_MEMBERSHIP, SUBSCRIBE_PREMIUM, COLLECTOR_INVALID_LOGIN_PASSWORD,
                NEW_MEMBERSHIP, PROFILE_COMPLETION, ROUTED_DOCUMENTS, CREATE_SHARE, MEMBERSHIP_CREATED, UPLOAD_DOCUMENT, MORE),
                Feed.types(home));
        Host.screenshot(home, "timeline_first_page");
        // Membership cells are checked for both the provider name and the status text, because a
        // single text could match a row of the wrong kind.
        cell(home, MEMBERSHIP_DELETED, MembershipDeletedTimelineEventHolder.class, "Électra Énergie", "Membership ended");
        cell(home, CANCEL_MEMBERSHIP, MembershipCancelTimelineEventHolder.class, "Électra Énergie", "Cancellation in progress");
        // The premium event is expected in a generic holder, not a membership one.
        cell(home, SUBSCRIBE_PREMIUM, GenericPremiumSubscribedTimelineEventHolder.class, "Premium offer subscribed");
        // A collector login failure is drawn by the membership error holder, with the error
        // wording as its status.
        cell(home, COLLECTOR_INVALID_LOGIN_PASSWORD, MembershipInErrorTimelineEventHolder.class, "Électra Énergie", "Invalid username or password");
        cell(home, NEW_MEMBERSHIP, MembershipInProgressTimelineEventHolder.class, "Électra Énergie", "In progress");
        cell(home, PROFILE_COMPLETION, ProfileCompletionTimelineEventHolder.class, "Your profile is 100% complete");
        cell(home, ROUTED_DOCUMENTS, CollectorSynchronizedDocumentsTimelineEventHolder.class, "Facture électricité janvier 2016");
        cell(home, CREATE_SHARE, ShareCreatedTimelineEventHolder.class, "Dossier pour l'agence");
        cell(home, MEMBERSHIP_CREATED, MembershipValidateTimelineEventHolder.class, "Électra Énergie", "Active");
        cell(home, UPLOAD_DOCUMENT, UploadDocumentTimelineEventHolder.class, "Bail appartement");

        // the bill is put in the trash from its screen: back on the timeline, the refresh (since the
        // newest event shown) brings that event on top
        Feed.tap(home, ROUTED_DOCUMENTS);
        // Host.next returns the activity the tap started, here the document's screen.
        final Activity bill = Host.next();
        shadowOf(bill).clickMenuItem(R.id.menu_action_delete);
        // The delete menu item shows a confirmation dialog, and the deletion happens only after
        // its submit button is clicked.
        final DialogFragment confirm = Session.awaitDialog(bill, R.id.submitButton);
        Ui.click(confirm, R.id.submitButton);
        // Host.until returns whether the condition became true in time, so asserting it fails the
        // test if the screen never finishes.
        assertTrue(Host.until(bill::isFinishing));
        Host.back(home);
        // The refresh is asynchronous, so this waits for the new event to reach the top before the
        // next line asserts it.
        Host.until(() -> Feed.types(home).get(0) == TRASH_DOCUMENT);
        assertEquals(TRASH_DOCUMENT, Feed.types(home).get(0));
        // No texts are passed, so only the holder class of the trash row is checked.
        cell(home, TRASH_DOCUMENT, DocumentTrashEventHolder.class);

        // "more" pages in the events older than the last one shown (the first tap, its row made by
        // that refresh, starts from the newest again), until the server has none left
        for (int taps = 0; Feed.types(home).contains(MORE) && taps < 4; taps++) {
            // The top item before the tap is handed to Feed.rebuilt, to tell the list after the
            // tap from the one before it.
            final Object first = Feed.first(home);
            // The click goes to the text view inside the MORE row, not to the row itself.
            Feed.row(home, MORE).findViewById(R.id.moreTextView).performClick();
            Feed.rebuilt(home, first);
        }
        // Thirteen entries are expected: the trash event, the ten from the first page and two
        // older ones. MORE is absent, so a loop that stopped at its four-tap limit with MORE still
        // shown fails here.
        assertEquals(Arrays.asList(TRASH_DOCUMENT, MEMBERSHIP_DELETED, CANCEL_MEMBERSHIP, SUBSCRIBE_PREMIUM,
                COLLECTOR_INVALID_LOGIN_PASSWORD, NEW_MEMBERSHIP, PROFILE_COMPLETION, ROUTED_DOCUMENTS, CREATE_SHARE,
                MEMBERSHIP_CREATED, UPLOAD_DOCUMENT, START_PROCEDURE, CREATE_ACCOUNT), Feed.types(home));
        cell(home, START_PROCEDURE, ProcedureCreatedTimelineEventHolder.class);
        cell(home, CREATE_ACCOUNT, GenericAccountCreatedTimelineEventHolder.class, "Account created");
        Host.screenshot(home, "timeline_all_pages");
        // the server holds these thirteen events, no more
        assertTrue(Session.call("GET", "/api/v3/timeline?index=0&max_results=50", Session.token(), null).contains("\"count\":13"));
    }

    /** The event's row is drawn by that cell (not the fallback one) and shows those texts. */
    private static void cell(Activity home, TimelineEventType type, Class<?> holder, String... texts) throws InterruptedException {
        // The row's tag is its holder instance. Comparing the class with equals is exact, so a
        // subclass of the expected holder would also fail.
        final View row = Feed.row(home, type);
        assertEquals(holder, row.getTag().getClass());
        final StringBuilder shown = new StringBuilder();
        collect(row, shown);
        // Each text is wrapped in brackets before the search, so "Active" does not match a shown
        // "[Inactive]", but it does match "[Active]".
        for (String text : texts) {
            assertTrue(text + " in " + shown, shown.toString().contains("[" + text + "]"));
        }
    }

    /**
     * Walks the row's views depth first and records each shown TextView's text in brackets.
     * isShown is false if the view or any ancestor is hidden, so hidden texts cannot satisfy an
     * assertion. Buttons are TextViews, so their labels are recorded too.
     */
    private static void collect(View view, StringBuilder shown) {
        if (view instanceof TextView && view.isShown()) {
            shown.append('[').append(((TextView) view).getText()).append(']');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
