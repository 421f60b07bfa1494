/*
 * Copies the three optional intent extras keyed BUNDLE_DOCUMENT_LIST, BUNDLE_PROCEDURE and
 * BUNDLE_SHARE_NAME onto the matching ShareFormDateActivity fields, casting each one. A missing
 * extra leaves its field as it was instead of failing, so a caller may supply any subset of them.
 */
package com.solvanor.pdn.ui.activity.impl.sharing;

import com.f2prateek.dart.Dart;

import java.util.List;

public class ShareFormDateActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, final ShareFormDateActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "BUNDLE_DOCUMENT_LIST");
    if (object != null) {
      target.mDocumentList = (List<com.solvanor.pdn.data.file.document.Document>) object;
    }
    object = finder.getExtra(source, "BUNDLE_PROCEDURE");
    if (object != null) {
      target.mProcedure = (com.solvanor.pdn.data.procedure.Procedure) object;
    }
    object = finder.getExtra(source, "BUNDLE_SHARE_NAME");
    if (object != null) {
      target.mShareName = (java.lang.String) object;
    }
  }
}
