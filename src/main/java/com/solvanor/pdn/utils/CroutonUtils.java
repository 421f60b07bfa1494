/*
 * Builds red, white-text croutons for an activity that warn of a lost connection or an unavailable
 * service. Each builder creates its style on first use, keeps it in a static field and reuses it
 * on later calls. The crouton is returned to the caller, who decides when to show it.
 */
package com.solvanor.pdn.utils;

import android.content.res.Resources;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class CroutonUtils {

    /**
     * An infinite duration means the crouton stays on screen until the caller hides it.
     */
    private static final Configuration CONFIGURATION_INFINITE = new Configuration.Builder().setDuration(Configuration.DURATION_INFINITE).build();

    private static Style sNoServiceStyle;
    private static Style sNoConnectionStyle;

    private CroutonUtils() {
        // No instance
    }

    public static Crouton buildNoConnectionCrouton(AbstractActivity activity) {
        Resources resources = activity.getResources();
        if (sNoConnectionStyle == null) {
            // The colors are read from the first activity passed in and are kept for the life of
            // the process.
            sNoConnectionStyle = new Style.Builder().setBackgroundColorValue(resources.getColor(R.color.pdn_red))
                    .setTextColorValue(resources.getColor(android.R.color.white)).setConfiguration(CONFIGURATION_INFINITE).build();
        }
        return Crouton.makeText(activity, resources.getString(R.string.crouton_no_connection), sNoConnectionStyle);
    }

    public static Crouton buildNoServiceCrouton(AbstractActivity activity) {
        Resources resources = activity.getResources();
        if (sNoServiceStyle == null) {
            sNoServiceStyle = new Style.Builder().setBackgroundColorValue(resources.getColor(R.color.pdn_red))
                    .setTextColorValue(resources.getColor(android.R.color.white)).setConfiguration(CONFIGURATION_INFINITE).build();
        }
        return Crouton.makeText(activity, resources.getString(R.string.crouton_no_service), sNoServiceStyle);
    }
}
