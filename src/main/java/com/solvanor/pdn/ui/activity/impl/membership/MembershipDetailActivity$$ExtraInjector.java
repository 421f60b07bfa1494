/*
 * Copies the required membership extra into MembershipDetailActivity.mMembership, casting it to
 * Membership.
 */
package com.solvanor.pdn.ui.activity.impl.membership;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.data.membership.Membership;

public class MembershipDetailActivity$$ExtraInjector
{
    public static void inject(Dart.Finder finder, final com.solvanor.pdn.ui.activity.impl.membership.MembershipDetailActivity target, Object source)
    {
        Object object;
        object = finder.getExtra(source, "BUNDLE_MEMBERSHIP");
        // A missing or null extra throws IllegalStateException rather than leaving mMembership
        // null for the detail fragment.
        if (object == null)
        {
            throw new IllegalStateException("Required extra with key 'BUNDLE_MEMBERSHIP' for field 'mMembership' was not found. If this extra is optional add '@Optional' annotation.");
        }
        target.mMembership = (Membership) object;
    }
}
