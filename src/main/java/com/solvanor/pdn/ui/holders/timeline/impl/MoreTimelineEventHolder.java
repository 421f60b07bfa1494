/*
 * Shows the timeline footer row that asks for the next page. populateViews stores the context and
 * event and resets the row to its idle look. A tap on the "more" text sends a timeline request,
 * starting from the event's id when it has one, and then switches the row to its loading look.
 * Only a later populateViews call, such as when the list rebinds the row, puts the row back to
 * idle.
 */
package com.solvanor.pdn.ui.holders.timeline.impl;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.timeline.GetTimelineRequest;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder;
import com.solvanor.pdn.ui.widget.PdnTextView;

/**
 * Holder class define for more display in timeline Mobile. <BR/>
 * Have 2 texts and a loading bar for display messages to user. <BR/>
 *
 * @see AbsTimelineEventHolder
 */
public class MoreTimelineEventHolder extends AbsTimelineEventHolder {

    //#############################################################################
    // For butterknife
    //#############################################################################
    @Bind(R.id.moreTextView)
    PdnTextView moreTextView;
    @Bind(R.id.loadingTextView)
    PdnTextView loadingTextView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    //#############################################################################
    // Data
    //#############################################################################
    Context context;
    /**
     * Kept from the last populateViews call so that the click handler knows which event to page
     * from.
     */
    TimelineEvent timelineEvent;

    //#############################################################################
    // Constructors
    //#############################################################################
    public MoreTimelineEventHolder(Object parent, View convertView) {
        super(parent, convertView);
        // The footer drops the base row's padding, background and line, so it does not look like a
        // regular event row.
        containerRelativeLayout.setPadding(0, 0, 0, 0);
        containerRelativeLayout.setBackgroundResource(android.R.color.transparent);
        lineView.setVisibility(View.GONE);
    }

    //#############################################################################
    // Overrides
    //#############################################################################
    @Override
    public void populateViews(Context context, TimelineEvent timelineEvent) {
        super.populateViews(context, timelineEvent);
        this.context = context;
        this.timelineEvent = timelineEvent;
        // Every rebind resets the row to idle, so a recycled view never keeps a spinner from an
        // earlier request.
        setLoading(false);
    }

    //#############################################################################
    // Clicks
    //#############################################################################
    @OnClick(R.id.moreTextView)
    public void onClickOnMore() {

        // Load the next page starting from this event's id.
        if (timelineEvent.id != null) {
            // Passes the event's id together with the fixed value 10. Without an id, the
            // no-argument request is used instead.
            PdnRequestManager.executeRequest(new GetTimelineRequest(timelineEvent.id, 10));
        } else {
            // Default timeline pagination
            PdnRequestManager.executeRequest(new GetTimelineRequest());
        }
        // Switches to the loading look right after the request is sent. Nothing in this class
        // switches it back when the result arrives.
        setLoading(true);
    }

    //#############################################################################
    // Methods
    //#############################################################################

    /**
     * Method that switch between normal status and loading status for the holder. <BR/>
     *
     * @param isLoading is loading or not
     */
    private void setLoading(boolean isLoading) {
        // Uses INVISIBLE rather than GONE so the row keeps its size while it swaps between the
        // tappable text and the loading text with its spinner.
        if (isLoading) {
            moreTextView.setVisibility(View.INVISIBLE);
            loadingTextView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            moreTextView.setVisibility(View.VISIBLE);
            loadingTextView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
