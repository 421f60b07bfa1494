/*
 * Copies the optional selected-folder extra from the launching intent into the activity's field,
 * leaving the field untouched when the extra is absent.
 */
package com.solvanor.pdn.ui.activity.impl.document.add;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.data.file.folder.Folder;

public class DocumentsAddMainActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, DocumentsAddMainActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "BUNDLE_SELECTED_FOLDER");
      if (object != null) {
    target.mSelectedFolder = (Folder) object;
    }
  }
}
