package com.solvanor.pdn.vault;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.util.Pair;

import com.f2prateek.progressbutton.ProgressButton;
import com.solvanor.pdn.R;
import com.solvanor.pdn.host.Host;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 18: the download button hands the document to the system's download manager; when the system
 * reports the download complete, the button shows it and "open with" offers another app a content
 * URI of the file. Robolectric's download manager downloads nothing, and the app has no other path
 * (PdnDownloadManager only calls android.app.DownloadManager), so this test plays the system's part:
 * it fetches the queued request with the request's own headers into its destination, marks it
 * successful and broadcasts DOWNLOAD_COMPLETE, as the system does.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Test
    public void downloadsADocumentAndOpensItInAnotherApp() throws Exception {
        final Activity home = Vault.documents();
        Vault.click(home, "Maison");
        Vault.click(home, "Bail appartement");
        final Activity detail = Host.next(3000);
        Host.run(2000);

        detail.findViewById(R.id.downloadProgressButton).performClick();
        Host.run(500);
        final ShadowDownloadManager system =
                shadowOf((DownloadManager) Host.app().getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, system.getRequestCount());
        long id = -1;
        while (system.getRequest(id) == null) {
            id++;
        }
        final ShadowDownloadManager.ShadowRequest request = shadowOf(system.getRequest(id));
        assertEquals("https://api.pdn.example/api/v3/document/d1/content", request.getUri().toString());

        // the system's part
        final HttpURLConnection c = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
        for (Pair<String, String> header : request.getRequestHeaders()) {
            c.setRequestProperty(header.first, header.second);
        }
        assertEquals(200, c.getResponseCode());
        final byte[] content;
        try (InputStream in = c.getInputStream()) {
            content = IOUtils.toByteArray(in);
        }
        final File file = new File(request.getDestination().getPath());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        request.setTotalSize(content.length);
        request.setBytesSoFar(content.length);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Host.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Host.run(800);

        assertTrue(((ProgressButton) detail.findViewById(R.id.downloadProgressButton)).isPinned());
        assertEquals(1, shadowOf((NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size());
        final Toolbar toolbar = (Toolbar) detail.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.menu_action_open_with).isVisible());

        // another app that views PDFs is installed
        final ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.ViewActivity");
        shadowOf(Host.app().getPackageManager()).addActivityIfNotPresent(viewer);
        final IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType("application/pdf");
        shadowOf(Host.app().getPackageManager()).addIntentFilterForActivity(viewer, filter);

        toolbar.getMenu().performIdentifierAction(R.id.menu_action_open_with, 0);
        Host.run(300);
        final Intent chooser = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("org.example.viewer", view.getPackage());
        final Uri uri = view.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.laposte.bnum.digipostepass.file_provider", uri.getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = Host.app().getContentResolver().openInputStream(uri)) {
            assertArrayEquals(content, IOUtils.toByteArray(in));
        }
    }
}
