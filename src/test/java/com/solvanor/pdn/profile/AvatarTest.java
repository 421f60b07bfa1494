/*
 * Takes the avatar on the Profile tab from empty to uploaded to removed. The choice dialog starts
 * a gallery chooser, a generated picture is returned as the gallery's answer, the crop screen
 * saves it, and the tab shows it once uploaded; the delete choice then brings back the
 * placeholder. The server's avatar endpoint must answer 200 after the upload and 404 after the
 * removal. A second test checks that a choice dialog opened before a rotation is gone afterwards
 * and that a fresh one still starts the chooser.
 */
package com.solvanor.pdn.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.document.CropResultActivity;
import com.solvanor.pdn.ui.view.profile.ProfileImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pick a picture from the gallery, crop it, see it as the avatar; then remove it. */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {

    @Test
    public void pickCropAndUploadThenRemoveTheAvatar() throws Exception {
        final Activity home = Steps.profileTab();
        final ProfileImageView avatar = (ProfileImageView) home.findViewById(R.id.profileImageView);
        assertEquals(View.VISIBLE, avatar.findViewById(R.id.addImageView).getVisibility());

        Steps.click(avatar);
        Steps.click(Session.awaitDialog(home, R.id.image_profile_choice_mode_pick).getView().findViewById(R.id.image_profile_choice_mode_pick));
        // The pick choice must start a chooser whose wrapped intent asks for content; the chooser
        // itself is the request the gallery answers below.
        final Intent chooser = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // the gallery's part: it hands back a picture
        final File picture = new File(Host.app().getCacheDir(), "holiday.png");
        // A real 300 by 200 PNG in a single colour is written to the cache, so the crop screen has
        // a decodable picture to work on.
        final Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 60, 40));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the picture's file URI as a successful result to the home screen, which is
        // paused and stopped first, then resumed.
        Steps.answer(home, chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        final Activity crop = Host.next();
        assertEquals(CropResultActivity.class, crop.getClass());
        // the user leaves while the crop is written (held back here), comes back and submits again
        final List<Runnable> writes = new ArrayList<>();
        // AsyncTasks are routed into a list instead of running, so the crop's write stays pending
        // while the user leaves and comes back.
        ShadowPausedAsyncTask.overrideExecutor(writes::add);
        shadowOf(crop).clickMenuItem(R.id.menu_action_submit);
        assertTrue(Host.until(() -> !writes.isEmpty()));
        Host.leave();
        Host.comeBack();
        // The executor is restored before the held write is run by hand, so tasks started later
        // run normally.
        ShadowPausedAsyncTask.reset();
        writes.get(0).run();
        Host.run(200);
        // After the delayed write finishes across the leave and return, no dialog may remain on
        // the crop screen before submitting again.
        assertNull(Session.dialog(crop, 0));
        shadowOf(crop).clickMenuItem(R.id.menu_action_submit);
        assertTrue(Host.until(crop::isFinishing));
        Host.back(home);
        // uploaded, then read back: the loader gives way to the picture
        assertTrue(Host.until(() -> avatar.findViewById(R.id.progressBar).getVisibility() == View.GONE
                && avatar.findViewById(R.id.addImageView).getVisibility() == View.GONE));

        assertEquals(View.VISIBLE, avatar.findViewById(R.id.imageView).getVisibility());
        assertEquals(View.GONE, avatar.findViewById(R.id.addImageView).getVisibility());
        assertTrue(Steps.get("/profile/avatar").startsWith("200 "));

        Steps.click(avatar);
        // With an avatar present, the choice dialog now has the delete option, and the test waits
        // for it by that option's id.
        final DialogFragment choice = Session.awaitDialog(home, R.id.image_profile_choice_mode_delete);
        final View delete = choice.getView().findViewById(R.id.image_profile_choice_mode_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        Steps.click(delete);
        assertTrue(Host.until(() -> avatar.findViewById(R.id.addImageView).getVisibility() == View.VISIBLE));

        assertEquals(View.VISIBLE, avatar.findViewById(R.id.addImageView).getVisibility());
        assertTrue(Steps.get("/profile/avatar").startsWith("404 "));
    }

    @Test
    public void theChoiceWorksAgainAfterARotation() throws Exception {
        final Activity home = Steps.profileTab();
        Steps.click(home.findViewById(R.id.profileImageView));
        Session.awaitDialog(home, R.id.image_profile_choice_mode_pick);
        final Activity turned = Host.rotate();
        // the choice made for the screen before the rotation is closed; a tap opens one for this screen
        assertNull(Session.dialog(turned, R.id.image_profile_choice_mode_pick));
        Steps.click(turned.findViewById(R.id.profileImageView));
        Steps.click(Session.awaitDialog(turned, R.id.image_profile_choice_mode_pick).getView().findViewById(R.id.image_profile_choice_mode_pick));
        final Intent chooser = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
