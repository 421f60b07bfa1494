/*
 * Shows an alert row about storage quota. When the event carries a quota value, the title is
 * formatted with it and the body text is set. A tap records the click through XitiUtilsClick and
 * posts a StartPremiumActivityEvent on the event bus.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.alert;

import android.content.Context;
import android.view.View;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.ui.event.StartPremiumActivityEvent;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventClickableHolder;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;

public class AlertPremiumStorageTimelineEventHolder extends AbsTimelineEventClickableHolder {

    @Bind(R.id.titleTextView)
    PdnTextView titleTextView;
    @Bind(R.id.alertTextView)
    PdnTextView alertTextView;

    public AlertPremiumStorageTimelineEventHolder(Object parent, View convertView) {
        super(parent, convertView);
    }

    @Override
    public void populateViews(Context context, TimelineEvent timelineEvent) {
        super.populateViews(context, timelineEvent);

        // When the value is -1, both texts are left untouched, so a recycled view keeps whatever
        // it showed before.
        if (timelineEvent.alertStorageQuotaUsed != -1) {
            // The quota value is passed as the format argument of the title string resource.
            String heightString = context.getString(R.string.timeline_alert_premium_storage_title_android, timelineEvent.alertStorageQuotaUsed);
            titleTextView.setText(heightString);
            alertTextView.setText(context.getString(R.string.timeline_alert_premium_storage_text));
        }
    }

    @Override
    public void executeOnClickToCell() {
        XitiUtilsClick.sendClickOnTimelineDetail();
        PdnEventManager.getInstance().postEvent(new StartPremiumActivityEvent());
    }
}
