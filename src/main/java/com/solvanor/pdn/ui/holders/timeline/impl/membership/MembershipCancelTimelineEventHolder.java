package com.solvanor.pdn.ui.holders.timeline.impl.membership;

import android.view.View;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.ui.event.StartMembershipFormEvent;

/**
 * Cancelled membership cell. A tap opens a new membership form for the sender, when known.
 */
public class MembershipCancelTimelineEventHolder extends AbstractMembershipTimelineEventHolder {

    public MembershipCancelTimelineEventHolder(Object parent, View convertView) {
        super(parent, convertView);
    }

    @Override
    protected int getStatusResId(TimelineEvent timelineEvent) {
        return R.string.membership_cancel_in_progress;
    }

    @Override
    protected Object getStartEvent() {
        return mSender != null ? new StartMembershipFormEvent(mSender) : null;
    }
}
