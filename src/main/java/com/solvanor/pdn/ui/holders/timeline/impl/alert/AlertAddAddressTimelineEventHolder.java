/*
 * Shows an alert row asking the user to add an address, with a fixed title and body text. A tap on
 * the cell records the click through XitiUtilsClick and posts a StartMyInformationActivityEvent on
 * the app's event bus.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.alert;

import android.content.Context;
import android.view.View;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.ui.event.StartMyInformationActivityEvent;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventClickableHolder;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;

public class AlertAddAddressTimelineEventHolder extends AbsTimelineEventClickableHolder {


    @Bind(R.id.titleTextView)
    PdnTextView titleTextView;
    @Bind(R.id.alertTextView)
    PdnTextView alertTextView;

    public AlertAddAddressTimelineEventHolder(Object parent, View convertView) {
        super(parent, convertView);
    }

    @Override
    public void populateViews(Context context, TimelineEvent timelineEvent) {
        super.populateViews(context, timelineEvent);
        // Neither text depends on the event, so every row of this kind looks the same.
        titleTextView.setText(context.getString(R.string.timeline_alert_add_address_title));
        alertTextView.setText(context.getString(R.string.timeline_alert_add_address_text));
    }

    @Override
    public void executeOnClickToCell() {
        XitiUtilsClick.sendClickOnTimelineDetail();
        // The next screen is requested through the event bus rather than opened directly, with
        // true passed to the event.
        PdnEventManager.getInstance().postEvent(new StartMyInformationActivityEvent(true));
    }
}
