/*
 * Shows a procedure-created event and turns its two buttons and the cell into navigation that
 * first needs the full procedure and its share. populateViews records the procedure id and
 * subtitle, a button handler records the chosen Action and hands off to clickOnCell, and loadData
 * issues a procedure request and a share request, keeping their codes. The success handlers store
 * the results and call executeOnClickToCell once the other request's code is back at -1.
 * executeOnClickToCell launches the screen for the pending Action and resets it, while failures
 * end the action.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.procedure;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.procedure.GetProcedureRequest;
import com.solvanor.pdn.network.request.impl.procedure.GetShareProcedureRequest;
import com.solvanor.pdn.ui.activity.impl.procedure.ProcedureDetailActivity;
import com.solvanor.pdn.ui.activity.impl.reminder.ReminderFormActivity;
import com.solvanor.pdn.ui.activity.impl.sharing.ShareDetailActivity;
import com.solvanor.pdn.ui.activity.impl.sharing.ShareFormDateActivity;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventClickableHolder;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;

public class ProcedureCreatedTimelineEventHolder extends AbsTimelineEventClickableHolder implements
        AbsTimelineEventHolder.ITimelineEventHaveDataToLoad {

    /**
     * Decides which screen executeOnClickToCell opens; a button sets it just before clickOnCell
     * and each launch resets it to OPEN_PROCEDURE, so a launch with no button press opens the
     * procedure detail.
     */
    private enum Action {
        OPEN_PROCEDURE,
        CREATE_REMINDER_PROCEDURE,
        SHARE_PROCEDURE
    }

    @Bind(R.id.subtitleTextView)
    PdnTextView subtitleTextView;
    private String mProcedureId;
    private Procedure mProcedure;
    private String mShareId;
    /**
     * The value -1 marks a request that is not outstanding; loadData replaces each with the code
     * from executeRequest and each handler puts -1 back.
     */
    private int mGetProcedureRequestCode = -1;
    private int mGetShareProcedureRequestCode = -1;
    private Action mActionInProgress = Action.OPEN_PROCEDURE;

    public ProcedureCreatedTimelineEventHolder(Object parent, View itemView) {
        super(parent, itemView);
        containerRelativeLayout.setPadding(0, 0, 0, 0);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(GetProcedureRequest.SuccessEvent event) {
        // Only the response to this holder's own request code is taken. If the share request is
        // still pending the launch waits: with procedure success first and share success second,
        // the share handler does the launch.
        if (event.isSame(mGetProcedureRequestCode)) {
            mProcedure = event.getProcedure();
            mGetProcedureRequestCode = -1;
            if (mGetShareProcedureRequestCode == -1) {
                executeOnClickToCell();
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(GetProcedureRequest.FailureEvent event) {
        if (event.isSame(mGetProcedureRequestCode)) {
            Toast.makeText(getContext(),
                    event.getErrorLabel(getContext()),
                    Toast.LENGTH_LONG)
                    .show();
            mGetProcedureRequestCode = -1;
            // The action is given up here: finishAction runs without any screen launched, and
            // mActionInProgress keeps its value until the next button press or launch.
            finishAction();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(GetShareProcedureRequest.SuccessEvent event) {
        if (event.isSame(mGetShareProcedureRequestCode)) {
            // A null share payload leaves mShareId null, which later sends the share button to the
            // share form.
            mShareId = event.getShareData() != null ? event.getShareData().id : null;
            mGetShareProcedureRequestCode = -1;
            if (mGetProcedureRequestCode == -1) {
                executeOnClickToCell();
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(GetShareProcedureRequest.FailureEvent event) {
        if (event.isSame(mGetShareProcedureRequestCode)) {
            mGetShareProcedureRequestCode = -1;
            // A failed share lookup ends the action even while the procedure request is still out;
            // if the procedure then succeeds, its handler sees the share code at -1 and still
            // launches.
            finishAction();
        }
    }

    @Override
    public void populateViews(Context context, TimelineEvent timelineEvent) {
        super.populateViews(context, timelineEvent);

        if (timelineEvent.procedure != null) {
            // A recycled holder shown for another procedure drops the cached procedure and share
            // id, so a launch cannot use the previous event's data; the same id keeps them.
            if (!TextUtils.equals(mProcedureId, timelineEvent.procedure.id)) {
                mProcedure = null;
                mShareId = null;
            }
            mProcedureId = timelineEvent.procedure.id;
            // An empty or null name leaves the subtitle with whatever text it already had.
            if (!TextUtils.isEmpty(timelineEvent.procedure.name)) {
                subtitleTextView.setText(timelineEvent.procedure.name);
            }
        }
    }


    @OnClick(R.id.buttonLeft)
    public void onClickOnButttonLeft() {
        // Xiti : Click bouton rappel
        XitiManager.getInstance().sendClick(XitiConfig.Level2.FIL_D_ACTUALITES, "Rappel");
        mActionInProgress = Action.CREATE_REMINDER_PROCEDURE;
        super.clickOnCell();
    }

    @OnClick(R.id.buttonRight)
    public void onClickOnButtonRight() {
        // Xiti : Click bouton partage
        XitiManager.getInstance().sendClick(XitiConfig.Level2.FIL_D_ACTUALITES, "Partager");
        mActionInProgress = Action.SHARE_PROCEDURE;
        super.clickOnCell();
    }

    @Override
    public void executeOnClickToCell() {
        // Runs the pending action (reminder, share or procedure detail) once the procedure is loaded
        if (mProcedure != null) {
            if (mActionInProgress == Action.CREATE_REMINDER_PROCEDURE) {
                ReminderFormActivity.start(getContext(), mProcedure, null, false);
            } else if (mActionInProgress == Action.SHARE_PROCEDURE) {
                // The existing share opens only when the procedure is flagged shared and a share
                // id arrived; a shared procedure whose share lookup returned nothing goes to the
                // share form.
                if (mProcedure.shared && !TextUtils.isEmpty(mShareId)) {
                    ShareDetailActivity.start(getContext(), mShareId);
                } else {
                    ShareFormDateActivity.start(getContext(), mProcedure);
                }
            } else {
                XitiUtilsClick.sendClickOnTimelineDetail();
                ProcedureDetailActivity.start(getContext(), mProcedure);
            }
            mActionInProgress = Action.OPEN_PROCEDURE;
            finishAction();
        }
    }

    // ========================================================================================================
    //  ITimelineEventHaveDataToLoad
    // ========================================================================================================

    @Override
    public void loadData() {
        // Relies on mProcedureId, so populateViews must have run first; both requests go out at
        // once and the success handler that finds the other code at -1 triggers the launch.
        mGetProcedureRequestCode = PdnRequestManager.executeRequest(new GetProcedureRequest(mProcedureId));
        mGetShareProcedureRequestCode = PdnRequestManager.executeRequest(new GetShareProcedureRequest(mProcedureId));
    }
}
