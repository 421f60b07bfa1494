package com.solvanor.pdn.accessibility;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

/**
 * Speaks messages through the accessibility services, when one is enabled.
 */
public class PdnAccessibilityManager {

    private static PdnAccessibilityManager sInstance;

    private final AccessibilityManager mAccessibilityManager;

    private PdnAccessibilityManager(Context context) {
        mAccessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public static void start(Context context) {
        sInstance = new PdnAccessibilityManager(context);
    }

    /**
     * Announces the message from this view if an accessibility service is enabled
     */
    public static void annonceForAccessibility(View view, String message) {
        if (view != null && sInstance.mAccessibilityManager.isEnabled()) {
            view.announceForAccessibility(message);
        }
    }
}
