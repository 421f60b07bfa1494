/*
 * Copies the required split-view flag from a fragment's extras into
 * AbstractSplitViewDetailFragment, stopping with an IllegalStateException when the key yields
 * null.
 */
package com.solvanor.pdn.ui.fragment;

import com.f2prateek.dart.Dart;

/** Injector for com.solvanor.pdn.ui.fragment.AbstractSplitViewDetailFragment */
public class AbstractSplitViewDetailFragment$$ExtraInjector {
  public static void inject(Dart.Finder finder, final com.solvanor.pdn.ui.fragment.AbstractSplitViewDetailFragment target, Object source) {
    Object value = null;

    value = finder.getExtra(source, AbstractSplitViewDetailFragment.BUNDLE_IS_SPLITVIEW_DETAIL);
    if (value == null) {
      throw new IllegalStateException("Required extra with key '" + AbstractSplitViewDetailFragment.BUNDLE_IS_SPLITVIEW_DETAIL + "' for field 'mIsSplitViewDetail' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // The Boolean is unboxed into the primitive mIsSplitViewDetail field.
    target.mIsSplitViewDetail = (java.lang.Boolean) value;
  }
}
