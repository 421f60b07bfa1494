package com.solvanor.pdn.network;

import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.credentials.PostLoginRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app's own client and request manager against the stub server, through the app's host names. */
@RunWith(RobolectricTestRunner.class)
public class ClientTest {

    private PostLoginRequest.SuccessEvent mSuccess;

    public void onEvent(PostLoginRequest.SuccessEvent event) {
        mSuccess = event;
    }

    @Test
    public void loginRequestBringsBackTheTokenTheServerIssued() throws Exception {
        Host.launch();
        PdnEventManager.getInstance().registerIfNeeded(this);

        final int code = PdnRequestManager.executeRequest(new PostLoginRequest(Session.LOGIN, Session.CODE));
        for (int i = 0; i < 100 && mSuccess == null; i++) {
            Host.run(50);
        }
        assertNotNull(mSuccess);
        assertTrue(mSuccess.isSame(code));

        final String token = PdnClient.getUser().getAuthTokenResult().accessToken;
        final HttpURLConnection profile =
                (HttpURLConnection) new URL("https://api.pdn.example/api/v3/profile").openConnection();
        profile.setRequestProperty("Authorization", "bearer " + token);
        assertEquals(200, profile.getResponseCode());
    }
}
