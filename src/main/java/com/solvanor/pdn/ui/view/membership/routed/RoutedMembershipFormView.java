/*
 * Hosts the routed membership flow and switches between a sender form, a membership form, an
 * address step and a status info view. Each of these is inflated on demand from its ViewStub. init
 * stores the parent activity, header view, sender and membership, then picks the first step. The
 * child views call back into the public show methods, setLoadingInProgress and
 * submitMembershipForm to move the flow along. They share this object's state: the current sender,
 * the membership and the parent activity. setFinishableListener must be called before an active
 * membership reaches showInfoView and before an info view button uses the listener.
 */
package com.solvanor.pdn.ui.view.membership.routed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.data.sender.Sender;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.impl.membership.MembershipDetailActivity;
import com.solvanor.pdn.ui.listener.interfaces.IFinishableListener;
import com.solvanor.pdn.ui.view.membership.MembershipHeaderView;
import com.solvanor.pdn.ui.widget.EmptyView;

public class RoutedMembershipFormView extends LinearLayout {

    /**
     * Child step views are null until their stub is inflated and looked up; the remove helpers
     * check for that.
     */
    RoutedMembershipSenderFormView mSenderFormView;

    RoutedMembershipMembershipFormView mMembershipFormView;

    RoutedMembershipAddressView mRoutedAddressView;

    RoutedMembershipInfoView mInfoView;

    @Bind(R.id.senderFormViewStub)
    ViewStub senderFormViewStub;

    @Bind(R.id.membershipFormViewStub)
    ViewStub membershipFormViewStub;

    @Bind(R.id.addressFormViewStub)
    ViewStub addressFormViewStub;

    @Bind(R.id.infoViewStub)
    ViewStub infoViewStub;

    @Bind(R.id.emptyView)
    EmptyView mEmptyView;

    private MembershipHeaderView mMembershipHeaderView;

    private Sender mSender;

    private Membership mMembership;

    /**
     * Public so the address and info views can finish it or start activities from it.
     */
    public AbstractActivity mParentActivity;

    IFinishableListener mFinishableListener;

    public RoutedMembershipFormView(Context context) {
        super(context);
    }

    public RoutedMembershipFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoutedMembershipFormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initUI();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ButterKnife.unbind(this);
    }

    // region init

    private void initUI() {
        ButterKnife.bind(this);
    }

    private void initViews() {
        // Checks run in order: an existing membership shows its status, a sender with a
        // subscription URL gets no form, an RH sender gets the sender form, and any other sender
        // gets the membership form. For example, with a null membership, a null or empty
        // subscriptionUrl and isRh true, the sender form is shown.
        if (mMembership != null){
            // A null argument skips both the ACTIVE redirect and the header update, so the info
            // view shows the membership passed to init.
            showInfoView(null);
        }else if (!TextUtils.isEmpty(mSender.subscriptionUrl)){
            /* no form is shown when the sender has a subscription url */
        }else if (mSender.isRh()){
            showSenderForm();
        }else {
            showMembershipForm();
        }
    }

    /**
     * removeView is only called once the step has been looked up at least once.
     */
    private void removeSenderFormViewIfExist(){
        if (mSenderFormView != null){
            removeView(mSenderFormView);
        }
    }

    private void removeMembershipFormViewIfExist(){
        if (mMembershipFormView != null){
            removeView(mMembershipFormView);
        }
    }

    private void removeAddressViewIfExist(){
        if (mRoutedAddressView != null){
            removeView(mRoutedAddressView);
        }
    }

    public void init(AbstractActivity parentActivity, MembershipHeaderView membershipHeaderView, @NonNull final Sender sender, Membership membership) {
        mParentActivity = parentActivity;
        mMembershipHeaderView = membershipHeaderView;
        mSender = sender;
        mMembership = membership;

        initViews();
    }

    public void setFinishableListener(IFinishableListener finishableListener) {
        mFinishableListener = finishableListener;
    }

    public void showSenderForm(){
        // The stub is inflated only while it is not VISIBLE, and the inflated view is then found
        // by its own id rather than through the stub.
        if(senderFormViewStub.getVisibility() != View.VISIBLE) {
            senderFormViewStub.inflate();
        }
        mSenderFormView = ButterKnife.findById(this, R.id.senderFormView);
        // Passing this lets the sender form call back into showMembershipForm with the chosen
        // sender.
        mSenderFormView.init(this);
    }

    public void showMembershipForm(){
        showMembershipForm(null);
    }

    public void showMembershipForm(Sender sender){
        // A non-null sender replaces the current one and refreshes the header; with null, the
        // sender from init is kept.
        if (sender != null){
            mSender = sender;
            mMembershipHeaderView.update(mSender);
        }

        mMembershipHeaderView.showLogo(mSender);
        // Removes the sender form so the membership form takes its place rather than stacking
        // under it.
        removeSenderFormViewIfExist();
        if(membershipFormViewStub.getVisibility() != View.VISIBLE) {
            membershipFormViewStub.inflate();
        }
        mMembershipFormView = ButterKnife.findById(this, R.id.membershipFormView);
        mMembershipFormView.init(this, mSender);
    }

    public void showAddressView(){

        // The membership form is hidden, not removed, because a successful address post later
        // calls submitMembershipForm on it. showMembershipForm must therefore have run before
        // this.
        mMembershipFormView.setVisibility(GONE);
        if(addressFormViewStub.getVisibility() != View.VISIBLE) {
            addressFormViewStub.inflate();
        }
        mRoutedAddressView = ButterKnife.findById(this, R.id.routedAddressFormView);
        mRoutedAddressView.init(this, mSender);
    }

    public void showInfoView(Membership membership){
        // An ACTIVE membership leaves the flow: the detail activity opens and the listener is told
        // to finish with true, so the listener must already be set.
        if (membership != null && membership.status == Membership.MembershipStatus.ACTIVE) {
            MembershipDetailActivity.start(getContext(), membership);
            mFinishableListener.onFinishOrUnselect(true);
        }else{
            if (membership != null){
                mMembership = membership;
                mMembershipHeaderView.update(mMembership);
            }

            // Clears the membership and address steps before the status view appears; the sender
            // form is not removed here.
            removeMembershipFormViewIfExist();
            removeAddressViewIfExist();
            if (infoViewStub.getVisibility() != View.VISIBLE) {
                infoViewStub.inflate();
            }
            mInfoView = ButterKnife.findById(this, R.id.infoView);
            // Uses mMembership, which is the argument if one was given and otherwise the
            // membership from init.
            mInfoView.init(this, mMembership);
            // Set after init, so the listener is in place before any click, but not while the info
            // view fills its views.
            mInfoView.setClickItemListener(mFinishableListener);
        }
    }

    /**
     * true shows the empty view as the loading state and hides the given view; false does the
     * reverse.
     */
    public void setLoadingInProgress(boolean loadingInProgress, ViewGroup viewToHidddeOrDisplay) {
        mEmptyView.setVisibility(loadingInProgress ? VISIBLE : GONE);
        viewToHidddeOrDisplay.setVisibility(!loadingInProgress ? VISIBLE : GONE);
    }

    // endregion

    public void submitMembershipForm(){
        // Re-runs the membership form's validate action once the address has been saved, which
        // fails if that form was never shown.
        mMembershipFormView.clickOnValidateMembershipForm();
    }
}
