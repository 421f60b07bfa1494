/*
 * Timeline cell for an account creation: a fixed title and text, and a tap that opens the profile
 * home instead of the premium offer.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.generic;

import android.view.View;

import com.solvanor.pdn.R;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.ui.event.ShowHomeProfileEvent;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;

/**
 * CREATE_ACCOUNT cell. A tap opens the profile home, like the other profile cells.
 */
public class GenericAccountCreatedTimelineEventHolder extends AbstractGenericTimelineEventHolder {

    public GenericAccountCreatedTimelineEventHolder(Object parent, View convertView) {
        super(parent, convertView, R.string.timeline_account_created_title, R.string.timeline_account_created_text);
    }

    /**
     * This replaces the parent's click handling entirely, so the click is logged here again;
     * without that call, taps on this cell would go unlogged.
     */
    @Override
    public void executeOnClickToCell() {
        XitiUtilsClick.sendClickOnTimelineDetail();
        PdnEventManager.getInstance().postEvent(new ShowHomeProfileEvent());
    }
}
