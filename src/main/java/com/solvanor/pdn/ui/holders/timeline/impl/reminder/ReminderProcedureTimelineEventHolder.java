package com.solvanor.pdn.ui.holders.timeline.impl.reminder;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.procedure.GetProcedureRequest;
import com.solvanor.pdn.ui.event.StartProcedureDetailActivityEvent;
import com.solvanor.pdn.ui.event.StartReminderFormActivityEvent;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventClickableHolder;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;

/**
 * Timeline cell for a reminder on a procedure. Both buttons go through the base click logic, which
 * leads to executeOnClickToCell. The full Procedure is fetched only on the first click that needs
 * it.
 */
public class ReminderProcedureTimelineEventHolder extends AbsTimelineEventClickableHolder implements AbsTimelineEventHolder.ITimelineEventHaveDataToLoad {
	private enum Action {
		OPEN_DOCUMENT,
		ADD_REMINDER,
	}

	@Bind(R.id.titleTextView)       PdnTextView titleTextView;
	@Bind(R.id.subtitleTextView)    PdnTextView subtitleTextView;
	@Bind(R.id.descriptionTextView) PdnTextView descriptionTextView;

	private Procedure                  mProcedure;
	private TimelineEvent.ReminderDetails mReminderDetails;
	private String                     mProcedureId;
	/**
	 * -1 means no request is pending. Result events are matched against this id, so results of
	 * other requests are ignored.
	 */
	private int                        mGetProcedureRequest = -1; // To distinguish the correct SuccessEvent/FailureEvent

	private Action                     mActionInProgress; // As 2 buttons have clickable cell, this variable is used to know which has been pressed

	public ReminderProcedureTimelineEventHolder(Object holderCreator, View itemView) {
		super(holderCreator, itemView);
		containerRelativeLayout.setPadding(0, 0, 0, 0);
	}

	/**
	 * Called when a {@link GetProcedureRequest} is successful
	 */
	public void onEventMainThread(GetProcedureRequest.SuccessEvent sEvent) {
		// Only the result of this holder's own request is handled. The fetched procedure is kept,
		// so later clicks skip the network.
		if (sEvent.isSame(mGetProcedureRequest)) {
			// We have the procedure
			mProcedure = sEvent.getProcedure();
			// And we execute the action in progress
			executeOnClickToCell();
		}
	}
	/**
	 * Called when a {@link GetProcedureRequest} has failed
	 */
	public void onEventMainThread(GetProcedureRequest.FailureEvent sEvent) {
		if (sEvent.isSame(mGetProcedureRequest)) {
			// Cleared so the failed request no longer matches. mProcedure stays null, so the next
			// click sends a new request.
			mGetProcedureRequest = -1;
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

		mProcedure = null;
		mProcedureId = null;
		titleTextView.setText("");
		descriptionTextView.setText("");

		// Set Title
		if (timelineEvent.procedure != null) {
			// Only the id is kept here. loadData fetches the full procedure from it when a button
			// needs it.
			mProcedureId = timelineEvent.procedure.id;
			// Is Procedure Name field filled (the case when the entity is a full procedure)
			if (!TextUtils.isEmpty(timelineEvent.procedure.name)) {
				titleTextView.setText(timelineEvent.procedure.name);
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
		// The tracking click for a plain cell tap is sent even while mProcedure is null. Each
		// button action needs the procedure and otherwise posts nothing.
		if (mActionInProgress == null) {
			XitiUtilsClick.sendClickOnTimelineDetail();
		}
		else if (mActionInProgress == Action.OPEN_DOCUMENT && mProcedure != null) {
			// We post an event wich will be dealt outside of this holder
			PdnEventManager.getInstance().postEvent(new StartProcedureDetailActivityEvent(mProcedure));
		}
		else if (mActionInProgress == Action.ADD_REMINDER && mProcedure != null) {
			// We post an event wich will be dealt outside of this holder
			PdnEventManager.getInstance().postEvent(new StartReminderFormActivityEvent(mProcedure, mReminderDetails));
		}

		// After dealing the action, we reset mActionInProgress and send event
		mActionInProgress = null;
		// The action is reset first, so the next click does not reuse the previous button's
		// action.
		finishAction();
	}

	@OnClick(R.id.buttonLeft)
	public void onClickToOpen() {
		// Xiti stats
		XitiManager.getInstance().sendClick(XitiConfig.Level2.FIL_D_ACTUALITES, "Ouvrir");

		// executeOnClickToCell reads this field, so it must be set before the base click logic
		// runs.
		mActionInProgress = Action.OPEN_DOCUMENT;
		super.clickOnCell(); // Call click logic from super class
	}

	@OnClick(R.id.buttonRight)
	public void onClickToUpdate() {
		// Xiti stats
		XitiManager.getInstance().sendClick(XitiConfig.Level2.FIL_D_ACTUALITES, "Rappel");

		mActionInProgress = Action.ADD_REMINDER;
		super.clickOnCell(); // Call click logic from super class
	}

	@Override
	public void loadData() {
		// The first click sends a request and acts in the success handler. Once the procedure is
		// cached, the click acts at once.
		if (mProcedure == null) {
			mGetProcedureRequest = PdnRequestManager.executeRequest(new GetProcedureRequest(mProcedureId));
		}
		else {
			executeOnClickToCell();
		}
	}
}
