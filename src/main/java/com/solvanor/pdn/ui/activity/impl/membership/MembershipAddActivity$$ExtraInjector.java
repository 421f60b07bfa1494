/*
 * Copies the optional category list extra onto the activity only when it is present, so otherwise
 * the field stays null, which the activity treats as "show every category".
 */
package com.solvanor.pdn.ui.activity.impl.membership;

import com.f2prateek.dart.Dart;

import java.util.ArrayList;

/** @hide */
@SuppressWarnings("ALL") public class MembershipAddActivity$$ExtraInjector {
  public static void inject(final Dart.Finder finder, final com.solvanor.pdn.ui.activity.impl.membership.MembershipAddActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "BUNDLE_CATEGORIES_TO_LOAD");
    if (object != null) {
        target.mCategoriesToLoad = (ArrayList<String>) object;
    }
  }
}
