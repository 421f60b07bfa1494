package com.solvanor.pdn.settings;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.help.contextual.ContextualHelpActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;

/** Test steps of the settings area: the user's way to a screen, its dialogs, the server read back. */
final class Steps {

    private Steps() {
    }

    /** Logs in, closes the timeline help that opens on the first home, and returns the home screen. */
    static Activity home() throws Exception {
        final Activity home = Session.home();
        final Activity help = Host.next();
        assertEquals(ContextualHelpActivity.class, help.getClass());
        help.findViewById(R.id.closeImageView).performClick();
        return Host.back(home);
    }

    /** Opens the drawer and taps one of its entries: the screen it opens. */
    static Activity drawer(Activity home, int entry) throws Exception {
        ((DrawerLayout) home.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START);
        Host.run(300);
        home.findViewById(entry).performClick();
        return Host.next();
    }

    static String message(DialogFragment dialog) {
        return ((TextView) dialog.getDialog().findViewById(R.id.messageTextView)).getText().toString();
    }

    static void tap(DialogFragment dialog, int button) throws InterruptedException {
        dialog.getDialog().findViewById(button).performClick();
        Host.run(300);
    }

    /** The body the server answers (200) to a GET of this address. */
    static String body(String url) throws Exception {
        final HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
