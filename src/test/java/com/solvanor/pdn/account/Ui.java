package com.solvanor.pdn.account;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.impl.help.contextual.ContextualHelpActivity;


/** Test helper: the texts and buttons of a dialog, the contextual help and the drawer of home. */
public final class Ui {

    private Ui() {
    }

    public static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    public static void click(DialogFragment dialog, int id) throws InterruptedException {
        dialog.getDialog().findViewById(id).performClick();
        Host.run(300);
    }

    /** The first time, home opens its contextual help over itself: the user closes it and is back home. */
    public static Activity closeHelp(Activity home) throws Exception {
        final Activity help = Host.next();
        if (!(help instanceof ContextualHelpActivity)) {
            throw new AssertionError("no contextual help but " + help);
        }
        help.findViewById(R.id.closeImageView).performClick();
        Host.run(20);
        return Host.back(home);
    }

    /** The user taps the toolbar's menu button: the drawer slides open while the host draws its frames. */
    public static void openDrawer(Activity home) throws InterruptedException {
        final Toolbar bar = ((AbstractActivity) home).mMainToolbar.getToolbar();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        final View window = home.getWindow().getDecorView();
        final Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            window.draw(frame);
            Host.run(30);
        }
        Host.run(500);
    }

}
