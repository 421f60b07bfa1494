/*
 * Copies the membership extra from the source into the fragment's mMembership field, after the
 * parent class's extras have been injected.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.ui.fragment.AbstractSplitViewDetailFragment$$ExtraInjector;

public class AbstractMembershipDetailFragment$$ExtraInjector {
  public static void inject(Dart.Finder finder, AbstractMembershipDetailFragment target, Object source) {
    AbstractSplitViewDetailFragment$$ExtraInjector.inject(finder, target, source);
    Object value = finder.getExtra(source, "BUNDLE_MEMBERSHIP");
    // A missing extra raises an error instead of leaving the field null, so the fragment can rely
    // on mMembership being set.
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_MEMBERSHIP' for field 'mMembership' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mMembership = (Membership) value;
  }
}
