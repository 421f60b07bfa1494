/*
 * Reads the upload-again document extra from the source into the activity field, and does nothing
 * when it is missing, so the field keeps its value.
 */
package com.solvanor.pdn.ui.activity.impl.reference;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.document.manager.data.DocumentToUpload;

public class ReferenceDocumentsActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, ReferenceDocumentsActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "BUNDLE_DOCUMENT_TO_UPLOAD_AGAIN");
    if (object != null) {
      target.documentToUploadAgainAfterFailed = (DocumentToUpload) object;
    }
  }
}
