/*
 * Fills the three launch settings of ChooseProcedureActivity from the intent extras. Every key is
 * required: a missing or null value throws IllegalStateException before any later field is set, so
 * each launch must put all three. startForResult does this, and a null cancelText would stop
 * injection at the first check. The two flags arrive boxed and are unboxed into primitive fields.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import com.f2prateek.dart.Dart;

public class ChooseProcedureActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, ChooseProcedureActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "BUNDLE_CANCEL_TEXT");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_CANCEL_TEXT' for field 'mCancelText' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mCancelText = (String) object;
    object = finder.getExtra(source, "BUNDLE_NEEDS_ASSET_SELECTION");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_NEEDS_ASSET_SELECTION' for field 'mNeedsAssetSelection' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // The cast assumes the extra was stored as a boolean; any other type fails here with
    // ClassCastException.
    target.mNeedsAssetSelection = (Boolean) object;
    object = finder.getExtra(source, "BUNDLE_SHOW_DISSOCIATE_ACTION");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_SHOW_DISSOCIATE_ACTION' for field 'mShowDissociateAction' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mShowDissociateAction = (Boolean) object;
  }
}
