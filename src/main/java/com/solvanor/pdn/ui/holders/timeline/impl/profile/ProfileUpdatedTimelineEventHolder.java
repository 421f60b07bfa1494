/*
 * Shows a timeline cell for a profile change. The subtitle is labelled by the first changed field,
 * and the description shows only for an address. A tap records a tracking click and posts an event
 * asking for the profile home screen.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.profile;

import android.content.Context;
import android.view.View;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.ui.event.ShowHomeProfileEvent;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventClickableHolder;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;

public class ProfileUpdatedTimelineEventHolder extends AbsTimelineEventClickableHolder {

    @Bind(R.id.titleTextView)
    PdnTextView titleTextView;

    @Bind(R.id.subtitleTextView)
    PdnTextView subtitleTextView;

    @Bind(R.id.descriptionTextView)
    PdnTextView descriptionTextView;

    public ProfileUpdatedTimelineEventHolder(Object eventSubscriber, View itemView) {
        super(eventSubscriber, itemView);
    }

    @Override
    public void populateViews(Context context, TimelineEvent event) {
        super.populateViews(context, event);

        // Only the first field in the list is shown; a missing or empty list leaves the views as
        // they were.
        if (event.profileDetails != null && event.profileDetails.fields != null && !event.profileDetails.fields.isEmpty()) {
            int labelResId;
            int descLabelVisibility;
            TimelineEvent.ProfileFields field = event.profileDetails.fields.get(0);
            if (field == TimelineEvent.ProfileFields.EMAIL) {
                labelResId = R.string.timeline_profile_updated_add_field_email;
                descLabelVisibility = View.GONE;
            } else if (field == TimelineEvent.ProfileFields.PHONE) {
                labelResId = R.string.timeline_profile_updated_add_field_phone;
                descLabelVisibility = View.GONE;
            } else if (field == TimelineEvent.ProfileFields.ADDRESS) {
                labelResId = R.string.timeline_profile_updated_add_field_address;
                // Address is the one case that shows the description; for example a list starting
                // with PHONE hides it and shows the phone label.
                descLabelVisibility = View.VISIBLE;
            } else {
                labelResId = R.string.timeline_profile_updated_add_field_birth_date;
                descLabelVisibility = View.GONE;
            }
            subtitleTextView.setText(labelResId);
            descriptionTextView.setVisibility(descLabelVisibility);
        }


    }

    @Override
    public void executeOnClickToCell() {
        XitiUtilsClick.sendClickOnTimelineDetail();
        PdnEventManager.getInstance().postEvent(new ShowHomeProfileEvent());
    }
}
