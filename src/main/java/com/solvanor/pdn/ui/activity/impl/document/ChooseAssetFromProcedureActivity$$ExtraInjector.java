/*
 * Fills the procedure and the cancel text of a ChooseAssetFromProcedureActivity from its intent
 * extras. Both are required: a missing one throws IllegalStateException, so the activity must be
 * opened through startForResult, which always puts both.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.data.procedure.Procedure;

public class ChooseAssetFromProcedureActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, ChooseAssetFromProcedureActivity target, Object source) {
    Object temp;
    temp = finder.getExtra(source, "BUNDLE_PROCEDURE");
    if (temp == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_PROCEDURE' for field 'mProcedure' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mProcedure = (Procedure) temp;
    // Reached only after the procedure was found and assigned.
    temp = finder.getExtra(source, "BUNDLE_CANCEL_TEXT");
    if (temp == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_CANCEL_TEXT' for field 'mCancelText' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mCancelText = (java.lang.String) temp;
  }
}
