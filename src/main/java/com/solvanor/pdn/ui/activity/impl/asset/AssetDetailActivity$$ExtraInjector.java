/*
 * Copies the intent extras of an AssetDetailActivity into its fields, using the @InjectExtra keys
 * declared there. The parent asset and the procedure are optional and are left untouched when
 * absent. A missing BUNDLE_ASSET throws IllegalStateException before the procedure is read.
 */
package com.solvanor.pdn.ui.activity.impl.asset;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Procedure;

public class AssetDetailActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, AssetDetailActivity target, Object source) {
    Object temp;
    temp = finder.getExtra(source, "BUNDLE_PARENT_ASSET");
    if (temp != null) {
      target.mParentAsset = (Asset) temp;
    }
    temp = finder.getExtra(source, "BUNDLE_ASSET");
    if (temp == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_ASSET' for field 'mAsset' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mAsset = (Asset) temp;
    temp = finder.getExtra(source, "BUNDLE_PROCEDURE");
    if (temp != null) {
      target.mProcedure = (Procedure) temp;
    }
  }
}
