/*
 * Copies the required sender extra from the source into MembershipChooseFolderActivity.mSender,
 * casting it to Sender.
 */
package com.solvanor.pdn.ui.activity.impl.membership;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.data.sender.Sender;

public class MembershipChooseFolderActivity$$ExtraInjector
{
    public static void inject(Dart.Finder finder, final com.solvanor.pdn.ui.activity.impl.membership.MembershipChooseFolderActivity target, Object source)
    {
        Object object;
        object = finder.getExtra(source, "BUNDLE_SENDER");
        // A missing or null extra throws IllegalStateException, so mSender is never left null when
        // injection returns normally.
        if (object == null)
        {
            throw new IllegalStateException("Required extra with key 'BUNDLE_SENDER' for field 'mSender' was not found. If this extra is optional add '@Optional' annotation.");
        }
        target.mSender = (Sender) object;
    }
}
