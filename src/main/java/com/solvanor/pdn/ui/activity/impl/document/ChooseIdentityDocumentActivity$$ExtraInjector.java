/*
 * Copies the optional asset and document lists from the launch extras into
 * ChooseIdentityDocumentActivity. A missing or null extra leaves the matching field untouched, so
 * it normally stays null.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.procedure.Asset;

import java.util.List;

public class ChooseIdentityDocumentActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, ChooseIdentityDocumentActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "BUNDLE_ASSET_LIST");
    if (object != null) {
      target.mAssetList = (List<Asset>) object;
    }
    object = finder.getExtra(source, "BUNDLE_DOCUMENT_LIST");
    if (object != null) {
      target.mDocumentList = (List<Document>) object;
    }
  }
}
