package com.solvanor.pdn;

import android.app.Activity;

import com.solvanor.pdn.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Android's part played by Robolectric (see Host). Creates the app and its launcher activity,
 * lets each screen run its course and moves on to the next one the app starts, saving a PNG of each
 * screen under target/screens/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity screen = Host.launch();
        for (int i = 1; screen != null && i <= 5; i++) {
            System.out.println("screen " + i + ": " + screen.getClass().getSimpleName());
            Host.screenshot(screen, i + "-" + screen.getClass().getSimpleName());
            if (screen.getClass().getSimpleName().equals("TutorialActivity")) {
                // The user closes the tutorial.
                screen.findViewById(R.id.tutorial_closeButton).performClick();
            }
            screen = Host.next();
        }
    }
}
