/*
 * Reads the required file path into CropDocumentImageActivity. If the key is absent or null,
 * injection stops with IllegalStateException, so the activity must be launched with this extra
 * set, as start does.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import com.f2prateek.dart.Dart;

public class CropDocumentImageActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, CropDocumentImageActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "BUNDLE_CROP_IMAGE_FILE_PATH");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_CROP_IMAGE_FILE_PATH' for field 'mFilePath' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mFilePath = (String) object;
  }
}
