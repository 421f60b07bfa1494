/*
 * Copies the optional BUNDLE_PROCEDURE and BUNDLE_IS_IN_DETAIL extras into
 * ProcedureFormNameActivity. An absent extra leaves its field unchanged, so procedure stays null
 * and mIsInDetail stays false unless they are sent.
 */
package com.solvanor.pdn.ui.activity.impl.procedure;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.data.procedure.Procedure;

public class ProcedureFormNameActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, ProcedureFormNameActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "BUNDLE_PROCEDURE");
    if (object != null) {
      target.procedure = (Procedure) object;
    }
    object = finder.getExtra(source, "BUNDLE_IS_IN_DETAIL");
    if (object != null) {
      // Unboxes the Boolean into the primitive field.
      target.mIsInDetail = (Boolean) object;
    }
  }
}
