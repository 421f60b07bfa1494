/*
 * Copies the required String extra stored under "BUNDLE_PREVIEW_BITMAP" into
 * PreviewCameraActivity.mFilePath, and throws IllegalStateException when that extra is absent or
 * null, so injection never leaves the field null.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import com.f2prateek.dart.Dart;

public class PreviewCameraActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, final PreviewCameraActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "BUNDLE_PREVIEW_BITMAP");
    if (null == object) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_PREVIEW_BITMAP' for field 'mFilePath' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mFilePath = (java.lang.String) object;
  }
}
