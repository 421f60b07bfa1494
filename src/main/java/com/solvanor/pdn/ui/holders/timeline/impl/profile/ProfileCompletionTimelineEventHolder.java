/*
 * Renders a timeline cell for profile completion. It shows the completion figure in the subtitle
 * and switches the icon on whether the profile is full. A tap records a tracking click and posts
 * an event asking for the profile home screen.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.profile;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.ui.event.ShowHomeProfileEvent;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventClickableHolder;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;

public class ProfileCompletionTimelineEventHolder extends AbsTimelineEventClickableHolder {

    @Bind(R.id.subtitleTextView)
    PdnTextView subtitleTextView;

    @Bind(R.id.icon)
    ImageView iconImageView;


    public ProfileCompletionTimelineEventHolder(Object eventSubscriber, View itemView) {
        super(eventSubscriber, itemView);
    }

    @Override
    public void populateViews(Context context, TimelineEvent event) {
        super.populateViews(context, event);
        // Without profile details both views are left as they were, so a reused holder keeps its
        // previous text and icon.
        if (event.profileDetails != null) {
            subtitleTextView.setText(context.getString(R.string.timeline_profile_completion_android, event.profileDetails.completion));
            // Only exactly 100 selects the complete icon; for example 99 or 80 gets the grey one.
            if (event.profileDetails.completion != 100) {
                iconImageView.setImageResource(R.drawable.ic_menu_profile_grey);
            } else {
                iconImageView.setImageResource(R.drawable.ic_menu_profile_complete_gray);
            }
        }
    }

    @Override
    public void executeOnClickToCell() {
        XitiUtilsClick.sendClickOnTimelineDetail();
        PdnEventManager.getInstance().postEvent(new ShowHomeProfileEvent());
    }
}
