package com.solvanor.pdn.profile;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.view.profile.AddressView;

import static org.junit.Assert.assertTrue;


/** The user's way to the Profile tab, and the server's state read back over HTTPS with the app's token. */
public final class Steps {

    private Steps() {
    }

    /**
     * Logs in, taps the Profile tab and leaves the one-time help screens with back (they open as soon
     * as their tab shows: a short wait tells that no more come): the home screen, once its identity
     * status and avatar have come.
     */
    public static Activity profileTab() throws Exception {
        final Activity home = Session.home();
        home.findViewById(R.id.profileButton).performClick();
        while (Host.next(1000) != null) {
            Host.back(home);
        }
        Host.until(() -> home.findViewById(R.id.identityStatusProgressBar).getVisibility() == View.GONE
                && home.findViewById(R.id.profileImageView).findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return home;
    }

    /** A tap on the view with the given id that opens no other screen. */
    static void click(Activity on, int id) throws Exception {
        click(on.findViewById(id));
    }

    static void click(android.view.View view) throws Exception {
        Host.run(50);
        view.performClick();
        Host.run(300);
    }

    /** Opens the screen a click on the view with the given id starts. */
    static Activity open(Activity from, int id) throws Exception {
        Host.run(50);
        from.findViewById(id).performClick();
        return Host.next();
    }

    /**
     * Another application (a gallery) answered the screen's request: the screen is paused and stopped
     * while it shows, then gets the result and comes back to the front.
     */
    @SuppressWarnings("unchecked")
    static void answer(Activity screen, android.content.Intent request, int resultCode, android.content.Intent data)
            throws Exception {
        final java.lang.reflect.Constructor<?> c = org.robolectric.android.controller.ActivityController.class
                .getDeclaredConstructor(Activity.class, android.content.Intent.class);
        c.setAccessible(true);
        final org.robolectric.android.controller.ActivityController<Activity> controller =
                (org.robolectric.android.controller.ActivityController<Activity>) c.newInstance(screen, screen.getIntent());
        controller.pause().stop().restart();
        org.robolectric.Shadows.shadowOf(screen).receiveResult(request, resultCode, data);
        controller.resume();
        Host.run(300);
    }

    /** On My information, adds the office address and saves it: its view, once saved and the dialog closed. */
    static AddressView addOfficeAddress(Activity info) throws Exception {
        Steps.click(info, R.id.addressAddButton);
        final AddressView added = (AddressView) ((LinearLayout) info.findViewById(R.id.addressesLinearLayout)).getChildAt(1);
        added.aliasEditText.setText("Bureau");
        added.addressEditText.setText("5 place Bellecour");
        added.zipCodeEditText.setText("69002");
        added.cityEditText.setText("Lyon");
        Steps.click(info, R.id.submitButton);
        assertTrue(Host.until(() -> added.getData() != null && added.getData().id != null));
        assertTrue(Host.until(() -> Session.dialog(info, 0) == null));
        return added;
    }

    /** GET on the app's API host with the user's token: "<status> <body>". */
    static String get(String path) throws Exception {
        return Session.call("GET", "/api/v3" + path, Session.token(), null);
    }
}
