/*
 * Copies extras from source into an AbstractShareDetailFragment through the Dart finder, after the
 * parent's own extras have been injected.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.data.share.ShareData;
import com.solvanor.pdn.ui.fragment.AbstractSplitViewDetailFragment$$ExtraInjector;

public class AbstractShareDetailFragment$$ExtraInjector {
  public static void inject(Dart.Finder finder, AbstractShareDetailFragment target, Object source) {
    AbstractSplitViewDetailFragment$$ExtraInjector.inject(finder, target, source);
    Object value = null;
    value = finder.getExtra(source, "BUNDLE_SHARE_DATA");
    if (value != null) {
      target.mShareData = (ShareData) value;
    }
    // The share data extra is optional and is skipped when absent, but the share-mode flag is
    // required: if it is missing this throws instead of leaving the boolean false.
    value = finder.getExtra(source, "BUNDLE_SHOW_SHARE_MODE");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_SHOW_SHARE_MODE' for field 'mShowShareMode' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mShowShareMode = (Boolean)value;
  }
}
