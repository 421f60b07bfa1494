package com.solvanor.pdn.documentadd;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers for adding documents: the device's camera, the server read back, dialogs and lists. */
final class Add {

    private Add() {
    }

    /** Robolectric's camera, whose sensor hands over a real JPEG page (Robolectric's gives an empty one). */
    @Implements(Camera.class)
    public static class Sensor extends ShadowCamera {
        @RealObject Camera real;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(page(), real);
        }
    }

    static byte[] page() {
        final BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 400, 300);
        g.setColor(Color.BLUE);
        g.fillRect(50, 50, 200, 100);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static BufferedImage image(byte[] jpeg) throws Exception {
        return ImageIO.read(new ByteArrayInputStream(jpeg));
    }

    /** A phone with a back camera, whose user grants camera and storage access. */
    static void phone() {
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(Host.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        final Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    /** Lets the screen in front settle and forgets screens started before (help pages and the like). */
    static void settle() throws InterruptedException {
        Host.run(1000);
        shadowOf(Host.app()).clearNextStartedActivities();
    }

    /** Home > add a document > file on the phone, the picker answering the Uri: the screen that follows. */
    static Activity pickFile(Activity home, Uri picked) throws Exception {
        shadowOf(home).clickMenuItem(R.id.menu_action_add_document);
        final Activity main = Host.next();
        main.findViewById(R.id.documents_add_main_get_file).performClick();
        final Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        final Intent getContent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        if (!Intent.ACTION_CHOOSER.equals(chooser.getAction()) || !Intent.ACTION_GET_CONTENT.equals(getContent.getAction())
                || !"*/*".equals(getContent.getType())) {
            throw new AssertionError("no file picker: " + chooser);
        }
        // the picker covers the screen, then hands back its answer
        final Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        instrumentation.callActivityOnRestart(main);
        instrumentation.callActivityOnStart(main);
        instrumentation.callActivityOnResume(main);
        // the file imported, the next screen; or the import's error on this one
        Host.until(() -> Session.dialog(main, R.id.okButton) != null || (shadowOf(Host.app()).peekNextStartedActivity() != null
                && shadowOf(Host.app()).peekNextStartedActivity().getComponent() != null));
        return Session.dialog(main, R.id.okButton) != null ? main : Host.next();
    }

    /** A file on the phone's shared storage. */
    static File file(String name, byte[] data) throws Exception {
        final File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        final File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /** A small one-page PDF. */
    static byte[] pdf(String text) throws Exception {
        return ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 100]>>endobj\n% " + text + "\ntrailer<</Root 1 0 R>>\n%%EOF\n")
                .getBytes("UTF-8");
    }

    /** A call on the server's API with the app's token: the body (fails on an error). */
    static String call(String method, String path, String json) throws Exception {
        final String answer = Session.call(method, "/api/v3/" + path, Session.token(), json);
        if (Integer.parseInt(answer.substring(0, 3)) >= 400) {
            throw new IllegalStateException(method + " " + path + " -> " + answer);
        }
        return answer.substring(answer.indexOf(' ') + 1);
    }

    /** The server's documents whose title holds the text. */
    static List<JsonObject> documents(String text) throws Exception {
        final String body = call("POST", "documents/search?max_results=10000",
                "{\"text\":\"*" + text + "*\",\"locations\":[\"INBOX\",\"SAFE\"]}");
        final JsonArray docs = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("documents");
        final List<JsonObject> list = new ArrayList<>();
        docs.forEach(d -> list.add(d.getAsJsonObject()));
        return list;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** The content the server holds for the document. */
    static byte[] content(String documentId) throws Exception {
        final ByteArrayOutputStream content = new ByteArrayOutputStream();
        if (Session.call("GET", "/api/v3/document/" + documentId + "/content", Session.token(), null, content) >= 400) {
            throw new IllegalStateException("GET document/" + documentId + "/content");
        }
        return content.toByteArray();
    }

    /** The texts of the app's notifications. */
    static List<String> notifications() {
        final NotificationManager nm = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        final List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            texts.add(n.extras.getString(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return texts;
    }

    /** Presses a button of the dialog showing on the screen (once it shows); returns the dialog's message. */
    static String press(Activity activity, int buttonId) throws InterruptedException {
        final DialogFragment d = Session.awaitDialog(activity, buttonId);
        final TextView message = d.getDialog().findViewById(R.id.messageTextView);
        final String text = message != null ? message.getText().toString() : null;
        d.getDialog().findViewById(buttonId).performClick();
        Host.run(300);
        return text;
    }

    /** The item of the list whose texts hold the text, once the list shows it. */
    static View item(RecyclerView list, String text) throws InterruptedException {
        final View item = Host.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
            return null;
        });
        if (item == null) {
            throw new AssertionError("no item " + text);
        }
        return item;
    }

    /** The first view of that type in the tree. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            final T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        final StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
