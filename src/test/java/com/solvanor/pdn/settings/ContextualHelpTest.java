/*
 * Follows the timeline's contextual help from its first showing to its reopening, then follows the
 * tutorial. The help appears by itself once home is shown, and the test pages it to its fifth page
 * and finishes it. It must not appear a second time, and the menu's help item reopens it. The
 * tutorial is opened from the drawer, and its indicator is checked by drawing it and reading
 * pixels. frames advances the main looper in 16 ms steps and draws the window at each step, so the
 * pager's scroll animations can progress. litDot reports which indicator dot is drawn in the fill
 * color.
 */
package com.solvanor.pdn.settings;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.preference.manager.PdnPreferenceManager;
import com.solvanor.pdn.ui.activity.impl.help.contextual.ContextualHelpActivity;
import com.solvanor.pdn.ui.activity.impl.help.tutorial.TutorialActivity;
import com.solvanor.pdn.ui.widget.PdnCirclePagerIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The timeline's contextual help opens once by itself and is paged to its end; the "?" menu
 * opens it again; the tutorial, replayed from the drawer, moves its page indicator with its pages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContextualHelpTest {

    @Test
    public void timelineHelpOpensOnceIsPagedToItsEndAndTheTutorialIndicatorFollows() throws Exception {
        final Activity home = Session.home();
        Activity help = Host.next();
        assertEquals(ContextualHelpActivity.class, help.getClass());
        // The timeline flag in the contextual help preferences is set once the help has been
        // shown.
        assertTrue(PdnPreferenceManager.sContextualHelp.timeline);
        frames(help, 600);
        final ViewPager pager = help.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        // On the first page the previous arrow is invisible rather than gone, so it still takes up
        // its space.
        assertEquals(View.INVISIBLE, help.findViewById(R.id.previousImageView).getVisibility());
        // Four taps on next move through pages 1 to 4, and each wait of 800 ms lets the scroll
        // finish before the current item is read.
        for (int page = 1; page < 5; page++) {
            help.findViewById(R.id.nextImageView).performClick();
            frames(help, 800);
            assertEquals(page, pager.getCurrentItem());
        }
        // After the last page, the extra wait lets the arrows and the finish button settle:
        // previous is shown, next is gone and finish appears.
        frames(help, 1000);
        assertEquals(View.VISIBLE, help.findViewById(R.id.previousImageView).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.nextImageView).getVisibility());
        assertEquals(View.VISIBLE, help.findViewById(R.id.finishTextView).getVisibility());
        help.findViewById(R.id.finishTextView).performClick();
        assertTrue(help.isFinishing());
        Host.back(home);
        // No activity starts within a second of returning home, so the help does not open again by
        // itself.
        assertNull(Host.next(1000));

        // the tab's "?" opens it again
        shadowOf(home).clickMenuItem(R.id.menu_action_help);
        help = Host.next();
        assertEquals(ContextualHelpActivity.class, help.getClass());
        help.findViewById(R.id.closeImageView).performClick();
        Host.back(home);

        // the tutorial replayed from the drawer
        final Activity tutorial = Steps.drawer(home, R.id.tutoTextView);
        assertEquals(TutorialActivity.class, tutorial.getClass());
        final PdnCirclePagerIndicator indicator = tutorial.findViewById(R.id.tutorial_pageIndicator);
        assertEquals(0, litDot(indicator, 5));
        ((fr.castorflex.android.verticalviewpager.VerticalViewPager) tutorial.findViewById(R.id.tutorial_viewPager))
                .setCurrentItem(2, false);
        Host.run(300);
        assertEquals(2, litDot(indicator, 5));
        tutorial.findViewById(R.id.tutorial_closeButton).performClick();
        assertTrue(tutorial.isFinishing());
    }

    /** Lets the app run while the screen draws a frame every 16 ms, as the display would (the pager scrolls). */
    private static void frames(Activity screen, long millis) throws InterruptedException {
        final View decor = screen.getWindow().getDecorView();
        // The decor view must already be laid out; a zero width or height would make createBitmap
        // throw.
        final Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // The step count rounds up: 600 ms gives 38 frames (t = 0, 16, …, 592), and 1000 ms gives
        // 63.
        for (long t = 0; t < millis; t += 16) {
            // Advancing the looper's clock by one frame before each draw lets scroll animations
            // step as they would on a display.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(new Canvas(bitmap));
        }
        Host.run(50);
    }

    /** Draws the indicator and tells which of its dots is drawn in the fill color. */
    private static int litDot(PdnCirclePagerIndicator indicator, int count) {
        final Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        // Dots are read down one column at x = left padding + r, with centers 3r apart, starting
        // at top padding + r.
        final float r = indicator.getRadius();
        final float x = indicator.getPaddingLeft() + r;
        float y = indicator.getPaddingTop() + r;
        if (indicator.isCentered()) {
            // When centered, the column moves down by half the inner height minus half its own
            // length (count·3r/2). With height 100, no padding, r = 4 and 5 dots, y = 4 + 50 − 30
            // = 24, so the dots sit at 24, 36, 48, 60 and 72.
            y += (indicator.getHeight() - indicator.getPaddingTop() - indicator.getPaddingBottom()) / 2f - count * 3 * r / 2f;
        }
        int lit = -1;
        for (int i = 0; i < count; i++) {
            if (bitmap.getPixel((int) x, (int) (y + i * 3 * r)) == indicator.getFillColor()) {
                // The result is -1 when no dot matches, the dot's index when exactly one matches,
                // and -2 once a second dot matches.
                lit = lit == -1 ? i : -2;
            }
        }
        return lit;
    }
}
