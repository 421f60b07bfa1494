/*
 * Copies the required BUNDLE_FILE_PATH extra from the launch source into the activity's mFilePath,
 * and throws IllegalStateException when the extra is absent, so the activity never runs without a
 * file path.
 */
package com.solvanor.pdn.ui.activity.impl.document.add;

import com.f2prateek.dart.Dart;

public class DocumentsAddAssociationImportActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, DocumentsAddAssociationImportActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "BUNDLE_FILE_PATH");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_FILE_PATH' for field 'mFilePath' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mFilePath = (String) object;
  }
}
