package com.solvanor.pdn.settings;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.network.client.PdnClient;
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
        final Activity help = Host.next(5000);
        assertEquals(ContextualHelpActivity.class, help.getClass());
        help.findViewById(R.id.closeImageView).performClick();
        return Host.back(home);
    }

    /** Opens the drawer and taps one of its entries: the screen it opens. */
    static Activity drawer(Activity home, int entry) throws Exception {
        ((DrawerLayout) home.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START);
        Host.run(300);
        home.findViewById(entry).performClick();
        return Host.next(5000);
    }

    /** The dialog of that class the screen shows (the app shows each under its class name), or null. */
    static DialogFragment dialog(Activity screen, Class<? extends DialogFragment> type) {
        final DialogFragment d = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(type.getName());
        return d != null && d.getDialog() != null && d.getDialog().isShowing() ? d : null;
    }

    /** Runs the app until the screen shows a dialog of that class (or 8 s have gone): the dialog. */
    static DialogFragment await(Activity screen, Class<? extends DialogFragment> type) throws InterruptedException {
        for (int i = 0; i < 80 && dialog(screen, type) == null; i++) {
            Host.run(100);
        }
        return dialog(screen, type);
    }

    static String message(DialogFragment dialog) {
        return ((TextView) dialog.getDialog().findViewById(R.id.messageTextView)).getText().toString();
    }

    static void tap(DialogFragment dialog, int button) throws InterruptedException {
        dialog.getDialog().findViewById(button).performClick();
        Host.run(300);
    }

    /** The body of a GET on the API host with the token the app holds, as the app would make it. */
    static String get(String path) throws Exception {
        return body("https://api.pdn.example/api/v3" + path, "Bearer " + PdnClient.getUser().getAuthTokenResult().accessToken);
    }

    /** The body the server answers (200) to a GET of this address. */
    static String body(String url, String authorization) throws Exception {
        final HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (authorization != null) {
            c.setRequestProperty("Authorization", authorization);
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
