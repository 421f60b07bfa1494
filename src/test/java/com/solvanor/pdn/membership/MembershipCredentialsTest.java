/*
 * Logs in as the seeded account and taps the membership row that shows a login error, which must
 * open the membership form. The test fills the first two inputs and submits. It then checks the
 * success dialog and reads membership m22 back from the server, which must be active again with
 * the new field one.
 */
package com.solvanor.pdn.membership;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.ui.activity.impl.membership.MembershipFormActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/** New credentials for a membership whose login failed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MembershipCredentialsTest {

    @Test
    public void newCredentialsReactivateAFailedMembership() throws Exception {
        // tapRow matches any visible text in a row, so the error line identifies the failed
        // membership without its number.
        final Activity form = Mbr.tapRow(Mbr.list(Mbr.home(Mbr.LUCIE, Mbr.LUCIE_CODE)), "Invalid username or password");
        assertEquals(MembershipFormActivity.class, form.getClass());
        // The inputs are reached by position: child 0 must be field one, as the field_one check
        // below asserts, and child 1 takes the second value.
        final ViewGroup inputs = (ViewGroup) form.findViewById(R.id.formLinearLayout);
        ((EditText) inputs.getChildAt(0).findViewById(R.id.formEditText)).setText("5555555555");
        ((EditText) inputs.getChildAt(1).findViewById(R.id.formEditText)).setText("n0uveau");
        form.findViewById(R.id.submitButton).performClick();
        assertEquals(form.getString(R.string.membership_create_success_message),
                ((TextView) Session.awaitDialog(form, R.id.okButton).getDialog().findViewById(R.id.messageTextView)).getText().toString());
        // m22 is read straight from the server, so the check does not depend on what the app
        // shows.
        final JsonObject m22 = Mbr.membership("m22");
        assertEquals("ACTIVE", m22.get("status").getAsString());
        assertEquals("5555555555", m22.get("field_one").getAsString());
    }
}
