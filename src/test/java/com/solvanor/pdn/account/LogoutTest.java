package com.solvanor.pdn.account;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.widget.EditText;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.impl.device.DeleteDeviceRequest;
import com.solvanor.pdn.preference.manager.PdnPreferenceManager;
import com.solvanor.pdn.ui.activity.impl.LoginActivity;
import com.solvanor.pdn.ui.widget.PdnDrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Logging out from the drawer removes this device from the account on the server, ends the
 * session there, and comes back to the login screen, which has forgotten the login.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /** Hears the app's device-removal answer on the app's bus. */
    public static class DeviceRemoval {
        boolean removed;

        public void onEventMainThread(DeleteDeviceRequest.SuccessEvent event) {
            removed = true;
        }
    }

    @Test
    public void logoutRemovesTheDeviceAndEndsTheSession() throws Exception {
        final Activity home = Ui.closeHelp(Session.home());
        final String token = Session.token();
        final String device = PdnPreferenceManager.sGCM.regId;
        assertNotNull(device);
        final DeviceRemoval removal = new DeviceRemoval();
        PdnEventManager.getInstance().registerIfNeeded(removal);

        Ui.openDrawer(home);
        assertTrue(((PdnDrawerLayout) home.findViewById(R.id.drawerLayout)).isDrawerOpen(GravityCompat.START));
        home.findViewById(R.id.logoutTextView).performClick();
        final Activity login = Host.next();
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(home.isFinishing());
        assertTrue(removal.removed);
        // the login is forgotten with the session
        assertEquals("", ((EditText) login.findViewById(R.id.loginEditText)).getText().toString());

        // the server: the session's token is refused, and the device is no longer on the account
        assertTrue(Session.call("GET", "/api/v3/profile", token, null).startsWith("401 "));
        final String fresh = Session.call("POST", "/oauth/token", null,
                "grant_type=password&username=" + Session.LOGIN + "&password=" + Session.CODE).split("\"access_token\":\"")[1].split("\"")[0];
        final String again = Session.call("DELETE", "/api/v3/device", fresh, "{\"token\":\"" + device + "\",\"type\":\"ANDROID\"}");
        assertTrue(again, again.startsWith("404 "));
    }
}
