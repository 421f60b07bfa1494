/*
 * Header for a membership screen showing a sender's name and logo, whether it is routed, and the
 * membership's state. The layout is chosen once at construction from the view's styled boolean
 * attribute: the tablet variant when set, otherwise the smartphone one, which is also what the
 * layout editor gets. Either init overload stores the activity and a Sender or a Membership,
 * rebuilds everything through initHeaderViews and returns the label; update does the same without
 * returning it. Fields are bound after inflating and unbound on detach. They are bound again on
 * attach, or before a rebuild, when senderTextView is null.
 */
package com.solvanor.pdn.ui.view.membership;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.data.sender.Sender;
import com.solvanor.pdn.image.PdnImageLoader;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnSimpleDialogFragment;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.StringUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

public class MembershipHeaderView extends RelativeLayout {

    /* -- UI -- */

    private LayoutInflater mLayoutInflater;
    @Nullable
    @Bind(R.id.headerImageView)
    ImageView mHeaderImageView;
    @Bind(R.id.senderTextView)
    PdnTextView senderTextView;
    @Bind(R.id.stateImageView)
    ImageView stateImageView;
    @Bind(R.id.stateTextView)
    PdnTextView stateTextView;

    /* -- DATA -- */

    private boolean mIsInSplitView = false;
    private AbstractActivity mActivity;
    private Membership mMembership;
    private Sender mSender;

    /* -- CONSTRUCTOR AND INIT -- */

    public MembershipHeaderView(final Context context) {
        super(context);
        initUI(null);
    }

