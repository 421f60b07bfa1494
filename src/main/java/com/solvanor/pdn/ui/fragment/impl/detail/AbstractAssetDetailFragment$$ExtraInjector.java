/*
 * Copies the fragment's argument extras into its fields after the superclass's extras are
 * injected. BUNDLE_PARENT_ASSET and BUNDLE_PROCEDURE are optional: when absent or null, the field
 * keeps its current value, whereas a missing BUNDLE_ASSET throws IllegalStateException.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.ui.fragment.AbstractSplitViewDetailFragment$$ExtraInjector;

// Generated code from Dart. Do not modify!
public class AbstractAssetDetailFragment$$ExtraInjector {
  public static void inject(Dart.Finder finder, AbstractAssetDetailFragment target, Object source) {
    AbstractSplitViewDetailFragment$$ExtraInjector.inject(finder, target, source);


    Object object;
    object = finder.getExtra(source, "BUNDLE_PARENT_ASSET");
    if (object != null) {
      target.mParentAsset = (Asset) object;
    }

    object = finder.getExtra(source, "BUNDLE_ASSET");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_ASSET' for field 'mAsset' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mAsset = (Asset) object;

    // This is read only after the asset check, so a failed check leaves mProcedure untouched.
    object = finder.getExtra(source, "BUNDLE_PROCEDURE");
    if (object != null) {
      target.mProcedure = (Procedure) object;
    }
  }
}
