/*
 * Reads the three extras that MembershipFormActivity declares into its fields; only the sender is
 * required.
 */
package com.solvanor.pdn.ui.activity.impl.membership;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.data.file.folder.Folder;
import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.data.sender.Sender;

public class MembershipFormActivity$$ExtraInjector
{
    public static void inject(Dart.Finder finder, final com.solvanor.pdn.ui.activity.impl.membership.MembershipFormActivity target, Object source)
    {
        Object object;
        object = finder.getExtra(source, "BUNDLE_FOLDER");
        // The folder is optional: when it is absent, mFolder keeps its existing value, which is
        // null on a fresh activity.
        if (object != null)
        {
            target.mFolder = (Folder) object;
        }
        object = finder.getExtra(source, "BUNDLE_SENDER");
        // A missing sender throws IllegalStateException, even when a membership extra is present.
        if (object == null)
        {
            throw new IllegalStateException("Required extra with key 'BUNDLE_SENDER' for field 'mSender' was not found. If this extra is optional add '@Optional' annotation.");
        }
        target.mSender = (Sender) object;
        object = finder.getExtra(source, "BUNDLE_MEMBERSHIP");
        // The membership is optional; leaving it null is what makes the activity build a
        // new-membership form.
        if (object != null)
        {
            target.mMembership = (Membership) object;
        }
    }
}
