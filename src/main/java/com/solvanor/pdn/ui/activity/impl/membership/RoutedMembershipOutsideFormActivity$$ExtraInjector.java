/*
 * Copies the required BUNDLE_SENDER extra from source into target.mSender through the Dart finder.
 * A missing extra throws IllegalStateException, and a present one is cast to Sender unchecked, so
 * an extra of another type throws ClassCastException.
 */
package com.solvanor.pdn.ui.activity.impl.membership;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.data.sender.Sender;

public class RoutedMembershipOutsideFormActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, RoutedMembershipOutsideFormActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "BUNDLE_SENDER");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_SENDER' for field 'mSender' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mSender = (Sender) object;
  }
}
