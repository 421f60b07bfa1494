package com.solvanor.pdn.timeline;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.timeline.TimelineEvent.TimelineEventType;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.PremiumActivity;
import com.solvanor.pdn.ui.activity.impl.document.DocumentDetailActivity;
import com.solvanor.pdn.ui.activity.impl.membership.MembershipDetailActivity;
import com.solvanor.pdn.ui.activity.impl.membership.MembershipFormActivity;
import com.solvanor.pdn.ui.activity.impl.procedure.ProcedureDetailActivity;
import com.solvanor.pdn.ui.activity.impl.sharing.ShareDetailActivity;
import com.solvanor.pdn.ui.fragment.impl.home.HomeProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.solvanor.pdn.data.timeline.TimelineEvent.TimelineEventType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A tap on an event opens its screen - the document, the share, the membership (its detail,
 * its form to fix the credentials, a new form for a cancelled sender), the premium offer, the procedure
 * (an older event, reached through "more") and the profile tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimelineOpensScreensTest {

    @Test
    public void eachEventOpensItsScreen() throws Exception {
        final Activity home = Feed.home();
        open(home, UPLOAD_DOCUMENT, DocumentDetailActivity.class, "Bail appartement");
        open(home, CREATE_SHARE, ShareDetailActivity.class, "Dossier pour l'agence");
        open(home, MEMBERSHIP_CREATED, MembershipDetailActivity.class, "Électra Énergie");
        // credentials refused: the membership's own form; a cancelled sender: a new form for it
        assertTrue(open(home, COLLECTOR_INVALID_LOGIN_PASSWORD, MembershipFormActivity.class, "Électra Énergie").getParcelableExtra("BUNDLE_MEMBERSHIP") != null);
        assertFalse(open(home, CANCEL_MEMBERSHIP, MembershipFormActivity.class, "Électra Énergie").getParcelableExtra("BUNDLE_MEMBERSHIP") != null);
        open(home, SUBSCRIBE_PREMIUM, PremiumActivity.class, "Premium");
        for (int taps = 0; taps < 2; taps++) {
            final Object first = Feed.first(home);
            Feed.row(home, MORE).findViewById(R.id.moreTextView).performClick();
            Feed.rebuilt(home, first);
        }
        open(home, START_PROCEDURE, ProcedureDetailActivity.class, "Louer un logement");

        Feed.tap(home, PROFILE_COMPLETION);
        assertTrue(Host.until(() -> ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentById(R.id.simpleContainer) instanceof HomeProfileFragment));
        final Activity help = Host.next(500);
        if (help != null) { // the profile tab's first visit opens its contextual help: closed
            help.findViewById(R.id.closeImageView).performClick();
            Host.back(home);
        }
        assertEquals("HomeProfileFragment", ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentById(R.id.simpleContainer).getClass().getSimpleName());
    }

    /** Taps the event: the screen it opens comes up, then the user goes back to the timeline. */
    private static Intent open(Activity home, TimelineEventType type, Class<? extends Activity> screen, String title) throws Exception {
        Feed.tap(home, type);
        final Activity opened = Host.next();
        assertEquals(type + " opens", screen, opened == null ? null : opened.getClass());
        assertEquals(title, String.valueOf(((AppCompatActivity) opened).getSupportActionBar().getTitle()));
        Host.screenshot(opened, "timeline_opens_" + type.name().toLowerCase());
        final Object first = Feed.first(home);
        Host.back(home);
        Feed.rebuilt(home, first);
        opened.getIntent().setExtrasClassLoader(opened.getClassLoader());
        return opened.getIntent();
    }
}
