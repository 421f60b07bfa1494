/*
 * Copies the optional root folder id extra into DocumentsActivity.folderIdToDisplay, leaving the
 * field untouched when the extra is absent.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import com.f2prateek.dart.Dart;

public class DocumentsActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, DocumentsActivity target, Object source) {
    Object value = null;
    value = finder.getExtra(source, "BUNDLE_ROOT_FOLDER_ID");
    if (null != value) {
      target.folderIdToDisplay = (java.lang.String) (value);
    }
  }
}
