/*
 * Event holding the Membership whose detail should be shown, fixed once at construction.
 */
package com.solvanor.pdn.ui.event;

import com.solvanor.pdn.data.membership.Membership;

public class StartMembershipDetailEvent {
    private final Membership mMembership;

    public StartMembershipDetailEvent(Membership membership) {
        mMembership = membership;
    }

    public Membership getMembership() {
        return mMembership;
    }
}