    public MembershipHeaderView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initUI(attrs);
    }

    public MembershipHeaderView(final Context context, final AttributeSet attrs,
        final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // senderTextView stands for the whole binding: null means unbind ran and the fields must
        // be found again.
        if (senderTextView == null) {
            ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach the bound fields are null until the view is reattached or updated.
        ButterKnife.unbind(this);
    }

    /* -- EVENTS -- */

    @OnClick(R.id.senderTextView)
    public void clickOnCertifiedLabel() {
        // The analytics click is sent on every tap; the explanation dialog opens only when routed.
        XitiManager.getInstance().sendClick(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS, "Mes_organismes::Organisme_route::Information::Certification");
        if (isRouted()) {
            PdnSimpleDialogFragment.showHelp(mActivity, getContext().getString(R.string.certified_explanation));
        }
    }

    /* -- PUBLIC METHODS -- */

    public String init(final AbstractActivity activity, final Sender sender) {
        mActivity = activity;
        mSender = sender;
        return initHeaderViews();
    }

    /**
     * Does not clear mSender, so a sender set earlier still wins for label and logo, and routing
     * is true if either one is routed.
     */
    public String init(final AbstractActivity activity, final Membership membership) {
        mActivity = activity;
        mMembership = membership;
        return initHeaderViews();
    }

    public void showLogo(final Sender sender) {
        // An RH sender always gets the fixed drawable; otherwise the alternative logo URL is
        // preferred over logoUrl, and with neither URL, or a null sender, the image is left as it
        // was.
        if (sender != null && sender.isRh()) {
            mHeaderImageView.setImageResource(R.drawable.ic_rh_sender_big);
        } else if (sender != null) {
            if (!TextUtils.isEmpty(sender.logoAlternativeUrl)) {
                PdnImageLoader.displayImage(sender.logoAlternativeUrl, mHeaderImageView);
            } else if (!TextUtils.isEmpty(sender.logoUrl)) {
                PdnImageLoader.displayImage(sender.logoUrl, mHeaderImageView);
            }
        }
    }

    public void update(final Sender sender) {
        mSender = sender;
        initHeaderViews();
    }

    public void update(final Membership membership) {
        mMembership = membership;
        initHeaderViews();
    }

    /* -- METHODS PRIVATE -- */

    private void initUI(final AttributeSet attrs) {
        mLayoutInflater = LayoutInflater.from(getContext());
        initAttrs(attrs);
        initView();
    }

    /**
     * In the layout editor, or without attributes, mIsInSplitView stays false. Index 0 is the
     * first attribute of the MembershipHeaderView styleable, and the TypedArray is recycled once
     * read.
     */
    private void initAttrs(final AttributeSet attrs) {
        if (!isInEditMode()) {
            if (attrs != null) {
                final TypedArray themedAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.MembershipHeaderView);
                mIsInSplitView = themedAttributes.getBoolean(0, false);
                themedAttributes.recycle();
            }
        }
    }

    private void initView() {
        // Runs after initAttrs because the layout depends on mIsInSplitView; binding right after
        // inflating fills the fields from whichever layout was used.
        if (mIsInSplitView) {
            mLayoutInflater.inflate(R.layout.view_membership_header_tablet, this, true);
        } else {
            mLayoutInflater.inflate(R.layout.view_membership_header_smartphone, this, true);
        }
        ButterKnife.bind(this);
    }

    private String initHeaderViews() {
        // Binds again if the view was detached before this rebuild.
        if (senderTextView == null) {
            ButterKnife.bind(this);
        }
        final String label = setLabel();
        // No logo in the tablet split view
        if (!mIsInSplitView) {
            if (mSender != null) {
                showLogo(mSender);
            } else if (mMembership != null && mMembership.sender != null) {
                showLogo(mMembership.sender);
            }
        }
        // Routed: made visible with the approved icon on its left. Not routed: the icon is removed
        // and the view is hidden in split view only; in the smartphone layout its visibility is
        // left unchanged.
        if (isRouted()) {
            senderTextView.setVisibility(View.VISIBLE);
            senderTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_laposte_approved, 0, 0, 0);
        } else {
            senderTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (mIsInSplitView) {
                senderTextView.setVisibility(View.GONE);
            }
        }
        setState();

        return label;
    }

    private String setLabel() {
        // Returns null when neither a sender nor a membership is set, and the text is then left
        // untouched outside split view. For a non-RH sender the certified text is the capitalized
        // documentNaming, a space, then the capitalized name.
        String label = null;
        String capitalizeCertifiedLabel = null;
        if (mSender != null) {
            if (mSender.isRh()) {
                label = getResources().getString(R.string.sender_rh_title);
                capitalizeCertifiedLabel = getResources().getString(R.string.sender_form_rh_sender_title);
            } else {
                label = mSender.getCapitalizeName();
                capitalizeCertifiedLabel = StringUtils.capitalize
                    (mSender.documentNaming) + ' ' + label;
            }
        } else if (mMembership != null) {
            label = mMembership.sender.getCapitalizeName();
            capitalizeCertifiedLabel = StringUtils.capitalize
                (mMembership.sender.documentNaming) + ' ' + label;
        }

        // In split view the text is always the fixed certified title, and the computed label is
        // only returned.
        if (mIsInSplitView) {
            senderTextView.setText(R.string.certified_title);
        } else {
            if (capitalizeCertifiedLabel != null) {
                senderTextView.setText(capitalizeCertifiedLabel);
            }
        }

        return label;
    }

    private void setState() {
        // Green shows a fixed validated text, while red and orange show the membership's own state
        // label. Unlisted statuses, a null status or no membership at all hide both state views,
        // so a header built from a sender alone never shows a state.
        if (mMembership != null && mMembership.status != null) {
            final String stateLabel = mMembership.getStateLabel(getContext());
            switch (mMembership.status) {
                case ACTIVE:
                    setGreenState();
                    break;
                case IN_ERROR:
                case REFUSED:
                    setRedState(stateLabel);
                    break;
                case WAITING_SENDER:
                case ADDRESS_CHECKING_IN_PROGRESS:
                case CANCEL_IN_PROGRESS:
                    setOrangeState(stateLabel);
                    break;
                default:
                    setStateNotExist();
                    break;
            }
        } else {
            setStateNotExist();
        }
    }

    private void setGreenState() {
        stateTextView.setVisibility(View.VISIBLE);
        stateTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.membership_valid));
        stateTextView.setText(R.string.membership_detail_status_validated);
        stateImageView.setVisibility(View.VISIBLE);
        stateImageView.setImageResource(R.drawable.ic_membership_state_valid);
    }

    private void setRedState(final String stateLabel) {
        stateTextView.setVisibility(View.VISIBLE);
        stateTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.membership_error));
        stateTextView.setText(stateLabel);
        stateImageView.setVisibility(View.VISIBLE);
        stateImageView.setImageResource(R.drawable.ic_membership_state_error);
    }

    private void setOrangeState(final String stateLabel) {
        stateTextView.setVisibility(View.VISIBLE);
        stateTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.membership_in_progress));
        stateTextView.setText(stateLabel);
        stateImageView.setVisibility(View.VISIBLE);
        stateImageView.setImageResource(R.drawable.ic_membership_state_in_progress);
    }

    private void setStateNotExist() {
        stateTextView.setVisibility(View.GONE);
        stateImageView.setVisibility(View.GONE);
    }

    private boolean isRouted() {
        // A sender counts as routed when collected is false; the view is routed if either the
        // direct sender or the membership's sender is.
        final boolean isRoutedSender = (mSender != null && mSender.collected == false);
        final boolean isRoutedMembership = (mMembership != null && mMembership.sender != null && mMembership.sender.collected == false);
        return isRoutedSender || isRoutedMembership;
    }
}
