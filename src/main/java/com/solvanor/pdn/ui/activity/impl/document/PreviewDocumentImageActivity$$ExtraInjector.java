/*
 * Copies the required String extra stored under "BUNDLE_IMAGE_FILE_PATH" into
 * PreviewDocumentImageActivity.mFilePath, and throws IllegalStateException when that extra is
 * absent or null.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import com.f2prateek.dart.Dart;

public class PreviewDocumentImageActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, final PreviewDocumentImageActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "BUNDLE_IMAGE_FILE_PATH");
    if (null == object) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_IMAGE_FILE_PATH' for field 'mFilePath' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mFilePath = (java.lang.String) object;
  }
}
