/*
 * Fills a membership timeline cell from its event and turns a tap into a navigation event chosen
 * by the subclass. populateViews first resets the per-event state (membership, membership id,
 * sender), then sets the name, the status and the logo. For subclasses that load data, loadData
 * sends a GetMembershipRequest for the stored id. On success, the full Membership is stored and
 * executeOnClickToCell runs again, so getStartEvent can read mMembership. On failure, a toast is
 * shown and the action ends with nothing posted. The stored request code makes each bus event
 * apply only to the request this holder sent.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.membership;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.data.sender.Sender;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.image.PdnImageLoader;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.membership.GetMembershipRequest;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventClickableHolder;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;

/**
 * Membership cell: sender logo, sender name and a status line given by the subclass. Subclasses
 * that also implement ITimelineEventHaveDataToLoad get the full membership (mMembership) loaded
 * before their start event is built.
 */
public abstract class AbstractMembershipTimelineEventHolder extends AbsTimelineEventClickableHolder {

    @Bind(R.id.membership_icon)
    ImageView membershipIcon;
    @Bind(R.id.titleTextView)
    PdnTextView titleTextView;
    @Bind(R.id.subtitleTextView)
    PdnTextView subtitleTextView;

    /**
     * -1 means no membership request is pending.
     */
    private int mGetMembershipRequestCode = -1;
    private String mMembershipId;
    protected Membership mMembership;
    protected Sender mSender;

    public AbstractMembershipTimelineEventHolder(Object parent, View convertView) {
        super(parent, convertView);
    }

    /**
     * @return the status line of the event.
     */
    @StringRes
    protected abstract int getStatusResId(TimelineEvent timelineEvent);

    /**
     * @return the event posted on a tap, or null to post nothing.
     */
    @Nullable
    protected abstract Object getStartEvent();

    @Override
    public void populateViews(Context context, TimelineEvent event) {
        super.populateViews(context, event);
        // Cleared on each bind because the holder can be bound again to another event; otherwise a
        // reused cell could build its start event from an earlier membership.
        mMembership = null;
        mMembershipId = event.membership != null ? event.membership.id : null;
        // The event's own sender is preferred over the membership's sender. When both are null,
        // the title is empty and the default circle logo is shown.
        mSender = event.sender != null ? event.sender : (event.membership != null ? event.membership.sender : null);

        // The membership's sender name is preferred. When it is empty, the sender's name is used;
        // when both are missing, the title is set to an empty string.
        if (event.membership != null && !TextUtils.isEmpty(event.membership.senderName)) {
            titleTextView.setText(event.membership.getCapitalizeSenderName());
        } else {
            titleTextView.setText(mSender != null && !TextUtils.isEmpty(mSender.name) ? mSender.getCapitalizeName() : "");
        }
        subtitleTextView.setText(getStatusResId(event));

        if (mSender != null && !TextUtils.isEmpty(mSender.timelineLogoUrl)) {
            PdnImageLoader.displayImage(mSender.timelineLogoUrl, membershipIcon);
        } else {
            membershipIcon.setImageResource(R.drawable.ic_item_provider_circle);
        }
    }

    /**
     * Used by the subclasses implementing ITimelineEventHaveDataToLoad.
     */
    public void loadData() {
        mGetMembershipRequestCode = PdnRequestManager.executeRequest(new GetMembershipRequest(mMembershipId));
    }

    public void onEventMainThread(GetMembershipRequest.SuccessEvent event) {
        // Responses to other holders' requests carry another code and are ignored; the code is set
        // back to -1 to mark that nothing is pending.
        if (event.isSame(mGetMembershipRequestCode)) {
            mGetMembershipRequestCode = -1;
            mMembership = event.getMembership();
            // The click is replayed now that mMembership is set, so the subclass builds its start
            // event from the loaded membership.
            executeOnClickToCell();
        }
    }

    public void onEventMainThread(GetMembershipRequest.FailureEvent event) {
        if (event.isSame(mGetMembershipRequestCode)) {
            mGetMembershipRequestCode = -1;
            Toast.makeText(getContext(), event.getErrorLabel(getContext()), Toast.LENGTH_LONG).show();
            finishAction();
        }
    }

    @Override
    public void executeOnClickToCell() {
        XitiUtilsClick.sendClickOnTimelineDetail();
        Object startEvent = getStartEvent();
        if (startEvent != null) {
            PdnEventManager.getInstance().postEvent(startEvent);
        }
        // Runs whether or not an event was posted; for example, a cancelled cell with no sender
        // still ends its tap here.
        finishAction();
    }
}
