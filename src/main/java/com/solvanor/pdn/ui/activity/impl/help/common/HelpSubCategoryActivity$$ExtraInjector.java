/*
 * Copies the required BUNDLE_SUBCATEGORY extra into subCategory and throws IllegalStateException
 * when it is absent, so the field is set whenever injection succeeds.
 */
package com.solvanor.pdn.ui.activity.impl.help.common;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.data.help.common.HelpCategory;

public class HelpSubCategoryActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, HelpSubCategoryActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "BUNDLE_SUBCATEGORY");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_SUBCATEGORY' for field 'subCategory' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.subCategory = (HelpCategory) object;

  }
}
