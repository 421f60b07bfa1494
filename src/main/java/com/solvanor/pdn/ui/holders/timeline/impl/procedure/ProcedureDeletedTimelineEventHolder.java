/*
 * Shows a procedure-deleted event, setting the procedure's name as subtitle on top of what the
 * parent holder fills in.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.procedure;

import android.content.Context;
import android.view.View;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class ProcedureDeletedTimelineEventHolder extends AbsTimelineEventHolder {

    @Bind(R.id.subtitleTextView)
    PdnTextView subtitleTextView;

    public ProcedureDeletedTimelineEventHolder(Object parent, View itemView) {
        super(parent, itemView);
    }

    @Override
    public void populateViews(Context context, TimelineEvent timelineEvent) {
        super.populateViews(context, timelineEvent);

        // Only a null procedure or a null name skips the update and leaves the previous text; an
        // empty name is still set, whereas the created holder also skips empty names.
        if (timelineEvent.procedure != null && timelineEvent.procedure.name != null) {
            String subtitle = timelineEvent.procedure.name;
            subtitleTextView.setText(subtitle);
        }
    }
}
