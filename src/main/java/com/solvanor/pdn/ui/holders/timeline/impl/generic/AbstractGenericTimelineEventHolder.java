/*
 * Fills a timeline cell with a title and a text that are fixed for each subclass, and by default
 * answers a tap by logging it and posting the premium start event. Subclasses pass two string
 * resource ids to the constructor. populateViews writes those ids after the base class has filled
 * its own views, so the event's content never reaches these two fields.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.generic;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.ui.event.StartPremiumActivityEvent;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventClickableHolder;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;

/**
 * Cell of the item_timeline_event_generic layout: a fixed title and text given by the subclass. A
 * tap opens the premium offer unless the subclass overrides executeOnClickToCell.
 */
public abstract class AbstractGenericTimelineEventHolder extends AbsTimelineEventClickableHolder {

    @Bind(R.id.titleTextView)
    PdnTextView titleTextView;
    @Bind(R.id.subtitleTextView)
    PdnTextView subtitleTextView;

    /**
     * Set once in the constructor, so every event this holder is bound to shows the same two
     * strings.
     */
    private final int mTitleResId;
    private final int mSubtitleResId;

    public AbstractGenericTimelineEventHolder(Object parent, View convertView, @StringRes int titleResId, @StringRes int subtitleResId) {
        super(parent, convertView);
        mTitleResId = titleResId;
        mSubtitleResId = subtitleResId;
    }

    @Override
    public void populateViews(Context context, TimelineEvent timelineEvent) {
        super.populateViews(context, timelineEvent);
        titleTextView.setText(mTitleResId);
        subtitleTextView.setText(mSubtitleResId);
    }

    /**
     * The tap is logged before the event is posted. A subclass that overrides this, as the
     * account-created cell does, has to make the logging call itself.
     */
    @Override
    public void executeOnClickToCell() {
        XitiUtilsClick.sendClickOnTimelineDetail();
        PdnEventManager.getInstance().postEvent(new StartPremiumActivityEvent());
    }
}
