/*
 * Opens the notification preferences from settings and turns one off. A tap on the settings list's
 * last row, a spacer, opens nothing. The first entry opens a screen that lists four notification
 * types loaded from the server. Tapping "New documents" saves it as off. The screen then reloads
 * the list, which the test detects when position 1 holds a new item object. The server's stored
 * preferences are finally read back to confirm the change and that "Shares" is still on.
 */
package com.solvanor.pdn.settings;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.settings.SettingsNotificationsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The notification preferences come from the server, and a tap turns one off there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationPreferencesTest {

    @Test
    public void tappingNewDocumentsTurnsThatNotificationOff() throws Exception {
        final Activity settings = Steps.drawer(Steps.home(), R.id.settingsTextView);
        // a tap on the spacer row below the entries opens nothing and leaves the settings open
        final ListView entries = settings.findViewById(R.id.listView);
        final int footer = entries.getCount() - 1;
        // The view passed is the footer's on-screen child, found by subtracting the first visible
        // position; with 5 rows all visible, that is child 4.
        entries.performItemClick(entries.getChildAt(footer - entries.getFirstVisiblePosition()), footer, entries.getItemIdAtPosition(footer));
        assertNull(Host.next(1000));
        assertFalse(settings.isFinishing());
        entries.performItemClick(null, 0, 0);
        final Activity screen = Host.next();
        assertEquals(SettingsNotificationsActivity.class, screen.getClass());

        final ListView list = screen.findViewById(R.id.listView);
        Host.until(() -> list.getCount() > 0);
        assertEquals(4, list.getCount());
        assertEquals("Shares", title(list, 0));
        assertEquals("New documents", title(list, 1));
        assertEquals("Alerts", title(list, 2));
        assertEquals("Reminders", title(list, 3));
        assertTrue(switchOf(list, 1).isChecked());

        // once saved, the screen reads the preferences back from the server into new rows
        final Object saved = list.getItemAtPosition(1);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(Host.until(() -> list.getItemAtPosition(1) != saved));
        assertFalse(switchOf(list, 1).isChecked());
        assertTrue(switchOf(list, 0).isChecked());

        // Removing spaces lets the JSON fragments match however the server formats its answer.
        final String prefs = Session.call("GET", "/api/v3/profile/notifications", Session.token(), null).replace(" ", "");
        assertTrue(prefs, prefs.contains("{\"type\":\"NEW_DOCUMENT\",\"enable\":false}"));
        assertTrue(prefs, prefs.contains("{\"type\":\"SHARE\",\"enable\":true}"));
    }

    private static View row(ListView list, int position) {
        // Each call builds a fresh row from the adapter with no view to reuse, so titles and
        // switches reflect the adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }

    private static String title(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.titleTextView)).getText().toString();
    }

    private static CompoundButton switchOf(ListView list, int position) {
        return row(list, position).findViewById(R.id.notificationSwitch);
    }
}
