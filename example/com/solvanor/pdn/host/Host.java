package com.solvanor.pdn.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.solvanor.stub.StubProcess;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, played under Robolectric as Android would play it: the application object comes from
 * the manifest (Robolectric creates PdnApplication before the run), the launcher activity is resolved from
 * the manifest's MAIN/LAUNCHER filter, each activity that the app starts is created and resumed in turn,
 * the main looper runs while the app's background work and the stub server answer, and each screen can be
 * saved as a PNG under target/screens/.
 */
public final class Host {

    public static final File SCREENS = new File("target/screens");

    /** How long a wait for what the app is to do may last: long enough for a machine far busier than its cores. */
    public static final long WAIT = 60000;

    private static ActivityController<? extends Activity> sCurrent;

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the stub server and the launcher activity the manifest names. */
    public static Activity launch() throws Exception {
        StubProcess.ensureStarted();
        sCurrent = null;
        // AppCompat's TintResources loads drawables by class name through the system class loader,
        // which on a device holds the framework but here holds no sandboxed class. A progress bar
        // made once with the application's own resources gets the framework's spinner drawable
        // class known to the inflater first, as a device's preloaded framework would.
        new ProgressBar(app());
        // A device without the Play store refuses to bind its billing service, where Robolectric would
        // bind any service (with no binder); a test that puts its own store on the device lifts this.
        shadowOf(app()).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        final Intent main = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(main);
    }

    /**
     * Creates, starts and resumes the activity the intent names, as Android would: the one in front is
     * paused first, then stopped, and destroyed if it has finished.
     */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        final Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        final ActivityController<? extends Activity> previous = sCurrent;
        if (previous != null && !previous.get().isDestroyed()) {
            previous.pause();
        }
        sCurrent = Robolectric.buildActivity(type, intent).setup();
        if (previous != null && !previous.get().isDestroyed()) {
            previous.stop();
            if (previous.get().isFinishing()) {
                previous.destroy();
            }
        }
        run(200);
        return sCurrent.get();
    }

    /** Lets the main looper, the app's clocks and its background threads run for about the given time. */
    public static void run(long millis) throws InterruptedException {
        final long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the app until the value comes (not null), up to {@link #WAIT}: the value, or null if it never came. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        final long end = System.currentTimeMillis() + WAIT;
        T found = value.get();
        while (found == null && System.currentTimeMillis() < end) {
            run(50);
            found = value.get();
        }
        return found;
    }

    /** Runs the app until the condition holds, up to {@link #WAIT}: whether it held. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        return await(() -> condition.getAsBoolean() ? Boolean.TRUE : null) != null;
    }

    /** Runs the app until it starts another activity, then starts that one; null if none came in {@link #WAIT}. */
    public static Activity next() throws Exception {
        return next(WAIT);
    }

    /** Runs the app until it starts another activity, then starts that one; null if none came in time. */
    public static Activity next(long timeoutMillis) throws Exception {
        final long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            final Intent intent = shadowOf(app()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                return start(intent);
            }
            run(50);
        }
        return null;
    }

    /**
     * The activity in front has finished (or the user pressed back): it is paused, stopped and destroyed,
     * and the given one below comes back to the front, as Android would do, receiving the result the
     * finished one set when it had been started for a result.
     */
    @SuppressWarnings("unchecked")
    public static Activity back(Activity below) throws Exception {
        final Activity top = sCurrent.get();
        if (!top.isDestroyed()) {
            if (!top.isFinishing()) {
                top.finish();
            }
            sCurrent.pause().stop().destroy();
        }
        // a controller over the living activity (ActivityController.of would attach it a second time)
        final java.lang.reflect.Constructor<?> controller =
                ActivityController.class.getDeclaredConstructor(Activity.class, Intent.class);
        controller.setAccessible(true);
        sCurrent = ((ActivityController<? extends Activity>) controller.newInstance(below, below.getIntent())).restart();
        try {
            shadowOf(below).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        } catch (RuntimeException notStartedForResult) {
            // started with startActivity: no result to deliver
        }
        sCurrent.resume();
        run(200);
        return below;
    }

    /** The user leaves the activity in front (home button): it is paused, stopped and its state saved. */
    public static void leave() {
        sCurrent.pause().stop().saveInstanceState(new Bundle());
    }

    /** The user comes back to the activity left with {@link #leave()}: it is restarted and resumed. */
    public static void comeBack() throws InterruptedException {
        sCurrent.restart().resume();
        run(200);
    }

    /** The device is rotated: the activity in front is destroyed and created again from its saved state. */
    public static Activity rotate() throws InterruptedException {
        sCurrent.recreate();
        run(200);
        return sCurrent.get();
    }

    /**
     * Views removed while animating stay drawn until their parent draws the animation's end, which
     * Robolectric, ending view animations by itself, never has it do: drops them, as the end of
     * those animations would on a device.
     */
    private static void settle(View view) {
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            group.clearDisappearingChildren();
            for (int i = 0; i < group.getChildCount(); i++) {
                settle(group.getChildAt(i));
            }
        }
    }

    /** Draws the activity's window into target/screens/<name>.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        final View decor = activity.getWindow().getDecorView();
        final int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
        final int height = decor.getHeight() > 0 ? decor.getHeight() : 800;
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
        }
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        settle(decor);
        // View animations (fades) move on only as the window draws frames at its drawing time: draws
        // the frames of the coming second, as a device's display would, and keeps the last one (the
        // app's clock is left where it is).
        final Field attachInfo = View.class.getDeclaredField("mAttachInfo");
        attachInfo.setAccessible(true);
        final Object info = attachInfo.get(decor);
        final Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
        drawingTime.setAccessible(true);
        for (int frame = 0; frame <= 10; frame++) {
            drawingTime.setLong(info, SystemClock.uptimeMillis() + frame * 100);
            bitmap.eraseColor(0);
            decor.draw(new Canvas(bitmap));
        }
        SCREENS.mkdirs();
        final File file = new File(SCREENS, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
