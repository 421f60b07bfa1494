/*
 * Timeline cell for an active membership: a fixed validated status, and a tap that opens the
 * detail of the membership after the parent has loaded it.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.membership;

import android.view.View;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.ui.event.StartMembershipDetailEvent;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder;

/**
 * Active membership cell. A tap loads the membership, then opens its detail.
 */
public class MembershipValidateTimelineEventHolder extends AbstractMembershipTimelineEventHolder implements
        AbsTimelineEventHolder.ITimelineEventHaveDataToLoad {

    public MembershipValidateTimelineEventHolder(Object parent, View convertView) {
        super(parent, convertView);
    }

    @Override
    protected int getStatusResId(TimelineEvent timelineEvent) {
        return R.string.membership_detail_status_validated;
    }

    @Override
    protected Object getStartEvent() {
        // Reads the membership stored by the parent's success handler; before the load succeeds,
        // this field is null because populateViews clears it.
        return new StartMembershipDetailEvent(mMembership);
    }
}
