/*
 * Shows a procedure-updated event with the procedure name and a pluralised count of added
 * documents. After fetching the procedure and its share it launches a reminder form, a share
 * screen or the procedure detail. populateViews records the procedure id, the button handlers
 * record an Action and hand off to clickOnCell, and loadData issues both requests. The handlers
 * clear their code and, except on a procedure failure, call executeOnClickToCell, which launches
 * only once both codes are -1 and the procedure is loaded, so a successful pair of responses may
 * arrive in either order.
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

public class ProcedureUpdatedTimelineEventHolder extends AbsTimelineEventClickableHolder implements AbsTimelineEventHolder.ITimelineEventHaveDataToLoad {

    /**
     * Decides which screen executeOnClickToCell opens; a button sets it just before clickOnCell
     * and each launch resets it to OPEN_PROCEDURE.
     */
    private enum Action {
        OPEN_PROCEDURE,
        CREATE_REMINDER_PROCEDURE,
        SHARE_PROCEDURE
    }

    @Bind(R.id.subtitleTextView)
    PdnTextView subtitleTextView;
    @Bind(R.id.descriptionTextView)
    PdnTextView descriptionTextView;

    private String mProcedureId;
    private Procedure mProcedure;
    private String mShareId;
    /**
     * Both request codes stay -1 until loadData issues the requests. Each handler sets its own
     * code back to -1 once its response arrives.
     */
    private int mGetProcedureRequestCode = -1;
    private int mGetShareProcedureRequestCode = -1;
    private Action mActionInProgress = Action.OPEN_PROCEDURE;

    public ProcedureUpdatedTimelineEventHolder(Object parent, View itemView) {
        super(parent, itemView);
        containerRelativeLayout.setPadding(0, 0, 0, 0);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(GetProcedureRequest.SuccessEvent event) {
        if (event.isSame(mGetProcedureRequestCode)) {
            // The code is cleared before executeOnClickToCell runs, because that method launches
            // only when both codes are -1.
            mGetProcedureRequestCode = -1;
            mProcedure = event.getProcedure();
            executeOnClickToCell();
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
            // Shows the error and calls finishAction; unlike a share failure, it does not try to
            // launch.
            finishAction();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(GetShareProcedureRequest.SuccessEvent event) {
        if (event.isSame(mGetShareProcedureRequestCode)) {
            // A missing share payload sets mShareId to null, steering the share button to the
            // share form.
            mShareId = event.getShareData()!=null ? event.getShareData().id : null;
            mGetShareProcedureRequestCode = -1;
            executeOnClickToCell();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(GetShareProcedureRequest.FailureEvent event) {
        if (event.isSame(mGetShareProcedureRequestCode)) {
            mGetShareProcedureRequestCode = -1;
            // A share failure still tries to launch: with the procedure loaded, a reminder or
            // detail opens normally and a share goes to the share form unless a share id is
            // already held.
            executeOnClickToCell();
        }
    }

    @Override
    public void populateViews(Context context, TimelineEvent timelineEvent) {
        super.populateViews(context, timelineEvent);

        // Nothing is updated when the event has no procedure, so mProcedureId keeps its earlier
        // value.
        if (timelineEvent.procedure != null) {
            mProcedureId = timelineEvent.procedure.id;
            // A null name falls back to the timeline_procedure_name_unknown string; an empty name
            // is shown as is.
            String subtitle = timelineEvent.procedure.name != null ? timelineEvent.procedure.name : context.getString(R.string.timeline_procedure_name_unknown);
            subtitleTextView.setText(subtitle);

            // Description : nombre de documents ajoutés
            int numberOfDocumentsAdded = 0;
            // The count is 1 when the event carries a document, else documentsCount unless it is
            // -1, else 0; no document with documentsCount 3 gives 3, and a document with
            // documentsCount 5 gives 1.
            if (timelineEvent.document != null) {
                numberOfDocumentsAdded = 1;
            } else if (timelineEvent.procedure.documentsCount != -1) {
                numberOfDocumentsAdded = timelineEvent.procedure.documentsCount;
            }
            // getQuantityString picks the plural form from the locale's rules for the count and
            // also fills the count into the text.
            String description = context.getResources().getQuantityString(
                    R.plurals.timeline_procedure_document_added_android,
                    numberOfDocumentsAdded,
                    numberOfDocumentsAdded);
            descriptionTextView.setText(description);
        }
    }

    @OnClick(R.id.buttonLeft)
    public void onClickOnReminder() {
        // Xiti : Click bouton rappel
        XitiManager.getInstance().sendClick(XitiConfig.Level2.FIL_D_ACTUALITES, "Rappel");
        mActionInProgress = Action.CREATE_REMINDER_PROCEDURE;
        super.clickOnCell();
    }

    @OnClick(R.id.buttonRight)
    public void onClickOnShare() {
        // Xiti : Click bouton partage
        XitiManager.getInstance().sendClick(XitiConfig.Level2.FIL_D_ACTUALITES, "Partager");
        mActionInProgress = Action.SHARE_PROCEDURE;
        super.clickOnCell();
    }

    @Override
    public void executeOnClickToCell() {
        // Runs the pending action (reminder, share or procedure detail) once the procedure is loaded
        if (mProcedure != null && mGetProcedureRequestCode == -1 && mGetShareProcedureRequestCode == -1) {
            // Reached from both success handlers and from a share failure. Nothing launches until
            // mProcedure is set and both requests have answered.
            if (mActionInProgress == Action.CREATE_REMINDER_PROCEDURE) {
                ReminderFormActivity.start(getContext(), mProcedure, null, false);
            } else if (mActionInProgress == Action.SHARE_PROCEDURE) {
                // Opens the existing share only when the procedure is flagged shared and a share
                // id arrived; otherwise the share form starts from the procedure.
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
        // Relies on mProcedureId from populateViews. When the procedure request succeeds,
        // whichever response arrives second launches: share success first finds the procedure code
        // still set and does nothing, then procedure success launches.
        mGetProcedureRequestCode = PdnRequestManager.executeRequest(new GetProcedureRequest(mProcedureId));
        mGetShareProcedureRequestCode = PdnRequestManager.executeRequest(new GetShareProcedureRequest(mProcedureId));
    }
}
