/*
 * Wraps device queries and soft keyboard control for activities and dialogs. The tablet flag is
 * read once from a boolean resource and cached statically, so later isTablet calls ignore the
 * context they are given.
 */
package com.solvanor.pdn.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity;

public class DeviceUtils {

    private static final String LOG_TAG = DeviceUtils.class.getSimpleName();

    private static final int UNKNOWN_VERSION = -1;

    private static Boolean sIsTablet;


    private DeviceUtils() {
        // No instance
    }


    public static void openKeyboard(AbstractActivity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips visibility, so calling it while the keyboard is already shown can
        // hide it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void openKeyBoard(Dialog dialog) {
        // Sets the dialog window's soft input mode so that the keyboard is shown when that window
        // takes focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Close the keyboard.
     */
    public static void closeKeyboard(final AbstractActivity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token to hide from, so nothing happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    public static String getCompleteVersion(final Context context) {
        // The version text is a fixed argument formatted into the string resource.
        return context.getString(R.string.splash_version_android, "2.0.9");

    }

    public static boolean isTablet(final Context context) {
        if (sIsTablet == null) {
            sIsTablet = context.getResources().getBoolean(R.bool.isTablet);
        }
        return sIsTablet;
    }

    public static boolean isPhone(final Context context) {
        return !isTablet(context);
    }

    @SuppressWarnings("deprecation")
    public static int getScreenWidth(final Context context) {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        // Returns the width in pixels of the default display, taken from the deprecated Display
        // API.
        return display.getWidth();
    }
}
