/*
 * Copies the required help screen type extra from the source into the activity's
 * mHelpContextualScreenType field, and throws IllegalStateException when that extra is absent.
 */
package com.solvanor.pdn.ui.activity.impl.help.contextual;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.utils.HelpContentUtils;

public class ContextualHelpActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, final com.solvanor.pdn.ui.activity.impl.help.contextual.ContextualHelpActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "BUNDLE_HELP_SCREEN_TYPE");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_HELP_SCREEN_TYPE' for field 'mHelpContextualScreenType' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the extra holds any other type.
    target.mHelpContextualScreenType = (HelpContentUtils.HelpContextualScreenType) object;
  }
}
