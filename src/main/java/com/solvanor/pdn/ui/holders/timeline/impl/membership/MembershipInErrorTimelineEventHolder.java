package com.solvanor.pdn.ui.holders.timeline.impl.membership;

import android.view.View;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.ui.event.StartMembershipDetailEvent;
import com.solvanor.pdn.ui.event.StartMembershipFormEvent;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder;

/**
 * Membership in error. A tap loads the membership, then opens its form to fix the credentials, or
 * its detail when the account must be checked at the sender (CHECK_ACCOUNT).
 */
public class MembershipInErrorTimelineEventHolder extends AbstractMembershipTimelineEventHolder implements
        AbsTimelineEventHolder.ITimelineEventHaveDataToLoad {

    public MembershipInErrorTimelineEventHolder(Object parent, View convertView) {
        super(parent, convertView);
    }

    @Override
    protected int getStatusResId(TimelineEvent timelineEvent) {
        return isCheckAccount(timelineEvent) ? R.string.error_membership_account_sender_title : R.string.error_invalid_credentials;
    }

    @Override
    protected Object getStartEvent() {
        return isCheckAccount(mTimelineEvent) ? new StartMembershipDetailEvent(mMembership) : new StartMembershipFormEvent(mMembership);
    }

    private static boolean isCheckAccount(TimelineEvent timelineEvent) {
        return timelineEvent.membership != null
                && timelineEvent.membership.timelineStatusDetail == Membership.MembershipStatusDetail.CHECK_ACCOUNT;
    }
}
