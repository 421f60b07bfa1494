/*
 * Shows a timeline cell for documents added through a membership and opens that membership's
 * detail screen on click. populateViews records the membership id and fills in the sender and
 * document-count text. loadData requests the full membership for that id and keeps the request
 * code. The matching success handler stores the result and calls executeOnClickToCell, which opens
 * MembershipDetailActivity only once a membership is held. A matching failure shows the error
 * label as a long toast and calls finishAction.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.document.impl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.membership.GetMembershipRequest;
import com.solvanor.pdn.ui.activity.impl.membership.MembershipDetailActivity;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventClickableHolder;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;

/**
 * View Holder for a cell/item that represents a new document
 */
public class NewDocumentTimelineEventHolder extends AbsTimelineEventClickableHolder implements
        AbsTimelineEventHolder.ITimelineEventHaveDataToLoad {

    /**
     * Code of the pending GetMembershipRequest, or -1 when none is pending. The handlers only
     * react when an event matches this code, so events for other requests are ignored.
     */
    private int mGetMembershipRequestCode = -1;
    /**
     * Full membership from the last successful request. While it is null, a click only sends the
     * click report.
     */
    private Membership mMembership;
    /**
     * Set only when populateViews sees a membership, so otherwise it keeps the value from an
     * earlier bind or stays null. loadData sends whichever value is here.
     */
    private String mMembershipId;

    @Bind(R.id.membership_icon)
    ImageView membershipIcon;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.subtitle)
    TextView subtitle;

    public NewDocumentTimelineEventHolder(Object parent, View root) {
        super(parent, root);
    }

    public void onEventMainThread(GetMembershipRequest.SuccessEvent event) {
        // The code is reset before the click call, so a later event carrying the same code is
        // ignored.
        if (event.isSame(mGetMembershipRequestCode)) {
            mGetMembershipRequestCode = -1;
            mMembership = event.getMembership();
            executeOnClickToCell();
        }
    }

    public void onEventMainThread(GetMembershipRequest.FailureEvent event) {
        if (event.isSame(mGetMembershipRequestCode)) {
            mGetMembershipRequestCode = -1;
            Toast.makeText(getContext(), event.getErrorLabel(getContext()), Toast.LENGTH_LONG)
                    .show();
            finishAction();
        }
    }

    @Override
    public void populateViews(Context context, TimelineEvent event) {
        super.populateViews(context, event);
        if (event.membership != null) {
            mMembershipId = event.membership.id;
            title.setText(
                    event.membership.senderName != null ? event.membership.getCapitalizeSenderName
                            () : "");
            int numberOfDocuments = event.membership.numberOfDocuments;
            // Counts of 0 and 1 use the singular template. For example, 5 documents gives the
            // other template formatted with 5 and the folder name, which is passed as is even when
            // null.
            if (numberOfDocuments > 1) {
                subtitle.setText(context.getResources().getString(
                        R.string.timeline_rooted_documents_number_other_android,
                        numberOfDocuments,
                        event.membership.folderName));
            } else {
                subtitle.setText(context.getResources().getString(
                        R.string.timeline_rooted_documents_number_one_android,
                        numberOfDocuments,
                        event.membership.folderName));
            }
        }
    }

    @Override
    public void loadData() {
        mGetMembershipRequestCode = PdnRequestManager.executeRequest(new GetMembershipRequest(mMembershipId));
    }

    @Override
    public void executeOnClickToCell() {
        //Xiti
        XitiUtilsClick.sendClickOnTimelineDetail();
        // Without a loaded membership nothing opens; the success handler calls this method again
        // once the membership arrives.
        if (mMembership != null) {
            MembershipDetailActivity.start(getContext(), mMembership);
        }
    }
}
