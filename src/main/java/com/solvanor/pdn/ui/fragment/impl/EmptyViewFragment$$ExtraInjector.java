/*
 * Copies the required icon and label resource ids from a fragment's extras into EmptyViewFragment,
 * checking each key in turn.
 */
package com.solvanor.pdn.ui.fragment.impl;

import com.f2prateek.dart.Dart;

/** Injector for com.solvanor.pdn.ui.fragment.impl.EmptyViewFragment */
public class EmptyViewFragment$$ExtraInjector {
  public static void inject(Dart.Finder finder, final com.solvanor.pdn.ui.fragment.impl.EmptyViewFragment target, Object source) {
    Object value = null;

    value = finder.getExtra(source, "BUNDLE_ICON_RES_ID");
    // Only a missing key gives null here; an id stored as 0 is still a non-null Integer and
    // passes.
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_ICON_RES_ID' for field 'mIconResId' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mIconResId = (java.lang.Integer) value;
    value = finder.getExtra(source, "BUNDLE_LABEL_RES_ID");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_LABEL_RES_ID' for field 'mLabelResId' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // Each Integer is unboxed into its int field.
    target.mLabelResId = (java.lang.Integer) value;
  }
}
