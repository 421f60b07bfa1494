/*
 * Copies intent extras into ProcedureDetailActivity. BUNDLE_PROCEDURE is required and throws
 * IllegalStateException when absent. BUNDLE_NOTIFICATION_MESSAGE is optional, so when it is absent
 * mExtraMessageToShow keeps its current value.
 */
package com.solvanor.pdn.ui.activity.impl.procedure;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.data.procedure.Procedure;

public class ProcedureDetailActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, ProcedureDetailActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "BUNDLE_PROCEDURE");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_PROCEDURE' for field 'mProcedure' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // Unchecked cast: an extra of another type under this key throws ClassCastException.
    target.mProcedure = (Procedure) object;
    object = finder.getExtra(source, "BUNDLE_NOTIFICATION_MESSAGE");
    if (object != null) {
      target.mExtraMessageToShow = (String) object;
    }
  }
}
