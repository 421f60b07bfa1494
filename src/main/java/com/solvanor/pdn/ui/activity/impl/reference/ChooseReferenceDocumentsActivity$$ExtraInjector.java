/*
 * Copies the "BUNDLE_ASSETS" extra from the source into the activity's asset list, and leaves the
 * field untouched when that extra is absent.
 */
package com.solvanor.pdn.ui.activity.impl.reference;

import com.f2prateek.dart.Dart;

import java.util.ArrayList;

public class ChooseReferenceDocumentsActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, ChooseReferenceDocumentsActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "BUNDLE_ASSETS");
    if (object != null) {
      target.mAssets = (ArrayList<com.solvanor.pdn.data.procedure.Asset>) object;
    }
  }
}
