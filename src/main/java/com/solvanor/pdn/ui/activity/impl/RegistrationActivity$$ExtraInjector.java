/*
 * Reads the two home-display flags from the source's extras into a RegistrationActivity, failing
 * at once with IllegalStateException when either key is absent.
 */
package com.solvanor.pdn.ui.activity.impl;

import com.f2prateek.dart.Dart;

public class RegistrationActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, RegistrationActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "BUNDLE_VIEW_NEED_HOME");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_VIEW_NEED_HOME' for field 'viewNeedsHome' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // The cast to Boolean unboxes into the primitive field, so an extra stored under this key with
    // another type fails here with ClassCastException.
    target.viewNeedsHome = (Boolean) object;
    object = finder.getExtra(source, "BUNDLE_VIEW_NOT_NEED_HOME");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_VIEW_NOT_NEED_HOME' for field 'viewNotNeedsHome' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.viewNotNeedsHome = (Boolean) object;
  }
}
