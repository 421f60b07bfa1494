/*
 * Copies the fragment's argument extras into its folder, sender and membership fields through the
 * Dart finder. Folder and membership are optional and keep their current value when absent. A
 * missing sender throws IllegalStateException, so the membership is not read.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.data.file.folder.Folder;
import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.data.sender.Sender;
import com.solvanor.pdn.ui.fragment.AbstractSplitViewDetailFragment$$ExtraInjector;

public class AbstractMembershipFormFragment$$ExtraInjector {

	public static void inject(final Dart.Finder finder, final AbstractMembershipFormFragment target, final Object source) {
		// The parent injector runs first so that inherited fields are filled before this class's
		// own.
		AbstractSplitViewDetailFragment$$ExtraInjector.inject(finder, target, source);

		// field association
		Object value;
		value = finder.getExtra(source, "BUNDLE_FOLDER");
		if (value != null) {
			target.mFolder = (Folder)value;
		}

		value = finder.getExtra(source, "BUNDLE_SENDER");
		if (value == null) {
			throw new IllegalStateException(
					"Required extra with key 'BUNDLE_SENDER' for field 'mSender' was not found. If this extra is optional add '@Optional' annotation.");
		}
		target.mSender = (Sender)value;

		value = finder.getExtra(source, "BUNDLE_MEMBERSHIP");
		if (value != null) {
			target.mMembership = (Membership)value;
		}
	}
}
