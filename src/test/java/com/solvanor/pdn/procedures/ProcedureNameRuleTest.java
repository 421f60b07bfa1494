/*
 * Opens the new-procedure form from the tab's add menu item and checks whether its submit button
 * is enabled for empty, whitespace-only and real input. Whitespace alone must count as blank.
 */
package com.solvanor.pdn.procedures;

import android.app.Activity;
import android.widget.EditText;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solvanor.pdn.procedures.ProcedureSteps.openTab;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A custom procedure needs a name: blank input keeps the form's submit button off. */
@RunWith(RobolectricTestRunner.class)
public class ProcedureNameRuleTest {

    @Test
    public void blankNameCannotBeSubmitted() throws Exception {
        final Activity home = Session.home();
        openTab(home);
        shadowOf(home).clickMenuItem(R.id.menu_action_add);
        final Activity form = Host.next();
        // Disabled from the start, while the field is still empty.
        assertFalse(form.findViewById(R.id.submitButton).isEnabled());
        ((EditText) form.findViewById(R.id.nameEditText)).setText("   ");
        assertFalse(form.findViewById(R.id.submitButton).isEnabled());
        ((EditText) form.findViewById(R.id.nameEditText)).setText("Voyage");
        // Non-blank text enables the button; nothing is submitted here.
        assertTrue(form.findViewById(R.id.submitButton).isEnabled());
    }
}
