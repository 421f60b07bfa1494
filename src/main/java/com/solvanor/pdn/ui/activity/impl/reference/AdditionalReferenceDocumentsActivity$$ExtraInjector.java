/*
 * Copies launch extras from the intent into the activity's fields. The asset list and the
 * needs-result flag are required, and a missing one throws IllegalStateException naming its key
 * and field. The user procedure id is optional, so when it is absent the field keeps its prior
 * value.
 */
package com.solvanor.pdn.ui.activity.impl.reference;

import com.f2prateek.dart.Dart;

public class AdditionalReferenceDocumentsActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, AdditionalReferenceDocumentsActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "BUNDLE_ADDITIONAL_REFERENCE_DOCUMENTS_LIST");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_ADDITIONAL_REFERENCE_DOCUMENTS_LIST' for field 'mAssetList' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mAssetList = (java.util.List<com.solvanor.pdn.data.procedure.Asset>) object;
    object = finder.getExtra(source, "BUNDLE_USER_PROCEDURE_ID");
    if (object != null) {
      target.mUserProcedureId = (java.lang.String) object;
    }
    object = finder.getExtra(source, "BUNDLE_NEEDS_RESULT");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_NEEDS_RESULT' for field 'mNeedsResult' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // The Boolean extra is unboxed into a primitive field, and the cast is unchecked, so an extra
    // of another type throws ClassCastException.
    target.mNeedsResult = (java.lang.Boolean) object;
  }
}
