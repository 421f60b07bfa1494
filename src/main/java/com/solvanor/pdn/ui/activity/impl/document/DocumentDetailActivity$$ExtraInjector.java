/*
 * Copies the three optional detail-screen extras into DocumentDetailActivity, assigning each field
 * only when its extra is present.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.data.file.document.Document;

public class DocumentDetailActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, DocumentDetailActivity target, Object source) {
    Object value = null;
    value = finder.getExtra(source, "BUNDLE_DOCUMENT_ID");
    // A missing extra is skipped, not treated as an error, so that field keeps whatever value it
    // had before injection.
    if (null != value) {
      target.mDocumentId = (java.lang.String) (value);
    }
    // The value is cast straight to Document; getIntent puts either this extra or the id, never
    // both.
    value = finder.getExtra(source, "BUNDLE_DOCUMENT");
    if (null != value) {
      target.mDocument = (Document) (value);
    }
    value = finder.getExtra(source, "BUNDLE_NOTIFICATION_MESSAGE");
    if (null != value) {
      target.mNotificationMessage = (java.lang.String) (value);
    }
  }
}
