/*
 * Walks the camera flow with native graphics. It captures one photo, accepts it in the preview,
 * opens the summary, opens the crop screen for the first page and drags the crop frame's lower
 * right corner to the page centre, then names the document and files it in a folder. The final
 * checks decode the stored image and test its size and two pixel colours, so the drag points must
 * be in the crop view's own touch coordinates. drag builds the touch sequence, and isBlue
 * classifies the sampled pixels.
 */
package com.solvanor.pdn.documentadd;

import android.app.Activity;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.document.CropDocumentImageActivity;
import com.solvanor.pdn.ui.activity.impl.document.PreviewCameraActivity;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddMainActivity;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddNameAndChooseFolderActivity;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddSummaryActivity;
import com.solvanor.pdn.ui.activity.impl.document.camera.impl.Camera2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photograph a page, crop it, name it, file it in a folder; the server holds the cropped picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Add.Sensor.class)
public class PhotographDocumentTest {

    @Test
    public void photographCropNameAndFileInAFolder() throws Exception {
        Add.phone();
        final Activity home = Session.home();
        Add.settle();
        shadowOf(home).clickMenuItem(R.id.menu_action_add_document);
        final Activity main = Host.next();
        assertEquals(DocumentsAddMainActivity.class, main.getClass());

        main.findViewById(R.id.documents_add_main_camera).performClick();
        Activity camera = Host.next();
        assertEquals(Camera2Activity.class, camera.getClass());
        camera.findViewById(R.id.camera_footer_capture_button).performClick();
        final Activity preview = Host.next();
        assertEquals(PreviewCameraActivity.class, preview.getClass());
        preview.findViewById(R.id.preview_camera_submit).performClick();
        camera = Host.next();
        // After the preview's submit the camera counter reads "1 photo", and the summary repeats
        // the same count.
        assertEquals("1 photo", ((TextView) camera.findViewById(R.id.camera_footer_pictures_taken)).getText().toString());

        camera.findViewById(R.id.nextLayout).performClick();
        final Activity summary = Host.next();
        assertEquals(DocumentsAddSummaryActivity.class, summary.getClass());
        assertEquals("1 photo", ((TextView) summary.findViewById(R.id.documents_add_numberOfPhotos)).getText().toString());
        final ListView pages = summary.findViewById(R.id.listView);
        // Header views come before the page rows, so the child at getHeaderViewsCount is the first
        // page, and its trim button opens the crop screen.
        pages.getChildAt(pages.getHeaderViewsCount()).findViewById(R.id.item_photo_trim).performClick();

        // Crop: drag the frame's lower right corner to the middle of the page, keeping its upper left quarter.
        final Activity crop = Host.next();
        assertEquals(CropDocumentImageActivity.class, crop.getClass());
        Host.screenshot(crop, "photo-crop");
        final ImageView frame = crop.findViewById(R.id.activity_camera_crop_image_view);
        // The page starts as the drawable's intrinsic bounds in image pixels.
        final RectF page = new RectF(0, 0, frame.getDrawable().getIntrinsicWidth(), frame.getDrawable().getIntrinsicHeight());
        // mapRect carries those bounds through the image matrix into drawing space, and the
        // padding offset then gives where the page lies in the view's touch coordinates.
        frame.getImageMatrix().mapRect(page);
        page.offset(frame.getPaddingLeft(), frame.getPaddingTop());
        // Dragging the bottom-right corner to the page centre halves both sides; a page mapped to
        // 0..400 by 0..300 goes from (400,300) to (200,150).
        drag(frame, page.right, page.bottom, page.centerX(), page.centerY());
        Host.screenshot(crop, "photo-cropped");
        // The crop screen finishes on its submit; the summary activity kept from before then
        // supplies the next submit button.
        shadowOf(crop).clickMenuItem(R.id.menu_action_submit);
        assertTrue(Host.until(crop::isFinishing));

        summary.findViewById(R.id.documents_add_listview_footer_submitButton).performClick();
        final Activity name = Host.next();
        assertEquals(DocumentsAddNameAndChooseFolderActivity.class, name.getClass());
        Add.item((RecyclerView) name.findViewById(R.id.recyclerView), "Santé").performClick();
        // The header upper-cases the folder name, accent included: "Santé" becomes "SANTÉ".
        Host.until(() -> "SANTÉ".equals(((TextView) name.findViewById(R.id.folderNameTextView)).getText().toString()));
        assertEquals("SANTÉ", ((TextView) name.findViewById(R.id.folderNameTextView)).getText().toString());
        ((TextView) name.findViewById(R.id.activity_document_name_autocomplete_textview)).setText("Ordonnance mars");
        Host.screenshot(name, "photo-name");
        name.findViewById(R.id.view_document_association_footer_submit_button).performClick();
        Host.until(() -> name.isFinishing() && Add.notifications().contains("Ordonnance mars: Upload complete"));
        assertTrue(name.isFinishing());
        assertTrue(Add.notifications().toString(), Add.notifications().contains("Ordonnance mars: Upload complete"));

        final List<JsonObject> docs = Add.documents("Ordonnance mars");
        assertEquals(1, docs.size());
        // The document must be in the folder picked above, which this check pins as "f3".
        assertEquals("f3", Add.str(docs.get(0), "folder_id"));
        final BufferedImage stored = Add.image(Add.content(Add.str(docs.get(0), "id")));
        // the upper left quarter of the 400x300 page: blue block cut at the middle, white around it
        assertEquals(200, stored.getWidth(), 4);
        assertEquals(150, stored.getHeight(), 4);
        // The point 15 pixels left of the right edge at two thirds of the height must fall in
        // blue, and the top-left point at (10,10) must not.
        assertTrue(isBlue(stored.getRGB(stored.getWidth() - 15, stored.getHeight() * 2 / 3)));
        assertTrue(!isBlue(stored.getRGB(10, 10)));
    }

    private static boolean isBlue(int rgb) {
        // Reads a packed ARGB int: the low byte is blue and bits 16 to 23 are red, and green is
        // never checked; 0xFF1E3CDC has blue 220 and red 30, so it counts as blue.
        return (rgb & 0xff) > 200 && ((rgb >> 16) & 0xff) < 60;
    }

    /**
     * Sends a down, a move to the midpoint, a move to the target and an up, 50 ms apart, all
     * sharing the down time t; from (400,300) to (200,150) the midpoint is (300,225).
     */
    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        final long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
