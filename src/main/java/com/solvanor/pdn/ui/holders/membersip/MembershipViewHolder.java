/*
 * Fills a membership list row with the sender's logo and name, an optional identifier line built
 * from field1Value, and a status label picked from the membership status. bind computes both
 * labels, sends a status tag when a status exists, then hands off to one of three private setters.
 * Each setter sets the visibility of the identifier, invalid and ongoing views together.
 */
package com.solvanor.pdn.ui.holders.membersip;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.image.PdnImageLoader;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.holders.AbstractViewHolder;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.xiti.tag.XitiUtilsTag;

/**
 * Viewholder use to display a membership as items in recycler view
 * Style depend on the status of the membership
 */
public class MembershipViewHolder extends AbstractViewHolder<Membership> {


    // region Fields
    @LayoutRes
    private static final int LAYOUT_RES = R.layout.item_membership;

    @Bind(R.id.arrowImageView)
    ImageView arrowImageView;

    @Bind(R.id.membershipLogoImageView)
    ImageView imageView;

    @Bind(R.id.nameTextView)
    PdnTextView nameTextView;

    @Bind(R.id.identifierTextView)
    PdnTextView identifierTextView;

    @Bind(R.id.invalidTextView)
    PdnTextView invalidTextView;

    @Bind(R.id.onGoingTextView)
    PdnTextView onGoingTextView;
    // endregion

    // region Constructor
    public MembershipViewHolder(View itemView, AbstractAdapter.OnItemClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
    }

    // endregion
    // region Public Method
    @Override
    public void bind(Membership object) {
        // The folder icon is set before displayImage is called, so the view shows it unless the
        // loader replaces it.
        imageView.setImageResource(R.drawable.ic_folder);
        // sender is read without a null check, so every membership bound by this holder must have
        // a sender.
        PdnImageLoader.displayImage(object.sender.logoUrl, imageView);
        nameTextView.setText(object.sender.getCapitalizeName());

        String labelStatus = object.status != null ? object.getStateLabel(mContext) : null;
        String identifierLabel = null;
        // The identifier line is built only for a non-empty field1Value; for null or an empty
        // string it stays null and the setters hide the identifier view.
        if(!TextUtils.isEmpty(object.field1Value)){
            identifierLabel = mContext.getString(R.string.memberships_identifier_android, object.field1Value);
        }
        // The tag is sent on every bind with a status, so a row that is bound again sends it
        // again.
        if(object.status != null){
            XitiUtilsTag.sendXitiTagWhenMembershipIsValideOrNot(object.status);
        }
        // With no status, the status labels are hidden and only the identifier may be shown.
        if(object.status == null){
            setActiveStatus(identifierLabel);
            return;
        }
        // Example: REFUSED shows the state label in invalidTextView and hides the identifier even
        // when field1Value is set, while WAITING_SENDER shows both the identifier and the label in
        // onGoingTextView.
        switch (object.status){
            case ACTIVE:
                setActiveStatus(identifierLabel);
                break;
            case IN_ERROR:
            case REFUSED:
                setErrorStatus(labelStatus);
                break;
            case ADDRESS_CHECKING_IN_PROGRESS:
            case CANCEL_IN_PROGRESS:
            case WAITING_SENDER:
                setWaitingStatus(labelStatus, identifierLabel);
                break;
        }
    }

    // endregion
    // region Private Method

    private void setActiveStatus(final String identifier){
        // Shows the identifier only when one was built and hides both status labels; used for
        // ACTIVE and for a null status.
        if(identifier != null){
            identifierTextView.setText(identifier);
            identifierTextView.setVisibility(View.VISIBLE);
        } else{
            identifierTextView.setVisibility(View.GONE);
        }
        invalidTextView.setVisibility(View.GONE);
        onGoingTextView.setVisibility(View.GONE);
    }

    /**
     * Keeps the identifier rule of setActiveStatus, but shows the status text in onGoingTextView
     * and hides invalidTextView.
     */
    private void setWaitingStatus(final String status, final String identifier){
        if(identifier != null){
            identifierTextView.setText(identifier);
            identifierTextView.setVisibility(View.VISIBLE);
        } else{
            identifierTextView.setVisibility(View.GONE);
        }
        invalidTextView.setVisibility(View.GONE);
        onGoingTextView.setText(status);
        onGoingTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the identifier even when one exists, so an error row shows only the status text in
     * invalidTextView.
     */
    private void setErrorStatus(final String status){
        identifierTextView.setVisibility(View.GONE);
        invalidTextView.setText(status);
        invalidTextView.setVisibility(View.VISIBLE);
        onGoingTextView.setVisibility(View.GONE);
    }
    // endregion
    // region Static Method

    public static MembershipViewHolder newInstance(LayoutInflater inflater, ViewGroup parent, AbstractAdapter.OnItemClickListener listener) {
        // The row is inflated with attachToRoot false, so it takes layout params from parent
        // without being added to it.
        return new MembershipViewHolder(inflater.inflate(LAYOUT_RES, parent, false), listener);
    }
    // endregion
}
