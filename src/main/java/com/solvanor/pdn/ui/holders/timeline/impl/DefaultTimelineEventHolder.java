/*
 * Shows a fallback timeline row whose only content is a label naming the event. The base class
 * fills its shared views first. Then the optional text view gets the event's type name, or the
 * event object's simple class name when the type is null.
 */
package com.solvanor.pdn.ui.holders.timeline.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder;
import com.solvanor.pdn.ui.widget.PdnTextView;

/**
 * Default holder for timeline events. <BR/>
 * Have a simple textview to show the TimelineEvent data. <BR/>
 *
 * @see AbsTimelineEventHolder
 */
public class DefaultTimelineEventHolder extends AbsTimelineEventHolder {

    //#############################################################################
    // For butterknife
    //#############################################################################
    @Nullable
    @Bind(R.id.defaultTextView)
    PdnTextView defaultTextView;

    //#############################################################################
    // Constructors
    //#############################################################################
    public DefaultTimelineEventHolder(Object parent, View convertView) {
        super(parent, convertView);
    }

    //#############################################################################
    // Overrides
    //#############################################################################
    @Override
    public void populateViews(Context context, TimelineEvent timelineEvent) {
        super.populateViews(context, timelineEvent);
        // The view is bound as optional, so a layout without it skips the label entirely.
        if (defaultTextView != null) {
            String text;
            if (timelineEvent.type != null) {
                text = timelineEvent.type.name();
            } else {
                // Without a type, the runtime class still gives the row a readable label. For
                // example, a plain TimelineEvent instance shows "TimelineEvent", and a subclass
                // instance shows that subclass's name.
                text = timelineEvent.getClass().getSimpleName();
            }
            defaultTextView.setText(text);
        }
    }
}
