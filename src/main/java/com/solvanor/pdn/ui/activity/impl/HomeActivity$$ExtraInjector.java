/*
 * Copies HomeActivity's four optional launch extras, read through the Dart finder, into its
 * fields. A field is set only when the finder returns a non-null value, so a missing extra leaves
 * that field as it was.
 */
package com.solvanor.pdn.ui.activity.impl;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.document.manager.data.DocumentToUpload;

@SuppressWarnings("unchecked")
public class HomeActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, com.solvanor.pdn.ui.activity.impl.HomeActivity target, Object source) {
    Object value = null;
    value = finder.getExtra(source, "BUNDLE_ROOT_FOLDER_ID");
    if (value != null) {
      target.mFolderIdToDisplay = (java.lang.String) value;
    }
    value = finder.getExtra(source, "BUNDLE_MENU_INDEX_TO_LOAD");
    if (value != null) {
      // The cast unboxes an Integer, so a non-null extra under this key must be an Integer or the
      // cast throws.
      target.mMenuIndexToLoad = (int) value;
    }
    value = finder.getExtra(source, "BUNDLE_RESET_CURRENT_FRAGMENT");
    if (value != null) {
      target.mResetCurrentFragment = (boolean) value;
    }
    value = finder.getExtra(source, "BUNDLE_DOCUMENT_TO_UPLOAD_AGAIN");
    if (value != null) {
      target.documentToUploadAgainAfterFailed = (DocumentToUpload) value;
    }
  }
}
