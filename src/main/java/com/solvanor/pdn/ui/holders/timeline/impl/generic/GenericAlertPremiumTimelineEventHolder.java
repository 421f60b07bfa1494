package com.solvanor.pdn.ui.holders.timeline.impl.generic;

import android.view.View;

import com.solvanor.pdn.R;

/**
 * Premium upsell cell. A tap opens the premium offer.
 */
public class GenericAlertPremiumTimelineEventHolder extends AbstractGenericTimelineEventHolder {

    public GenericAlertPremiumTimelineEventHolder(Object parent, View convertView) {
        super(parent, convertView, R.string.common_premiumbutton_title, R.string.premium_content_content);
    }
}
