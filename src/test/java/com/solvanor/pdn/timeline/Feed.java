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

/** Test helper for the timeline: the user's way to it, its rows (events, separators left out), taps. */
final class Feed {

    private Feed() {
    }

    /** From the start, logged in, on the Timeline tab (its contextual help, shown once, closed). */
    static Activity home() throws Exception {
        final Activity home = Ui.closeHelp(Session.home());
        Host.run(1000);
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

    /** Taps the event's cell and lets its data load. */
    static void tap(Activity home, TimelineEventType type) throws InterruptedException {
        row(home, type).findViewById(R.id.containerRelativeLayout).performClick();
        Host.run(1500);
    }
}
