/*
 * Shows the user's identity-verification state as either a progress bar or a status label with
 * icons, and starts the verification workflow when the label is tapped. init must run before
 * anything that touches the workflow helper, including detaching, tapping, load and
 * loadIdentityStatus, because the helper is created there. loadIdentityStatus shows the spinner
 * and asks the helper for the status. The helper answers through the callback, which stores the
 * Asset and calls updateIdentityStatus to render it. Verified or not-verified events override the
 * stored status, re-render it and call getProfile on the client's user.
 */
package com.solvanor.pdn.ui.view.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Assets;
import com.solvanor.pdn.helper.identity.IVerifyIdentityCallback;
import com.solvanor.pdn.helper.identity.VerifyIdentityWorkflowHelper;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.impl.document.ChooseIdentityDocumentActivity;
import com.solvanor.pdn.ui.event.IdentityIsVerifiedEvent;
import com.solvanor.pdn.ui.event.IdentityNotVerifiedEvent;
import com.solvanor.pdn.ui.fragment.AbstractFragment;
import com.solvanor.pdn.ui.widget.PdnTextView;

import java.util.ArrayList;

public class IdentityStatusView extends FrameLayout
{

    /**
     * Filled by ButterKnife.bind in onFinishInflate and null before that, which is why
     * loadIdentityStatus checks it.
     */
    @Bind(R.id.identityStatusProgressBar)
    ProgressBar identityStatusProgressBar;

    @Bind(R.id.identityStatusTextView)
    PdnTextView identityStatusTextView;

    // data
    private AbstractActivity mParentActivity;
    /**
     * Passed to ChooseIdentityDocumentActivity.startForResult together with the activity so the
     * chooser can be started from either one.
     */
    private AbstractFragment mParentFragment;
    private VerifyIdentityWorkflowHelper mVerifyIdentityWorkflowHelper;
    private Asset mCurrentAssetStatus;
    /**
     * Cleared when a status load starts and set each time updateIdentityStatus renders, so it
     * tells whether the label or the spinner is current.
     */
    private boolean mHasIdentityResult;
    /**
     * True only when the last render saw VALIDATED.
     */
    private boolean mIsIdentityValid;

    /**
     * Handed to the helper in init; the helper drives this view through these three calls.
     */
    private IVerifyIdentityCallback mPdnVerifyIdentityCallback = new IVerifyIdentityCallback()
    {
        @Override
        public void onDocumentUploaded()
        {
            // A freshly uploaded document changes the status, so it is queried again and the
            // spinner is shown meanwhile.
            loadIdentityStatus();
        }

        @Override
        public void onIdentityStatusChecked(Asset status)
        {
            mCurrentAssetStatus = status;
            updateIdentityStatus();
        }

        @Override
        public void onStartChooseIdentityDocumentActivity(ArrayList< Assets > mIdentityAssetList)
        {
            // The chosen document comes back as an activity result, which treatRequestCode
            // recognises by ChooseIdentityDocumentActivity.REQUEST_CODE_ACTION.
            ChooseIdentityDocumentActivity.startForResult(mParentActivity, mParentFragment, mIdentityAssetList);
        }
    };

    public IdentityStatusView(Context context)
    {
        super(context);
    }

