/*
 * Copies the optional BUNDLE_DOCUMENT extra into mDocument. A missing extra throws nothing and
 * leaves the field unchanged.
 */
package com.solvanor.pdn.ui.activity.impl.reference;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.data.file.document.Document;

public class AssociateDocumentsToReferenceDocumentActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, AssociateDocumentsToReferenceDocumentActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "BUNDLE_DOCUMENT");
    if (object != null) {
      target.mDocument = (Document) object;
    }
  }
}
