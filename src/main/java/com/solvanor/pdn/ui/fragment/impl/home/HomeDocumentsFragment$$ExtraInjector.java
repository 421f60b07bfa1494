/*
 * Copies the optional root folder id extra from the source onto the fragment, leaving the field
 * untouched when absent.
 */
package com.solvanor.pdn.ui.fragment.impl.home;

import com.f2prateek.dart.Dart;

public class HomeDocumentsFragment$$ExtraInjector {
	public static void inject(Dart.Finder finder, HomeDocumentsFragment target, Object source) {
		Object object;
		object = finder.getExtra(source, "BUNDLE_ROOT_FOLDER_ID");
		if (object != null) {
			// The cast throws ClassCastException if the extra under this key is not a String.
			target.mRootFolderId = (java.lang.String) object;
		}
	}
}