    public IdentityStatusView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public IdentityStatusView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // The child views exist only once inflation has finished, so binding cannot happen in the
        // constructors.
        initUI();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Undoes both registrations made in init.
        PdnEventManager.getInstance().unregisterIfNeeded(this);
        mVerifyIdentityWorkflowHelper.unregister();
    }


    public void onEventMainThread(IdentityIsVerifiedEvent event)
    {
        // An event can arrive before any status was loaded, so an empty Asset is created to carry
        // the new state.
        if (mCurrentAssetStatus == null)
        {
            mCurrentAssetStatus = new Asset();
        }
        mCurrentAssetStatus.verificationStatus = Document.VerificationStatus.VALIDATED;
        updateIdentityStatus();
        PdnClient.getUser().getProfile(true);
    }

    public void onEventMainThread(IdentityNotVerifiedEvent event)
    {
        if (mCurrentAssetStatus == null)
        {
            mCurrentAssetStatus = new Asset();
        }

        // A missing status is shown as REJECTED, which renders the not-certified label.
        if (event.getStatus() != null)
        {
            mCurrentAssetStatus.verificationStatus = event.getStatus();
        }
        else
        {
            mCurrentAssetStatus.verificationStatus = Document.VerificationStatus.REJECTED;
        }
        updateIdentityStatus();
        PdnClient.getUser().getProfile(true);
    }

    //----------------------------------------------------------------------------------------------
    // Behavior managing
    //----------------------------------------------------------------------------------------------

    @OnClick(R.id.identityStatusTextView)
    public void onClickToStatusTextView()
    {
        // Requires init to have created the helper.
        mVerifyIdentityWorkflowHelper.launchVerifyIdentityProcess();
    }

    //----------------------------------------------------------------------------------------------
    // Private Methods
    //----------------------------------------------------------------------------------------------

    private void initUI()
    {
        ButterKnife.bind(this);
    }

    private void updateIdentityStatus()
    {
        // Any render counts as a result, even when mCurrentAssetStatus is null and the
        // not-certified branch is taken.
        mHasIdentityResult = true;
        if (mCurrentAssetStatus != null  && mCurrentAssetStatus.verificationStatus == Document.VerificationStatus.VALIDATED)
        {
            mIsIdentityValid = true;
            identityStatusProgressBar.setVisibility(View.GONE);
            identityStatusTextView.setVisibility(View.VISIBLE);
            identityStatusTextView.setText(getContext().getString(R.string.profile_certified_text));
            identityStatusTextView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.drawable.ic_identity_checked), null, null);
        }
        else
        {
            // Example: PENDING gives the pending text and icon; null or any other status, such as
            // REJECTED, gives the not-certified text. Both leave mIsIdentityValid false.
            if (mCurrentAssetStatus != null  && mCurrentAssetStatus.verificationStatus == Document.VerificationStatus.PENDING)
            {
                identityStatusTextView.setText(getContext().getString(R.string.home_profile_identity_status_pending));
                identityStatusTextView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.drawable.ic_check_identity_pending), null, null);
            }
            else
            {
                identityStatusTextView.setText(getContext().getString(R.string.profile_not_certified_text));
                // Unlike the other two states, this one also puts an arrow on the left of the
                // text, next to the check icon on top.
                identityStatusTextView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.arrow_white), ContextCompat.getDrawable(getContext(), R.drawable.ic_check_identity), null, null);
            }

            mIsIdentityValid = false;
            identityStatusProgressBar.setVisibility(View.GONE);
            identityStatusTextView.setVisibility(View.VISIBLE);
        }
    }

    //----------------------------------------------------------------------------------------------
    // Public Methods
    //----------------------------------------------------------------------------------------------

    public void init(AbstractActivity parentActivity, AbstractFragment parentFragment)
    {
        // Call once after inflation: creates the helper, then registers this view for events and
        // the helper for its own notifications.
        mParentActivity = parentActivity;
        mParentFragment = parentFragment;
        mVerifyIdentityWorkflowHelper = new VerifyIdentityWorkflowHelper(parentActivity, mPdnVerifyIdentityCallback);
        PdnEventManager.getInstance().registerIfNeeded(this);
        mVerifyIdentityWorkflowHelper.register();
    }

    public void registerEvent()
    {
        // Re-registers only the helper; the event-manager registration from init is not repeated
        // here.
        mVerifyIdentityWorkflowHelper.register();
    }

    public void setDocumentToVerify(Intent data)
    {
        mVerifyIdentityWorkflowHelper.setDocumentToVerify(data);
    }

    public void load()
    {
        // Does nothing unless setDocumentToVerify stored a document first.
        if (mVerifyIdentityWorkflowHelper.hasDocumentToVerify())
        {
            mVerifyIdentityWorkflowHelper.executeVerifyDocumentRequest();
        }
    }

    public void loadIdentityStatus()
    {
        // The view may not be inflated yet; the flag reset and the helper request still run
        // without it.
        if (identityStatusProgressBar != null && identityStatusTextView != null)
        {
            identityStatusProgressBar.setVisibility(View.VISIBLE);
            identityStatusTextView.setVisibility(View.GONE);
        }
        // Reset so updateIdentityStatusIfNeeded skips rendering until the helper's answer arrives.
        mHasIdentityResult = false;
        mVerifyIdentityWorkflowHelper.loadIdentityStatus();
    }

    public void updateIdentityStatusIfNeeded()
    {
        // Renders only when there is something to show, for example after setCurrentAssetStatus
        // supplied an Asset from outside.
        if (mCurrentAssetStatus != null || mHasIdentityResult)
        {
            updateIdentityStatus();
        }
    }

    public boolean treatRequestCode(int requestCode, Intent data)
    {
        // Result of the identity document choice
        if (requestCode == ChooseIdentityDocumentActivity.REQUEST_CODE_ACTION)
        {
            // Returning true tells the caller this view consumed the result.
            setDocumentToVerify(data);
            return true;
        }
        else
        {
            // default case
            loadIdentityStatus();
            return false;
        }
    }

    //----------------------------------------------------------------------------------------------
    // Getters and Setters
    //----------------------------------------------------------------------------------------------

    public Asset getCurrentAssetStatus()
    {
        return mCurrentAssetStatus;
    }

    public boolean isIdentityValid()
    {
        return mIsIdentityValid;
    }

    public boolean hasIdentityResult()
    {
        return mHasIdentityResult;
    }

    public void setCurrentAssetStatus(Asset assetStatus)
    {
        // Does not re-render; follow with updateIdentityStatusIfNeeded to show the new value.
        mCurrentAssetStatus = assetStatus;
    }

    public void setIdentityResult(boolean bool)
    {
        mHasIdentityResult = bool;
    }
}
