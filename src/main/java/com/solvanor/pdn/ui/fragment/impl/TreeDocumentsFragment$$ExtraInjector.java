/*
 * Copies the fragment's argument extras into its injected fields. The three boolean flags are
 * required: if one is missing, an IllegalStateException names its key and any flags read before it
 * stay assigned. The folder id is optional and is assigned only when present, so otherwise the
 * field keeps its current value.
 */
package com.solvanor.pdn.ui.fragment.impl;

import com.f2prateek.dart.Dart;

public class TreeDocumentsFragment$$ExtraInjector {
  /**
   * Each extra is read from source through the finder, in the same order as the fields are
   * declared.
   */
  public static void inject(Dart.Finder finder, TreeDocumentsFragment target, Object source) {
    Object mMultiSelection = finder.getExtra(source, "BUNDLE_MULTI_SELECTION");
    if (mMultiSelection == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_MULTI_SELECTION' for field 'mMultiSelection' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // The cast unboxes the stored value to a boolean; a value of any other type throws
    // ClassCastException here.
    target.mMultiSelection = (boolean) mMultiSelection;
    Object mShowDocuments = finder.getExtra(source, "BUNDLE_SHOW_DOCUMENTS");
    if (mShowDocuments == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_SHOW_DOCUMENTS' for field 'mShowDocuments' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mShowDocuments = (boolean) mShowDocuments;
    Object mIsAddingDocument = finder.getExtra(source, "BUNDLE_IS_ADDING_DOCUMENT");
    if (mIsAddingDocument == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_IS_ADDING_DOCUMENT' for field 'mIsAddingDocument' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mIsAddingDocument = (boolean) mIsAddingDocument;
    // newInstance always stores this key, but a null folder id arrives as null here and is skipped
    // like an absent key.
    Object mRootFolderIdToSearch1 = finder.getExtra(source, "BUNDLE_FOLDER_ID");
    if (mRootFolderIdToSearch1 != null) {
      target.mRootFolderIdToSearch = (java.lang.String) mRootFolderIdToSearch1;
    }
  }
}
