/*
 * Copies the BUNDLE_SELECTED_DOCUMENTS extra into ShareFormNameActivity.mDocumentsList. The extra
 * is required: when it is absent, injection throws IllegalStateException instead of leaving the
 * field null.
 */
package com.solvanor.pdn.ui.activity.impl.sharing;

import com.f2prateek.dart.Dart;

import java.util.List;

public class ShareFormNameActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, final ShareFormNameActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "BUNDLE_SELECTED_DOCUMENTS");
    if (object != null) {
      target.mDocumentsList = (List<com.solvanor.pdn.data.file.document.Document>) object;
    } else {
      throw new IllegalStateException("Required extra with key 'BUNDLE_SELECTED_DOCUMENTS' for field 'mDocumentsList' was not found. If this extra is optional add '@Optional' annotation.");
    }
  }
}
