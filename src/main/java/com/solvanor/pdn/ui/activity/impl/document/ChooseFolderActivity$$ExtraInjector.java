/*
 * Fills the selection, title and cancel text of a ChooseFolderActivity from its extras. All three
 * are optional and stay null when absent. The selection is read under BUNDLE_OUT_SELECTION, which
 * is the value of the BUNDLE_SELECTION constant.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.data.file.FileSelection;

public class ChooseFolderActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, ChooseFolderActivity target, Object source) {
    Object temp;
    temp = finder.getExtra(source, "BUNDLE_OUT_SELECTION");
    if (temp != null) {
      target.mSelection = (FileSelection) temp;
    }
    temp = finder.getExtra(source, "BUNDLE_TITLE");
    if (temp != null) {
      target.mTitle = (java.lang.String) temp;
    }
    temp = finder.getExtra(source, "BUNDLE_CANCEL_TEXT");
    if (temp != null) {
      target.mCancelText = (java.lang.String) temp;
    }
  }
}
