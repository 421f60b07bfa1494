/*
 * Walks a document's reminder through three server states: none, one set through the form, one
 * changed, then none again. Each step checks the detail screen's options menu, which offers "add"
 * only while the server holds no reminder, and reads the result back through the API. The steps
 * must run in this order, because each one relies on the reminder the step before left on the
 * server, and the test expects the document to start with no reminder.
 */
package com.solvanor.pdn.documentadd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.reminder.ReminderFormActivity;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Set a reminder on a document with the date and time pickers, change it, then remove it. */
@RunWith(RobolectricTestRunner.class)
public class DocumentReminderTest {

    @Test
    public void setChangeAndRemoveAReminder() throws Exception {
        final Activity home = Session.home();
        home.findViewById(R.id.documentsButton).performClick();
        // Forgets the screens started so far, so the next one taken is the detail opened below.
        Add.settle();
        Activity detail = open(home);
        // A visible "add" item means the document has no reminder yet.
        assertTrue(menu(detail, R.id.menu_action_remind_add));

        shadowOf(detail).clickMenuItem(R.id.menu_action_remind_add);
        Activity form = Host.next();
        assertEquals(ReminderFormActivity.class, form.getClass());
        ((EditText) form.findViewById(R.id.titleContentEditText)).setText("Racheter du lait");
        form.findViewById(R.id.dateLabelButton).performClick();
        Host.run(300);
        final AlertDialog date = (AlertDialog) Session.awaitDialog(form, 0).getDialog();
        // DatePicker months count from zero, so 2 is March, the month checked at 582.
        Add.find(date.getWindow().getDecorView(), DatePicker.class).updateDate(2030, 2, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Hour 18 with minute value 1 must show 6:30 PM, so the minute picker's second value
        // stands for 30 minutes.
        pickTime(form, 18, 1);
        // Some locale data puts a narrow no-break space before PM; it is turned into a plain space
        // before comparing.
        assertEquals("6:30 PM", ((TextView) form.findViewById(R.id.timeLabelButton)).getText().toString().replace('\u202f', ' '));
        form.findViewById(R.id.submitButton).performClick();
        assertTrue(Host.until(form::isFinishing));
        JsonObject reminder = reminder();
        assertEquals("Racheter du lait", reminder.get("title").getAsString());
        // Both dates are compared as instants in milliseconds, so a zone offset in the server's
        // string does not matter.
        assertEquals(new DateTime(2030, 3, 15, 18, 30).getMillis(), new DateTime(reminder.get("date").getAsString()).getMillis());

        // opened again, the document offers to change its reminder: a new title and time
        Host.back(detail);
        // Finishing this detail and opening the document again from home makes the new detail look
        // up the reminder afresh.
        detail.finish();
        Host.back(home);
        detail = open(home);
        assertFalse(menu(detail, R.id.menu_action_remind_add));
        shadowOf(detail).clickMenuItem(R.id.menu_action_remind_update);
        form = Host.next();
        assertEquals("Racheter du lait", ((EditText) form.findViewById(R.id.titleContentEditText)).getText().toString());
        ((EditText) form.findViewById(R.id.titleContentEditText)).setText("Racheter du pain");
        // Hour 9 with minute value 0 gives 9:00; the date stays on 15 March, as checked at 599.
        pickTime(form, 9, 0);
        form.findViewById(R.id.submitButton).performClick();
        Host.until(form::isFinishing);
        reminder = reminder();
        assertEquals("Racheter du pain", reminder.get("title").getAsString());
        assertEquals(new DateTime(2030, 3, 15, 9, 0).getMillis(), new DateTime(reminder.get("date").getAsString()).getMillis());

        // and to remove it, once confirmed
        Host.back(detail);
        shadowOf(detail).clickMenuItem(R.id.menu_action_remind_remove);
        Host.run(300);
        Add.press(detail, R.id.submitButton);
        // A final copy for the lambda, since detail was reassigned at 588.
        final Activity shown = detail;
        Host.until(() -> menu(shown, R.id.menu_action_remind_add));
        assertEquals(0, reminders().size());
        assertTrue(menu(detail, R.id.menu_action_remind_add));
    }

    /**
     * Opens the document from home's list, then asks the server whether it has reminders and waits
     * until the detail's menu agrees: "add" shown for none, hidden otherwise. Waiting on that
     * match keeps the test from reading the menu before the detail's own lookup has answered.
     */
    private static Activity open(Activity home) throws Exception {
        Add.item((RecyclerView) home.findViewById(R.id.recyclerView), "Liste de courses").performClick();
        final Activity detail = Host.next();
        // the detail shows the server's reminder, or none, once its lookup has answered
        final boolean none = reminders().size() == 0;
        Host.until(() -> shadowOf(detail).getOptionsMenu() != null && menu(detail, R.id.menu_action_remind_add) == none);
        return detail;
    }

    /**
     * Reads a menu item's visibility; the options menu must already exist.
     */
    private static boolean menu(Activity detail, int id) {
        return shadowOf(detail).getOptionsMenu().findItem(id).isVisible();
    }

    /**
     * Opens the time dialog and sets the two pickers directly: the first NumberPicker's parent
     * holds the hour at child 0 and the minute value at child 1.
     */
    private static void pickTime(Activity form, int hour, int minuteStep) throws Exception {
        form.findViewById(R.id.timeLabelButton).performClick();
        Host.run(300);
        final AlertDialog time = (AlertDialog) Session.awaitDialog(form, 0).getDialog();
        final ViewGroup picker = (ViewGroup) Add.find(time.getWindow().getDecorView(), NumberPicker.class).getParent();
        ((NumberPicker) picker.getChildAt(0)).setValue(hour);
        ((NumberPicker) picker.getChildAt(1)).setValue(minuteStep);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(300);
    }

    /**
     * Reads document d3's reminders through the API with the app's token; Add.call throws on any
     * status of 400 or more.
     */
    private static JsonArray reminders() throws Exception {
        return JsonParser.parseString(Add.call("GET", "document/d3/reminders", null))
                .getAsJsonObject().getAsJsonArray("reminders");
    }

    /**
     * Exactly one reminder must be on record, so changing a reminder replaces it rather than
     * adding a second.
     */
    private static JsonObject reminder() throws Exception {
        final JsonArray list = reminders();
        assertEquals(1, list.size());
        return list.get(0).getAsJsonObject();
    }
}
