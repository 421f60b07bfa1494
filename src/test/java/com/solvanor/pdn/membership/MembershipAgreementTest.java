/*
 * Registers a PDF viewer in Robolectric's package manager, opens the detail of the default
 * session's Électra Énergie membership and taps the agreement link. The test waits for a new
 * started activity, expects a chooser that wraps a PDF view intent, and reads that intent's
 * content URI through the content resolver. The bytes read must equal the agreement content the
 * server returns for membership m1 with the same token.
 */
package com.solvanor.pdn.membership;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The membership's agreement PDF, downloaded with the user's token and handed to a PDF viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MembershipAgreementTest {

    @Test
    public void agreementOpensInAPdfViewer() throws Exception {
        // the device has a PDF viewer installed
        final ComponentName viewer = new ComponentName("org.example.pdfviewer", "org.example.pdfviewer.View");
        final IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addDataType("application/pdf");
        // The activity is added, and then given a filter for ACTION_VIEW with application/pdf, so
        // a PDF view intent resolves to it in the shadow package manager.
        shadowOf(Host.app().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(Host.app().getPackageManager()).addIntentFilterForActivity(viewer, pdf);

        final Activity detail = Mbr.tapRow(Mbr.list(Session.home()), "Électra Énergie");
        // Peeking leaves the queue intact; the wait below compares against this reference, so an
        // intent started before the tap cannot satisfy it.
        final Intent before = shadowOf(Host.app()).peekNextStartedActivity();
        detail.findViewById(R.id.showAgreementTextView).performClick();
        // the agreement is downloaded first, then handed over
        assertTrue(Host.until(() -> shadowOf(Host.app()).peekNextStartedActivity() != before));

        final Intent chooser = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        final byte[] shown;
        // Mbr.read copies in 8192-byte blocks until read returns zero or less, and
        // try-with-resources closes the stream afterwards.
        try (InputStream in = Host.app().getContentResolver().openInputStream(view.getData())) {
            shown = Mbr.read(in); // read as the viewer would
        }
        final ByteArrayOutputStream served = new ByteArrayOutputStream();
        // This form of Session.call writes the response body into served and yields the status,
        // which must be 200.
        assertEquals(200, Session.call("GET", "/api/v3/membership/m1/agreement/content", Session.token(), null, served));
        assertArrayEquals(served.toByteArray(), shown);
    }
}
