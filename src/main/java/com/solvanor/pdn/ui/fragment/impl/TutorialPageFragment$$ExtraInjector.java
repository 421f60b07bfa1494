/*
 * Copies the required tutorial page from a fragment's extras into TutorialPageFragment, throwing
 * IllegalStateException when the key yields null.
 */
package com.solvanor.pdn.ui.fragment.impl;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.data.help.tutorial.HelpTutorialPage;

/** Injector for com.solvanor.pdn.ui.fragment.impl.TutorialPageFragment */
public class TutorialPageFragment$$ExtraInjector {
  public static void inject(Dart.Finder finder, final com.solvanor.pdn.ui.fragment.impl.TutorialPageFragment target, Object source) {
    Object value = null;

    // The key must match what TutorialPageFragment.newInstance writes with putParcelable.
    value = finder.getExtra(source, "BUNDLE_HELP_TUTORIAL_PAGE");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_HELP_TUTORIAL_PAGE' for field 'mHelpTutorialPage' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mHelpTutorialPage = (HelpTutorialPage) value;
  }
}
