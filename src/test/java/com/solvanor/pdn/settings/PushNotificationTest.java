package com.solvanor.pdn.settings;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.solvanor.pdn.Session;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.gcm.GcmIntentService;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.impl.file.document.GetDocumentRequest;
import com.solvanor.pdn.ui.activity.impl.LoadDataPayloadActivity;
import com.solvanor.pdn.ui.activity.impl.document.DocumentDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A document reminder pushed for the logged-in user becomes a notification whose tap loads the
 * document and opens it with the reminder's message; a push for another login shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushNotificationTest {

    private static final String MESSAGE = "Your electricity bill is due tomorrow.";

    @Test
    public void documentReminderOpensTheDocumentAndOtherLoginsGetNothing() throws Exception {
        Steps.home();
        final ShadowNotificationManager notifications = shadowOf(
                (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE));

        deliver(push("someone.else@example.org"));
        assertEquals(0, notifications.size());

        deliver(push(Session.LOGIN.toUpperCase()));
        Host.until(() -> notifications.size() > 0);
        assertEquals(1, notifications.size());
        final Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(MESSAGE, shadowOf(notification).getContentText().toString());

        // the user taps it
        final Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LoadDataPayloadActivity.class.getName(), tap.getComponent().getClassName());
        // another screen's document answer comes right after the loading screen sends its own request
        final ActivityController<LoadDataPayloadActivity> screen =
                Robolectric.buildActivity(LoadDataPayloadActivity.class, tap).create().start().postCreate(null);
        final boolean[] closedByIt = new boolean[1];
        new Handler(Looper.getMainLooper()).post(() -> {
            PdnEventManager.getInstance().postEvent(new GetDocumentRequest.SuccessEvent(-7, new Document()));
            closedByIt[0] = screen.get().isFinishing();
        });
        final Activity loading = screen.resume().visible().get();
        assertFalse(closedByIt[0]);
        final Activity document = Host.next();
        assertEquals(DocumentDetailActivity.class, document.getClass());
        assertEquals(MESSAGE, document.getIntent().getStringExtra("BUNDLE_NOTIFICATION_MESSAGE"));
        assertTrue(loading.isFinishing());
    }

    /** A GCM message for this app, as the push service delivers it. */
    private static Intent push(String login) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory("com.solvanor.pdn")
                .setPackage("com.solvanor.pdn")
                .putExtra("from", "123456789012")
                .putExtra("collapse_key", "do_not_collapse")
                .putExtra("login", login)
                .putExtra("type", "DOCUMENT_REMINDER")
                .putExtra("document_id", "d2")
                .putExtra("message", MESSAGE);
    }

    /** The broadcast reaches the manifest's receiver, which starts the service; the host runs it. */
    private static void deliver(Intent push) throws Exception {
        // the push service holds SEND, which the receiver asks of its sender; the app holds C2D_MESSAGE
        shadowOf(Host.app()).grantPermissions("com.google.android.c2dm.permission.SEND", "com.solvanor.pdn.permission.C2D_MESSAGE");
        Host.app().sendOrderedBroadcast(push, "com.solvanor.pdn.permission.C2D_MESSAGE");
        Host.run(200);
        final Intent work = shadowOf(Host.app()).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), work.getComponent().getClassName());
        Robolectric.buildService(GcmIntentService.class, work).create().startCommand(0, 1);
        Host.run(1000);
    }
}
