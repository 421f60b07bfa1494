/*
 * Checks the Profile tab's overview against the server: the identity line, the completion text
 * built from the completion value the profile endpoint returns, the certified status and the offer
 * button.
 */
package com.solvanor.pdn.profile;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The profile overview on the Profile tab, and the dashboard beside it on a tablet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileOverviewTest {

    @Test
    public void profileTabShowsNameCompletionIdentityAndOffer() throws Exception {
        final Activity home = Steps.profileTab();
        Host.screenshot(home, "profile-overview");

        assertEquals("CLAIRE MARTIN", text(home, R.id.identityTextView));
        // Takes the first integer after "completion": in the raw JSON of GET /profile. For a body
        // containing "completion":60 the group is 60, which is then formatted into the same string
        // resource the screen uses.
        final Matcher completion = Pattern.compile("\"completion\":(\\d+)").matcher(Steps.get("/profile"));
        assertTrue(completion.find());
        assertEquals(home.getString(R.string.profile_completed_text_android, Integer.parseInt(completion.group(1))),
                text(home, R.id.profileCompletionTextView));
        // the seeded identity card is verified; the basic offer shows the premium button
        assertEquals(home.getString(R.string.profile_certified_text), text(home, R.id.identityStatusTextView));
        assertEquals(View.VISIBLE, home.findViewById(R.id.myOfferButton).getVisibility());
    }

    /**
     * Reads the text of the TextView with the given id; the tablet test uses it too.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
