package com.solvanor.pdn.vault;

import android.app.Activity;
import android.content.Intent;

import com.solvanor.pdn.host.Host;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ComponentController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: Android's part when the activity in front finishes. Host has no hold on the activity
 * below (only on the one in front), so a controller is made for the one below, which is restarted,
 * given the result of the finished one (when started for a result) and resumed, and Host goes on with
 * it as the activity in front.
 */
final class Nav {

    private Nav() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Activity back(Activity below) throws Exception {
        final Field current = Host.class.getDeclaredField("sCurrent");
        current.setAccessible(true);
        final ActivityController<? extends Activity> top = (ActivityController<? extends Activity>) current.get(null);
        final Activity finished = top.get();
        if (!finished.isDestroyed()) {
            if (!finished.isFinishing()) {
                finished.finish();
            }
            top.pause().stop().destroy();
        }
        final Constructor<ActivityController> make =
                ActivityController.class.getDeclaredConstructor(Activity.class, Intent.class);
        make.setAccessible(true);
        final ActivityController controller = make.newInstance(below, below.getIntent());
        final Field attached = ComponentController.class.getDeclaredField("attached");
        attached.setAccessible(true);
        attached.set(controller, true);
        controller.restart();
        try {
            shadowOf(below).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        } catch (RuntimeException notStartedForResult) {
            // started with startActivity: there is no result to give
        }
        controller.resume();
        current.set(null, controller);
        Host.run(200);
        return below;
    }
}
