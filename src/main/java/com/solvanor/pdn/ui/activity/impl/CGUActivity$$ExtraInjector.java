/*
 * Copies CGUActivity's three optional intent extras into its fields, casting each to the field's
 * type.
 */
package com.solvanor.pdn.ui.activity.impl;

import com.f2prateek.dart.Dart;

// Generated code from Dart. Do not modify!
public class CGUActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, CGUActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "BUNDLE_NEEDS_VALIDATION");
    // A missing extra keeps the field's initializer, so needsValidation stays true and needsHome
    // false.
    if (object != null) {
      target.needsValidation = (Boolean) object;
    }
    object = finder.getExtra(source, "BUNDLE_NEEDS_START_HOME");
    if (object != null) {
      target.needsHome = (Boolean) object;
    }
    object = finder.getExtra(source, "BUNDLE_CGU_URL");
    if (object != null) {
      target.cguUrl = (String) object;
    }
  }
}
