/*
 * Timeline cell for a membership being set up: a fixed ongoing status, and a tap that opens the
 * detail of the membership after the parent has loaded it.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.membership;

import android.view.View;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.ui.event.StartMembershipDetailEvent;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder;

/**
 * Membership being set up. A tap loads the membership, then opens its detail.
 */
public class MembershipInProgressTimelineEventHolder extends AbstractMembershipTimelineEventHolder implements
        AbsTimelineEventHolder.ITimelineEventHaveDataToLoad {

    public MembershipInProgressTimelineEventHolder(Object parent, View convertView) {
        super(parent, convertView);
    }

    @Override
    protected int getStatusResId(TimelineEvent timelineEvent) {
        return R.string.memberships_membership_state_ongoing;
    }

    @Override
    protected Object getStartEvent() {
        // mMembership is null from populateViews until the load succeeds; the parent's success
        // handler sets it just before calling the click that reaches this method.
        return new StartMembershipDetailEvent(mMembership);
    }
}
