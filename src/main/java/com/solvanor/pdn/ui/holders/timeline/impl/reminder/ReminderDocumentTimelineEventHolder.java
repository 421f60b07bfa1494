package com.solvanor.pdn.ui.holders.timeline.impl.reminder;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.file.document.GetDocumentRequest;
import com.solvanor.pdn.ui.event.StartDocumentDetailActivityEvent;
import com.solvanor.pdn.ui.event.StartReminderFormActivityEvent;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventClickableHolder;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;

/**
 * Timeline cell for a reminder on a document. Both buttons go through the base click logic, which
 * leads to executeOnClickToCell. The full Document is fetched only on the first click that needs
 * it.
 */
public class ReminderDocumentTimelineEventHolder extends AbsTimelineEventClickableHolder implements AbsTimelineEventHolder.ITimelineEventHaveDataToLoad {
	private enum ACTION {
		OPEN_DOCUMENT,
		ADD_REMINDER,
	}

	@Bind(R.id.titleTextView)       PdnTextView titleTextView;
    @Bind(R.id.subtitleTextView)    PdnTextView subtitleTextView;
    @Bind(R.id.descriptionTextView) PdnTextView descriptionTextView;

	private Document                 mDocument;
	private TimelineEvent.ReminderDetails mReminderDetails;
	private String                   mDocumentId;
	/**
	 * -1 means no request is pending. Result events are matched against this id, so results of
	 * other requests are ignored.
	 */
	private int                      mGetDocumentRequest = -1; // To distinguish the correct SuccessEvent/FailureEvent

	private ACTION                   mActionInProgress; // As 2 buttons have clickable cell, this variable is used to know which has been pressed

	public ReminderDocumentTimelineEventHolder(Object holderCreator, View itemView) {
		super(holderCreator, itemView);
		containerRelativeLayout.setPadding(0, 0, 0, 0);
	}

	/**
	 * Called when a {@link GetDocumentRequest} is successful
	 */
	public void onEventMainThread(GetDocumentRequest.SuccessEvent sEvent) {
		// Only the result of this holder's own request is handled. The fetched document is kept,
		// so later clicks skip the network.
		if (sEvent.isSame(mGetDocumentRequest)) {
			// We have the document
			mDocument                = sEvent.getDocument();
			// And we execute the action in progress
			executeOnClickToCell();
		}
	}
	/**
	 * Called when a {@link GetDocumentRequest} has failed
	 */
	public void onEventMainThread(GetDocumentRequest.FailureEvent sEvent) {
		if (sEvent.isSame(mGetDocumentRequest)) {
			// Cleared so the failed request no longer matches. mDocument stays null, so the next
			// click sends a new request.
			mGetDocumentRequest = -1;
			mActionInProgress = null;
			// We display the error in a Toast
			Toast.makeText(getContext(), sEvent.getErrorLabel(getContext()), Toast.LENGTH_LONG).show();
			// We finish the useless action
			finishAction();
		}
	}

	@Override
	public void populateViews(Context context, TimelineEvent timelineEvent) {
		super.populateViews(context, timelineEvent);
		mDocument = null;
		mDocumentId = null;
		titleTextView.setText("");
		descriptionTextView.setText("");

		// Set Title
		if (timelineEvent.document != null) {
			// Only the id is kept here. loadData fetches the full document from it when a button
			// needs it.
			mDocumentId = timelineEvent.document.id;
			// Is Document Name field filled (the case when the entity is a full document)
			if (!TextUtils.isEmpty(timelineEvent.document.name)) {
				titleTextView.setText(timelineEvent.document.name);
			}
		}

		// Set description (message of the Reminder)
		mReminderDetails = timelineEvent.reminderDetails;
		if (mReminderDetails != null && !TextUtils.isEmpty(mReminderDetails.message)) {
			descriptionTextView.setText(mReminderDetails.message);
		}

		// Set date (of the Reminder)
		if (timelineEvent.date != null) {
			String formatedDate = DateUtils.formatDateTime(context, timelineEvent.date.getTime(), DateUtils.FORMAT_SHOW_TIME);
			subtitleTextView.setText(formatedDate);
		}
	}

	/**
	 * Called when cell should be clicked
	 */
	@Override
	public void executeOnClickToCell() {
		// With no document, nothing is posted and no tracking click is sent, but the action is
		// still reset and finished.
		if (mDocument != null) {
			if (mActionInProgress == null) {
				XitiUtilsClick.sendClickOnTimelineDetail();
			}
			else if (mActionInProgress == ACTION.OPEN_DOCUMENT) {
				// We post an event wich will be dealt outside of this holder
				PdnEventManager.getInstance().postEvent(new StartDocumentDetailActivityEvent(mDocument));
			}
			else if (mActionInProgress == ACTION.ADD_REMINDER) {
				// We post an event wich will be dealt outside of this holder
				PdnEventManager.getInstance().postEvent(new StartReminderFormActivityEvent(mDocument, mReminderDetails));
			}
		}

		// After dealing the action, we reset mActionInProgress and send event
		mActionInProgress = null;
		// The action is reset first, so the next click does not reuse the previous button's
		// action.
		finishAction();
	}

	@OnClick(R.id.buttonLeft)
	public void onClickToOpen() {
		XitiManager.getInstance().sendClick(XitiConfig.Level2.FIL_D_ACTUALITES, "Ouvrir");

		// executeOnClickToCell reads this field, so it must be set before the base click logic
		// runs.
		mActionInProgress = ACTION.OPEN_DOCUMENT;
		super.clickOnCell(); // Call click logic from super class
	}

	@OnClick(R.id.buttonRight)
	public void onClickToUpdate() {
		XitiManager.getInstance().sendClick(XitiConfig.Level2.FIL_D_ACTUALITES, "Rappel");

		mActionInProgress = ACTION.ADD_REMINDER;
		super.clickOnCell(); // Call click logic from super class
	}

	@Override
	public void loadData() {
		// The first click sends a request and acts in the success handler. Once the document is
		// cached, the click acts at once.
		if (mDocument == null) {
			mGetDocumentRequest = PdnRequestManager.executeRequest(new GetDocumentRequest(mDocumentId));
		}
		else {
			executeOnClickToCell();
		}
	}
}
