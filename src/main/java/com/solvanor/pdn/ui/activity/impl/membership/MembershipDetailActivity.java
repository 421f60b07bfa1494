/*
 * Shows one membership in a single detail fragment. start puts the membership in the intent, and
 * the injected mMembership is then handed to the fragment factory.
 */
package com.solvanor.pdn.ui.activity.impl.membership;

import android.content.Context;
import android.content.Intent;

import com.f2prateek.dart.InjectExtra;
import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.AbstractSimpleFragmentActivity;
import com.solvanor.pdn.ui.fragment.impl.detail.AbstractMembershipDetailFragment;

public class MembershipDetailActivity extends AbstractSimpleFragmentActivity<AbstractMembershipDetailFragment> {
    public static final String BUNDLE_MEMBERSHIP = "BUNDLE_MEMBERSHIP";

    @InjectExtra(BUNDLE_MEMBERSHIP)
    public Membership mMembership;

    public static void start(final Context context, final Membership membership) {
        final Intent intent = new Intent(context, MembershipDetailActivity.class);
        intent.putExtra(BUNDLE_MEMBERSHIP, membership);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added for any context outside AbstractActivity.
        if (! (context instanceof AbstractActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected void initData(final boolean injectData, final boolean registerEvent) {
        // Only the first flag is forced to true; registerEvent passes through unchanged.
        super.initData(true, registerEvent);
    }

    @Override
    protected AbstractMembershipDetailFragment getNewInstanceSimpleFragment() {
        // The false argument is the same flag that MembershipsFragment sets to true when it builds
        // this fragment for the split view.
        return AbstractMembershipDetailFragment.newInstance(mMembership, false);
    }
}
