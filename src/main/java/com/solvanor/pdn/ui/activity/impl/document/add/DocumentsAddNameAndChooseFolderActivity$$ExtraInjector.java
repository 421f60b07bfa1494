/*
 * Copies the required boolean extra stored under BUNDLE_IS_GENERATED_FILE from the source into the
 * activity's mIsGeneratedFile field, and throws when the extra is absent.
 */
package com.solvanor.pdn.ui.activity.impl.document.add;

import com.f2prateek.dart.Dart;

public class DocumentsAddNameAndChooseFolderActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, DocumentsAddNameAndChooseFolderActivity target, Object source) {
    Object value = null;
    value = finder.getExtra(source, "BUNDLE_IS_GENERATED_FILE");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_IS_GENERATED_FILE' for field 'mIsGeneratedFile' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // The unboxing cast assumes the stored value is a Boolean; any other type throws
    // ClassCastException here.
    target.mIsGeneratedFile = (boolean) value;
  }
}
