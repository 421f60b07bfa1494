/*
 * Timeline cell for a premium subscription: its own title, the shared premium content text, and
 * the parent's tap handling, which posts the premium start event.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.generic;

import android.view.View;

import com.solvanor.pdn.R;

/**
 * SUBSCRIBE_PREMIUM cell. A tap opens the premium offer.
 */
public class GenericPremiumSubscribedTimelineEventHolder extends AbstractGenericTimelineEventHolder {

    public GenericPremiumSubscribedTimelineEventHolder(Object parent, View convertView) {
        super(parent, convertView, R.string.timeline_premium_subscribed_title, R.string.premium_content_content);
    }
}
