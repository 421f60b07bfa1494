/*
 * Copies the two required intent extras onto an InterstitialActivity, throwing
 * IllegalStateException when either one is missing. The URL is read first, so a missing URL fails
 * before the critical flag is checked.
 */
package com.solvanor.pdn.ui.activity.impl.interstitial;

import com.f2prateek.dart.Dart;

/** @hide */
@SuppressWarnings("ALL") public class InterstitialActivity$$ExtraInjector {
  public static void inject(final Dart.Finder finder, final com.solvanor.pdn.ui.activity.impl.interstitial.InterstitialActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "BUNDLE_URL");
    if (object != null) {
        target.mUrl = (java.lang.String) object;
    } else {
        throw new IllegalStateException("Required extra with key 'BUNDLE_URL' for field 'mUrl' was not found. If this extra is optional add '@Optional' annotation.");
    }
    object = finder.getExtra(source, "BUNDLE_IS_CRITICAL");
    if (object != null) {
        // The boxed Boolean extra is unboxed into the primitive boolean field.
        target.mIsCritical = (Boolean) object;
    } else {
        throw new IllegalStateException("Required extra with key 'BUNDLE_IS_CRITICAL' for field 'mIsCritical' was not found. If this extra is optional add '@Optional' annotation.");
    }
  }
}
