/*
 * Follows a reminder on the started "Louer un logement" procedure through adding it, reopening the
 * detail, and removing it. At each stage it checks that the detail's options menu shows exactly
 * one of two things: the add item or the change-or-remove group. The server copy for up1 is read
 * through getRemindersProcedure after adding and again after removing. The detail is closed and
 * reopened from the home list in the middle, so the later menu checks run on a freshly loaded
 * screen.
 */
package com.solvanor.pdn.procedures;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.data.file.document.reminder.Reminder;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.ui.activity.impl.reminder.ReminderFormActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.solvanor.pdn.procedures.ProcedureSteps.loaded;
import static com.solvanor.pdn.procedures.ProcedureSteps.openTab;
import static com.solvanor.pdn.procedures.ProcedureSteps.row;
import static com.solvanor.pdn.procedures.ProcedureSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Procedure reminders: the detail's menu sets a reminder, read back when the detail opens again. */
@RunWith(RobolectricTestRunner.class)
public class ProcedureReminderTest {

    @Test
    public void setsReminderOnProcedure() throws Exception {
        final FragmentActivity home = (FragmentActivity) Session.home();
        final ListView list = openTab(home);
        tap(list, row(list, "Louer un logement", true));
        FragmentActivity detail = (FragmentActivity) Host.next();
        // loaded waits until exactly one of the two reminder items is visible, so the checks below
        // see the settled menu rather than its state before the reminders were read.
        loaded(detail);
        // no reminder yet: "add" is offered, the group to change or remove one is not
        assertTrue(shadowOf(detail).getOptionsMenu().findItem(R.id.menu_action_remind_add).isVisible());
        assertFalse(shadowOf(detail).getOptionsMenu().findItem(R.id.menu_action_remind_group).isVisible());

        shadowOf(detail).clickMenuItem(R.id.menu_action_remind_add);
        final Activity form = Host.next();
        assertEquals(ReminderFormActivity.class, form.getClass());
        ((EditText) form.findViewById(R.id.titleContentEditText)).setText("Envoyer le dossier");
        // Lets the app run after setting the title before the submit button is clicked.
        Host.run(20);
        form.findViewById(R.id.submitButton).performClick();
        assertTrue(Host.until(form::isFinishing));
        assertTrue(form.isFinishing());

        // back on the detail, its menu offers to change or remove the reminder just set, no more to add one
        final FragmentActivity back = (FragmentActivity) Host.back(detail);
        // Waits for the group to appear instead of asserting at once; the add item is checked only
        // after that.
        assertTrue(Host.until(() -> shadowOf(back).getOptionsMenu().findItem(R.id.menu_action_remind_group).isVisible()));
        assertFalse(shadowOf(back).getOptionsMenu().findItem(R.id.menu_action_remind_add).isVisible());

        final List<Reminder> reminders = PdnClient.getClient().getRemindersProcedure("up1").list;
        assertEquals(1, reminders.size());
        assertEquals("Envoyer le dossier", reminders.get(0).title);
        // Only the title was filled in, so the date comes from the form's default and must lie in
        // the future.
        assertTrue(reminders.get(0).date.getTime() > System.currentTimeMillis());

        // the detail opened again reads the reminder and offers to change or remove it
        detail.finish();
        // Returns home after finishing the detail so that the same list row can be tapped again to
        // open a fresh detail.
        Host.back(home);
        tap(list, row(list, "Louer un logement", true));
        detail = (FragmentActivity) Host.next();
        loaded(detail);
        assertFalse(shadowOf(detail).getOptionsMenu().findItem(R.id.menu_action_remind_add).isVisible());
        assertTrue(shadowOf(detail).getOptionsMenu().findItem(R.id.menu_action_remind_group).isVisible());

        // removing it, once confirmed, offers to add one again
        shadowOf(detail).clickMenuItem(R.id.menu_action_remind_remove);
        // Removal asks for confirmation; pressing the dialog's submit button is the yes answer, as
        // ProcedureSteps.confirm does for FragmentActivity screens.
        Session.awaitDialog(detail, R.id.submitButton).getDialog().findViewById(R.id.submitButton).performClick();
        // A final copy for the lambda, since detail has been reassigned and a Java lambda can only
        // capture effectively final locals.
        final FragmentActivity shown = detail;
        assertTrue(Host.until(() -> shadowOf(shown).getOptionsMenu().findItem(R.id.menu_action_remind_add).isVisible()));
        // The server must hold no reminder for up1 once the removal is confirmed.
        assertTrue(PdnClient.getClient().getRemindersProcedure("up1").list.isEmpty());
        assertFalse(shadowOf(detail).getOptionsMenu().findItem(R.id.menu_action_remind_group).isVisible());
    }
}
