package com.solvanor.pdn.timeline;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.account.Ui;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.data.timeline.TimelineEvent.TimelineEventType;
import com.solvanor.pdn.host.Host;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** Test helper for the timeline: the user's way to it, its rows (events, separators left out), taps. */
final class Feed {

    private Feed() {
    }

    /** From the start, logged in, on the Timeline tab (its contextual help, shown once, closed). */
    static Activity home() throws Exception {
        final Activity home = Ui.closeHelp(Session.home());
        assertTrue("no timeline", Host.until(() -> !types(home).isEmpty()));
        return home;
    }

    static ListView list(Activity home) {
        return (ListView) home.findViewById(R.id.timelineListView);
    }

    /** The types of the rows shown, separators left out, in order. */
    static List<TimelineEventType> types(Activity home) {
        final ListView list = list(home);
        final List<TimelineEventType> types = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            final Object item = list.getItemAtPosition(i);
            if (item instanceof TimelineEvent && ((TimelineEvent) item).type != TimelineEventType.SEPARATOR) {
                types.add(((TimelineEvent) item).type);
            }
        }
        return types;
    }

    /** The row of the first event of that type, scrolled into view. */
    static View row(Activity home, TimelineEventType type) throws InterruptedException {
        final ListView list = list(home);
        for (int i = 0; i < list.getCount(); i++) {
            final Object item = list.getItemAtPosition(i);
            if (item instanceof TimelineEvent && ((TimelineEvent) item).type == type) {
                list.setSelection(i);
                Host.run(100);
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("no " + type + " in " + types(home));
    }

    static TimelineEvent event(Activity home, TimelineEventType type) throws InterruptedException {
        final View row = row(home, type);
        return (TimelineEvent) list(home).getItemAtPosition(list(home).getPositionForView(row));
    }

    /** Taps the event's cell. */
    static void tap(Activity home, TimelineEventType type) throws InterruptedException {
        row(home, type).findViewById(R.id.containerRelativeLayout).performClick();
    }

    /** The first row's item (below the header): a separator, which the timeline makes anew each time it rebuilds its list. */
    static Object first(Activity home) {
        return list(home).getItemAtPosition(list(home).getHeaderViewsCount());
    }

    /** Runs the app until the timeline has rebuilt its list (a page or a refresh has come) since that first row. */
    static void rebuilt(Activity home, Object first) throws InterruptedException {
        assertTrue("the timeline did not reload", Host.until(() -> first(home) != first));
    }
}
