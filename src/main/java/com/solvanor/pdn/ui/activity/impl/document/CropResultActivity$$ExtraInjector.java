/*
 * Copies the required crop image path extra from the Dart finder's source into
 * CropResultActivity.mFilePath.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import com.f2prateek.dart.Dart;

public class CropResultActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, CropResultActivity target, Object source) {
    Object value = null;
    value = finder.getExtra(source, "BUNDLE_CROP_IMAGE_FILE_PATH");
    // A missing extra is fatal here rather than skipped, so mFilePath is never null once injection
    // completes.
    if (null == value) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_CROP_IMAGE_FILE_PATH' for field 'mFilePath' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mFilePath = (java.lang.String) (value);
  }
}
