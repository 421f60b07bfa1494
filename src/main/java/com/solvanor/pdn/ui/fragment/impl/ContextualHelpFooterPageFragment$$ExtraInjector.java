/*
 * Copies the required help page from a fragment's extras into ContextualHelpFooterPageFragment,
 * throwing IllegalStateException when it is missing.
 */
package com.solvanor.pdn.ui.fragment.impl;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.data.help.contextual.HelpContextualPage;

/** Injector for com.solvanor.pdn.ui.fragment.impl.ContextualHelpFooterPageFragment */
public class ContextualHelpFooterPageFragment$$ExtraInjector {
  public static void inject(Dart.Finder finder, final com.solvanor.pdn.ui.fragment.impl.ContextualHelpFooterPageFragment target, Object source) {
    Object value = null;

    // This literal must equal the BUNDLE_HELP_CONTEXTUAL key written by
    // ContextualHelpFooterPageFragment.newInstance, or the lookup returns null.
    value = finder.getExtra(source, "BUNDLE_HELP_CONTEXTUAL");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_HELP_CONTEXTUAL' for field 'mHelpContextualPage' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mHelpContextualPage = (HelpContextualPage) value;
  }
}
