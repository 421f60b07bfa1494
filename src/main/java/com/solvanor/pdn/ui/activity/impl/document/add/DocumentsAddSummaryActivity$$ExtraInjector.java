/*
 * Copies the required BUNDLE_FROM_CAMERA extra from the source into the activity's mIsFromCamera
 * field, and throws an IllegalStateException when the extra is absent.
 */
package com.solvanor.pdn.ui.activity.impl.document.add;

import com.f2prateek.dart.Dart;

public class DocumentsAddSummaryActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, DocumentsAddSummaryActivity target, Object source) {
    Object value = null;
    value = finder.getExtra(source, "BUNDLE_FROM_CAMERA");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_FROM_CAMERA' for field 'mIsFromCamera' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // The cast unboxes a Boolean, so an extra of any other type throws ClassCastException.
    target.mIsFromCamera = (Boolean)(value);
  }
}
