/*
 * Fills the fragment's procedure and notification-message fields from the extras of source, after
 * the superclass injector has filled its own fields.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.ui.fragment.AbstractSplitViewDetailFragment$$ExtraInjector;

public class AbstractProcedureDetailFragment$$ExtraInjector {
  public static void inject(Dart.Finder finder, final AbstractProcedureDetailFragment target, Object source) {
    AbstractSplitViewDetailFragment$$ExtraInjector.inject(finder, target, source);
    Object object;
    object = finder.getExtra(source, "BUNDLE_PROCEDURE");
    // The procedure extra is required, so its absence fails at once, while a missing notification
    // message leaves that field unchanged.
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_PROCEDURE' for field 'mProcedure' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mProcedure = (Procedure) object;
    object = finder.getExtra(source, "BUNDLE_NOTIFICATION_MESSAGE");
    if (object != null) {
      target.mNotificationMessage = (String) object;
    }
  }
}
