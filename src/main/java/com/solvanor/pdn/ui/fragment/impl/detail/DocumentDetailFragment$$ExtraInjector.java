/*
 * Copies the fragment's arguments into its fields with Dart: the parent class's extras come first,
 * then the required document and the optional notification message.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.ui.fragment.AbstractSplitViewDetailFragment$$ExtraInjector;

public class DocumentDetailFragment$$ExtraInjector {
  public static void inject(Dart.Finder finder, DocumentDetailFragment target, Object source) {
    AbstractSplitViewDetailFragment$$ExtraInjector.inject(finder, target, source);
    Object value = null;
    value = finder.getExtra(source, "BUNDLE_DOCUMENT");
    // A missing document stops injection with an IllegalStateException, since the fragment has
    // nothing to show without it.
    if (value == null) {
        throw new IllegalStateException("Required extra with key 'BUNDLE_DOCUMENT' for field 'mDocument' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mDocument = (Document) value;
    value = finder.getExtra(source, "BUNDLE_NOTIFICATION_MESSAGE");
    // The message is optional, so when the extra is absent the field keeps its current value.
    if (value != null) {
      target.mNotificationMessage = (java.lang.String) value;
    }
  }
}
