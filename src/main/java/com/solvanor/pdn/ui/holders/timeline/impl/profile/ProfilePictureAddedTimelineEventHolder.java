/*
 * Timeline cell for an added profile picture. It shows only what the base holder populates and,
 * when tapped, records a tracking click and posts an event asking for the profile home screen.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.profile;

import android.content.Context;
import android.view.View;

import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.ui.event.ShowHomeProfileEvent;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventClickableHolder;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;

public class ProfilePictureAddedTimelineEventHolder extends AbsTimelineEventClickableHolder {

    public ProfilePictureAddedTimelineEventHolder(Object eventSubscriber, View itemView) {
        super(eventSubscriber, itemView);
    }

    @Override
    public void populateViews(Context context, TimelineEvent event) {
        // No views of its own, so population is left entirely to the base class.
        super.populateViews(context, event);
    }

    @Override
    public void executeOnClickToCell() {
        XitiUtilsClick.sendClickOnTimelineDetail();
        PdnEventManager.getInstance().postEvent(new ShowHomeProfileEvent());
    }
}
