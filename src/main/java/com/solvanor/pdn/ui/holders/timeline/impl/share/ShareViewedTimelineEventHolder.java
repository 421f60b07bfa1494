package com.solvanor.pdn.ui.holders.timeline.impl.share;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.share.ShareData;
import com.solvanor.pdn.data.share.ShareDataAndDocuments;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.share.GetShareDocumentsRequest;
import com.solvanor.pdn.network.request.impl.share.GetShareRequest;
import com.solvanor.pdn.ui.event.StartSharingDetailsActivityEvent;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventClickableHolder;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;

/**
 * Implementation of {@link com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventClickableHolder} for share viewed
 * event view new share
 */
public class ShareViewedTimelineEventHolder extends AbsTimelineEventClickableHolder
        implements AbsTimelineEventHolder.ITimelineEventHaveDataToLoad
{
    /**
     * Set on every populateViews call. loadData reads its id, so populateViews must run first.
     */
    private ShareData mShareData;
    /**
     * Filled in two steps: the share data from the first request, then the documents from the
     * second.
     */
    private ShareDataAndDocuments mShareDataAndDocuments;

    /**
     * Request codes from PdnRequestManager. The handlers use them to keep only their own
     * responses. Each is -1 until its request has been sent.
     */
    private int mGetShareDataRequestCode = -1;
    private int mGetShareDocumentsRequestCode = -1;

    @Bind (R.id.title)
    TextView title;

    @Bind (R.id.subtitle)
    TextView subtitle;

    @Bind (R.id.firstLine)
    TextView firstLine;

    @Bind (R.id.secondLine)
    TextView secondLine;

    public ShareViewedTimelineEventHolder(Object parentObject, View itemView)
    {
        super(parentObject, itemView);
    }

    @Override
    public void populateViews(Context context, TimelineEvent timelineEvent)
    {
        super.populateViews(context, timelineEvent);

        mShareData = timelineEvent.share;

        // The title is fixed for this event type. Only the subtitle and first line depend on the
        // share.
        title.setText(context.getString(R.string.timeline_share_viewed_title));

        if (mShareData != null)
        {
            // A null title clears the subtitle instead of keeping the text the view held before.
            subtitle.setText(mShareData.title != null ? mShareData.title : "");
        }

        if (mShareData != null && mShareData.expirationDate != null)
        {
            //Set the first line of the description with a clean format date
            firstLine.setVisibility(View.VISIBLE);

            // Shows the date with the year, the abbreviated month and the time, formatted for the
            // device locale.
            String formattedDate = DateUtils.formatDateTime(context,
                    timelineEvent.date.getTime(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH);

            String description = context.getString(R.string.timeline_share_viewed_description_android, formattedDate);

            firstLine.setText(description);
        }
        else
        {
            firstLine.setVisibility(View.GONE);
        }

        //The second line is not used for this event
        secondLine.setVisibility(View.GONE);
    }

    /**
     * Starts a chain: the share request, then on success the documents request, then
     * executeOnClickToCell. Without a share it only says the share was not found.
     */
    @Override
    public void loadData()
    {
        // Create an empty ShareDataAndDocuments which will be complete with the two separate requests
        mShareDataAndDocuments = new ShareDataAndDocuments();
        if (mShareData == null)
        {
            Toast.makeText(getContext(), getContext().getString(R.string.timeline_data_share_not_found), Toast.LENGTH_LONG).show();
            finishAction();
            return;
        }

        // Execute the share data request
        mGetShareDataRequestCode = PdnRequestManager.executeRequest(new GetShareRequest(mShareData.id));
    }

    /**
     * Posts the combined share and documents to open the details screen, then ends the action.
     */
    @Override
    public void executeOnClickToCell()
    {
        XitiUtilsClick.sendClickOnTimelineDetail();

        //Asking for the activity to start the StartSharingDetailsActivity
        PdnEventManager.getInstance().postEvent(new StartSharingDetailsActivityEvent(mShareDataAndDocuments));

        finishAction();
    }

    //---------------------------------------------------------
    // Request Event
    //---------------------------------------------------------

    /**
     * Load the documents of the share
     */
    public void onEventMainThread(GetShareRequest.SuccessEvent event)
    {
        // Checking that the event is intented for us
        if (event.isSame(mGetShareDataRequestCode))
        {
            // Stored before the documents request is sent, so the share data is already set when
            // the second success event arrives.
            mShareDataAndDocuments.shareData = event.getShareData();

            // Executes the share documents request
            mGetShareDocumentsRequestCode = PdnRequestManager.executeRequest(new GetShareDocumentsRequest(event.getShareData().id));
        }
    }

    public void onEventMainThread(GetShareRequest.FailureEvent event)
    {
        // Checking that the event is intented for us
        if (event.isSame(mGetShareDataRequestCode))
        {
            String errorMessage;

            // In the case of 404 we use a specific "share not found" message
            if (event.getStatusCode() == 404)
            {
                errorMessage = getContext().getString(R.string.timeline_data_share_not_found);
            }
            else
            {
                errorMessage = event.getErrorLabel(getContext());
            }

            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();

            // Ends the action without sending the documents request and without opening the
            // details screen.
            finishAction();
        }
    }

    /**
     * Displays the share documents
     */
    public void onEventMainThread(GetShareDocumentsRequest.SuccessEvent event)
    {
        // Checking that the event is intented for us
        if (event.isSame(mGetShareDocumentsRequestCode))
        {
            // Completes the second half, then opens the details screen directly without waiting
            // for a tap.
            mShareDataAndDocuments.shareDocuments = event.getDocuments().shareDocuments;
            executeOnClickToCell();
        }
    }

    public void onEventMainThread(GetShareDocumentsRequest.FailureEvent event)
    {
        // Checking that the event is intented for us
        if (event.isSame(mGetShareDocumentsRequestCode))
        {
            String errorMessage;

            // A missing share gets the same share-not-found text as in the share request failure.
            if (event.getStatusCode() == 404)
            {
                errorMessage = getContext().getString(R.string.timeline_data_share_not_found);
            }
            else
            {
                errorMessage = event.getErrorLabel(getContext());
            }

            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();

            // Ends the action. Nothing is posted to the details screen.
            finishAction();
        }
    }
}
