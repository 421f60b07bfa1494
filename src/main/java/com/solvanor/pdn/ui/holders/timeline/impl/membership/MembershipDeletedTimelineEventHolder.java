/*
 * Timeline cell for an ended or refused membership: the status line depends on the event type, and
 * a tap posts a membership form for the sender, or nothing when no sender is known.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.membership;

import android.view.View;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.ui.event.StartMembershipFormEvent;

/**
 * Ended or refused membership cell. A tap opens a new membership form for the sender, when known.
 */
public class MembershipDeletedTimelineEventHolder extends AbstractMembershipTimelineEventHolder {

    public MembershipDeletedTimelineEventHolder(Object parent, View convertView) {
        super(parent, convertView);
    }

    @Override
    protected int getStatusResId(TimelineEvent timelineEvent) {
        // Any type other than REFUSED_MEMBERSHIP, including a null type, shows the deletion text.
        return timelineEvent.type == TimelineEvent.TimelineEventType.REFUSED_MEMBERSHIP
                ? R.string.membership_refused : R.string.membership_details_delete_ok;
    }

    @Override
    protected Object getStartEvent() {
        return mSender != null ? new StartMembershipFormEvent(mSender) : null;
    }
}
