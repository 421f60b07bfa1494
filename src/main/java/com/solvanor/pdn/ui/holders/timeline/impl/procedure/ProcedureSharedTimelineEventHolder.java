/*
 * Shows a procedure-shared event: the procedure name as subtitle and, when the share has an
 * expiration date, a line with that date. The event's share id is kept so that a click on the cell
 * opens that share's detail screen.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.procedure;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.ui.activity.impl.sharing.ShareDetailActivity;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventClickableHolder;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;

public class ProcedureSharedTimelineEventHolder extends AbsTimelineEventClickableHolder {

    @Bind(R.id.titleTextView)
    PdnTextView titleTextView;

    @Bind(R.id.subtitleTextView)
    PdnTextView subtitleTextView;

    @Bind(R.id.descriptionTextView)
    PdnTextView descriptionTextView;

    @Bind(R.id.otherTextView)
    PdnTextView otherTextView;

    private TimelineEvent.ProcedureDetails mProcedure;
    private String mShareId;

    public ProcedureSharedTimelineEventHolder(Object parent, View itemView) {
        super(parent, itemView);
    }

    @Override
    public void populateViews(Context context, TimelineEvent timelineEvent) {
        super.populateViews(context, timelineEvent);

        // Replaced on every bind, with null when the event has no procedure.
        mProcedure = timelineEvent.procedure;

        // subtitle contient le nom de la demarche
        if (timelineEvent.procedure != null && !TextUtils.isEmpty(timelineEvent.procedure.name)) {
            String subtitle = timelineEvent.procedure.name;
            subtitleTextView.setText(subtitle);
        }

        // Both reset on every bind, so a recycled holder shows no expiry line and carries no share
        // id from an earlier event.
        mShareId = null;
        descriptionTextView.setVisibility(View.GONE);
        if (timelineEvent.share != null) {
            // mShareId is cleared on each bind and set when the event carries a share. The click uses
            // whatever value it holds.
            mShareId = timelineEvent.share.id;
            // The date is formatted for the device locale with day, abbreviated month and year,
            // then inserted into the timeline_end_share_android string.
            if (timelineEvent.share.expirationDate != null) {
                descriptionTextView.setVisibility(View.VISIBLE);
                descriptionTextView.setText(context.getString(R.string.timeline_end_share_android,
                        DateUtils.formatDateTime(context, timelineEvent.share.expirationDate.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH)));
            }
        }
        // The other line is hidden for every event this holder shows.
        otherTextView.setVisibility(View.GONE);
    }

    @Override
    public void executeOnClickToCell() {
        // Xiti : Click Fil d'actualité
        XitiUtilsClick.sendClickOnTimelineDetail();
        ShareDetailActivity.start(getContext(), mShareId);
    }
}
