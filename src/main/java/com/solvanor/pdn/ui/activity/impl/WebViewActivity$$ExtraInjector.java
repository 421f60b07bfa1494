/*
 * Copies WebViewActivity's intent extras into its fields. A missing title throws an
 * IllegalStateException, while the screen type and URL are assigned only when present, so an
 * absent one leaves its field unchanged.
 */
package com.solvanor.pdn.ui.activity.impl;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.config.AppConfig;

public class WebViewActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, WebViewActivity target, Object source) {
    Object value = null;
    value = finder.getExtra(source, "BUNDLE_TITLE");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_TITLE' for field 'mTitle' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // The casts assume the extras were stored with these types, and a value of another type fails
    // here.
    target.mTitle = (java.lang.String)value;
    value = finder.getExtra(source, "BUNDLE_STATIC_SCREEN");
    if (value != null) { // Inject value of field : 'mStaticScreen'.
      target.mStaticScreen = (AppConfig.ScreenType) value;
    }
    value = finder.getExtra(source, "BUNDLE_URL_TO_LOAD");
    if (value != null) { // Inject value of field : 'mUrlToLoad'.
      target.mUrlToLoad = (java.lang.String) value;
    }
  }
}
