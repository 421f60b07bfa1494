/*
 * Shows a share-expired timeline row and, when opened, loads the share and its documents before
 * asking for the sharing details screen. populateViews keeps the event's share. loadData requests
 * it by id, the share success handler stores it and requests its documents, and the documents
 * success handler stores those and calls executeOnClickToCell. A missing share or any failed
 * request shows a toast and ends the action. The calls must follow that order, since each step
 * reads fields the previous one set.
 */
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

public class ShareExpiredTimelineEventHolder extends AbsTimelineEventClickableHolder implements AbsTimelineEventHolder.ITimelineEventHaveDataToLoad
{
	@Bind (R.id.title)
	TextView title;
	@Bind (R.id.subtitle)
	TextView subtitle;
	@Bind (R.id.firstLine)
	TextView firstLine;
	@Bind (R.id.secondLine)
	TextView secondLine;

	private ShareData mShareData;
	/**
	 * Created by each loadData call; holds the fetched share and then its documents until
	 * executeOnClickToCell posts it.
	 */
	private ShareDataAndDocuments mShareDataAndDocuments;

	/**
	 * -1 until the matching request is issued; the handlers compare incoming events against these
	 * codes.
	 */
	private int mGetShareDataRequestCode = -1;
	private int mGetShareDocumentsRequestCode = -1;

	public ShareExpiredTimelineEventHolder(Object callback, View v)
	{
		super(callback, v);
	}

	@Override
	public void populateViews(Context context, TimelineEvent data)
	{
		super.populateViews(context, data);

		// Kept for loadData, which requests the share by this id when it is non-null.
		mShareData = data.share;

		title.setText(context.getString(R.string.timeline_share_expired_title));

		// Hidden first so it stays hidden when the event carries no share.
		firstLine.setVisibility(View.GONE);
		if (mShareData != null)
		{
			firstLine.setVisibility(View.VISIBLE);
			subtitle.setText(mShareData.title != null ? mShareData.title : "");

			// The line ends up visible only when an expiration date exists, because the else
			// branch hides it again.
			if (mShareData.expirationDate != null)
			{
				firstLine.setVisibility(View.VISIBLE);
				// The date is formatted by the platform with day, abbreviated month and year for
				// the device locale, then placed into the localized expiration text.
				firstLine.setText(context.getString(R.string.timeline_expiration_share_android, DateUtils.formatDateTime(getContext(), mShareData.expirationDate.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH)));
			}
			else
			{
				firstLine.setVisibility(View.GONE);
			}

			secondLine.setVisibility(View.GONE);
		}
	}

	@Override
	public void loadData()
	{
		mShareDataAndDocuments = new ShareDataAndDocuments();

		// Without a share there is no id to request, so the action ends at once with the not-found
		// message.
		if (mShareData == null)
		{
			Toast.makeText(getContext(), getContext().getString(R.string.timeline_data_share_not_found), Toast.LENGTH_LONG).show();
			finishAction();
			return;
		}

		mGetShareDataRequestCode = PdnRequestManager.executeRequest(new GetShareRequest(mShareData.id));
	}

	/**
	 * execute action to cell
	 */
	@Override
	public void executeOnClickToCell()
	{
		XitiUtilsClick.sendClickOnTimelineDetail();
		// Posts the gathered share and documents; this relies on loadData having created
		// mShareDataAndDocuments.
		PdnEventManager.getInstance().postEvent(new StartSharingDetailsActivityEvent(mShareDataAndDocuments));
		finishAction();
	}

	public void onEventMainThread(GetShareRequest.SuccessEvent event)
	{
		// The request-code check ignores results of requests this holder did not issue.
		if (event.isSame(mGetShareDataRequestCode))
		{
			mShareDataAndDocuments.shareData = event.getShareData();
			// The documents are requested by the id of the share just returned.
			mGetShareDocumentsRequestCode = PdnRequestManager.executeRequest(new GetShareDocumentsRequest(event.getShareData().id));
		}
	}

	public void onEventMainThread(GetShareRequest.FailureEvent event)
	{
		if (event.isSame(mGetShareDataRequestCode))
		{
			// A 404 status shows the not-found text; any other failure shows the event's own error
			// label.
			Toast.makeText(getContext(), event.getStatusCode() == 404 ? getContext().getString(R.string.timeline_data_share_not_found) : event.getErrorLabel(getContext()), Toast.LENGTH_LONG).show();
			finishAction();
		}
	}

	public void onEventMainThread(GetShareDocumentsRequest.SuccessEvent event)
	{
		if (event.isSame(mGetShareDocumentsRequestCode))
		{
			mShareDataAndDocuments.shareDocuments = event.getDocuments().shareDocuments;
			// The details screen is requested only after both responses have arrived.
			executeOnClickToCell();
		}
	}

	public void onEventMainThread(GetShareDocumentsRequest.FailureEvent event)
	{
		if (event.isSame(mGetShareDocumentsRequestCode))
		{
			Toast.makeText(getContext(), event.getStatusCode() == 404 ? getContext().getString(R.string.timeline_data_share_not_found) : event.getErrorLabel(getContext()), Toast.LENGTH_LONG).show();
			finishAction();
		}
	}
}
