package com.solvanor.pdn.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;

import com.solvanor.pdn.R;

import java.lang.reflect.Field;

public class MenuUtils {

    private static final String LOG_TAG = MenuUtils.class.getSimpleName();

    private MenuUtils() {
    }

    /**
     * Shows the overflow button even on devices with a menu key, by clearing the cached
     * ViewConfiguration.sHasPermanentMenuKey flag.
     */
    public static void useOverflowMenu(Context context) {
        try {
            ViewConfiguration config = ViewConfiguration.get(context);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception e) {
            PdnLog.e(LOG_TAG, e.getMessage(), e);
        }
    }

    /**
     * Tints the icons of the menu in dark gray, for the menus shown on a light background
     */
    public static void tintDarkMenu(Context context, Menu menu) {
        int color = ContextCompat.getColor(context, R.color.pdn_gray_dark);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon = DrawableCompat.wrap(icon.mutate());
                DrawableCompat.setTint(icon, color);
                item.setIcon(icon);
            }
        }
    }
}
