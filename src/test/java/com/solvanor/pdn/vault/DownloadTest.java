package com.solvanor.pdn.vault;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The download button hands the document to the system's download manager; when the system
 * reports the download complete, the button shows it and "open with" offers another app a content
 * URI of the file. Robolectric's download manager downloads nothing, and the app has no other path
 * (PdnDownloadManager only calls android.app.DownloadManager), so this test plays the system's part:
 * it fetches the queued request with the request's own authorization into its destination, marks it
 * successful and broadcasts DOWNLOAD_COMPLETE, as the system does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadTest {

    @Test
    public void downloadsADocumentAndOpensItInAnotherApp() throws Exception {
        final Activity home = Vault.documents();
        Vault.click(home, "Maison");
        Vault.click(home, "Bail appartement");
        final Activity detail = Host.next();

        detail.findViewById(R.id.downloadProgressButton).performClick();
        final ShadowDownloadManager system =
                shadowOf((DownloadManager) Host.app().getSystemService(Context.DOWNLOAD_SERVICE));
        Host.until(() -> system.getRequestCount() > 0);
        assertEquals(1, system.getRequestCount());
        long id = -1;
        while (system.getRequest(id) == null) {
            id++;
        }
        final ShadowDownloadManager.ShadowRequest request = shadowOf(system.getRequest(id));
        assertEquals("https://api.pdn.example/api/v3/document/d1/content", request.getUri().toString());

        // the system's part, with the authorization the request carries
        String token = null;
        for (Pair<String, String> header : request.getRequestHeaders()) {
            if ("Authorization".equals(header.first)) {
                token = header.second.substring(header.second.indexOf(' ') + 1);
            }
        }
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        assertEquals(200, Session.call("GET", request.getUri().getPath(), token, null, body));
        final byte[] content = body.toByteArray();
        final File file = new File(request.getDestination().getPath());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        request.setTotalSize(content.length);
        request.setBytesSoFar(content.length);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Host.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        final Toolbar toolbar = (Toolbar) detail.findViewById(R.id.toolbar);
        Host.until(() -> full(detail.findViewById(R.id.downloadProgressButton))
                && toolbar.getMenu().findItem(R.id.menu_action_open_with).isVisible());

        // the download button is drawn as a full disc
        assertTrue(full(detail.findViewById(R.id.downloadProgressButton)));
        assertEquals(1, shadowOf((NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size());
        assertTrue(toolbar.getMenu().findItem(R.id.menu_action_open_with).isVisible());

        // another app that views PDFs is installed
        final ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.ViewActivity");
        shadowOf(Host.app().getPackageManager()).addActivityIfNotPresent(viewer);
        final IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType("application/pdf");
        shadowOf(Host.app().getPackageManager()).addIntentFilterForActivity(viewer, filter);

        toolbar.getMenu().performIdentifierAction(R.id.menu_action_open_with, 0);
        final Intent chooser = Host.await(() -> shadowOf(Host.app()).getNextStartedActivity());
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

    /** Whether the view is drawn filled all around its middle (halfway to its edge on four sides), as the user sees it. */
    private static boolean full(View button) {
        final Bitmap drawn = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(drawn));
        final int x = button.getWidth() / 2;
        final int y = button.getHeight() / 2;
        final int d = Math.min(x, y) / 2;
        return Color.alpha(drawn.getPixel(x - d, y)) == 255 && Color.alpha(drawn.getPixel(x + d, y)) == 255
                && Color.alpha(drawn.getPixel(x, y - d)) == 255 && Color.alpha(drawn.getPixel(x, y + d)) == 255;
    }
}
