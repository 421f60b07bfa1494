/*
 * Shows an alert row prompting the user to add an energy membership, with a fixed title and body
 * text. A tap records the click through XitiUtilsClick and then posts a
 * StartMembershipAddActivityEvent. That event carries a category list built once in the
 * constructor from the client's contents configuration.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.alert;

import android.content.Context;
import android.view.View;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.ContentsConfiguration;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.ui.event.StartMembershipAddActivityEvent;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventClickableHolder;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;

import java.util.ArrayList;
import java.util.Arrays;

public class AlertAddEnergyMembershipTimelineEventHolder extends AbsTimelineEventClickableHolder {

    @Bind(R.id.titleTextView)
    PdnTextView titleTextView;
    @Bind(R.id.alertTextView)
    PdnTextView alertTextView;

    /**
     * Category names handed to the add-membership event. The list holds the energy category when
     * the configuration and its sender categories exist, and is empty otherwise.
     */
    private ArrayList<String> mCategoryToLoad;

    public AlertAddEnergyMembershipTimelineEventHolder(Object parent, View convertView) {
        super(parent, convertView);

        String[] categories;
        ContentsConfiguration config = PdnClient.getContentsConfiguration();
        // A null configuration, or one without sender categories, yields an empty list. A loaded
        // one yields a one-element list holding its energy category.
        if (config != null && config.sendersCategories != null) {
            categories = new String[]{config.sendersCategories.energyCategory};
        } else {
            categories = new String[0];
        }
        // Arrays.asList alone returns a fixed-size list, so it is copied into the ArrayList type
        // the field is declared with.
        mCategoryToLoad = new ArrayList<>(Arrays.asList(categories));
    }

    @Override
    public void populateViews(Context context, TimelineEvent timelineEvent) {
        super.populateViews(context, timelineEvent);
        titleTextView.setText(context.getString(R.string.timeline_alert_add_energy_membership_title));
        alertTextView.setText(context.getString(R.string.timeline_alert_add_energy_membership_text));
    }

    @Override
    public void executeOnClickToCell() {
        XitiUtilsClick.sendClickOnTimelineDetail();
        PdnEventManager.getInstance().postEvent(new StartMembershipAddActivityEvent(mCategoryToLoad));
    }
}
