/*
 * Copies three intent extras onto a ShareDetailActivity's fields. A field is assigned only when
 * its extra is present, so the field's existing value, such as mShowShareMode's false, survives a
 * missing extra.
 */
package com.solvanor.pdn.ui.activity.impl.sharing;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.data.share.ShareData;

public class ShareDetailActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, final ShareDetailActivity target, Object source) {
    Object value = null;
    value = finder.getExtra(source, "BUNDLE_SHARE_DATA");
    if (null != value) {
      // The cast throws ClassCastException if the extra holds another type.
      target.mShareData = (ShareData) value;
    }
    value = finder.getExtra(source, "BUNDLE_SHARE_ID");
    if (null != value) {
      target.mShareId = (java.lang.String) value;
    }
    value = finder.getExtra(source, "BUNDLE_SHOW_SHARE_MODE");
    if (null != value) {
      // The Boolean is auto-unboxed into the primitive boolean field.
      target.mShowShareMode = (java.lang.Boolean) value;
    }
  }
}
