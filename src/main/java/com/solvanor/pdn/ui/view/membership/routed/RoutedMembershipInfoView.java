/*
 * Shows the status of a routed membership as a message and an optional contextual button. init
 * stores the parent form view and the membership, hides the parent's loading view and fills the
 * text and button for the membership status. setClickItemListener supplies the listener that the
 * WAITING_SENDER button notifies. A status outside the four handled ones makes init throw.
 */
package com.solvanor.pdn.ui.view.membership.routed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.ui.activity.impl.MyInformationActivity;
import com.solvanor.pdn.ui.listener.interfaces.IFinishableListener;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.StringUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

public class RoutedMembershipInfoView extends RelativeLayout {

    @Bind(R.id.stateTextView)
    PdnTextView mStateTextView;

    @Bind(R.id.contextualButton)
    PdnButton mContextualButton;

    private Membership mMembership;

    private RoutedMembershipFormView mRoutedMembershipFormView;
    private IFinishableListener mIFinishableListener;



    public RoutedMembershipInfoView(Context context) {
        super(context);
    }

    public RoutedMembershipInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoutedMembershipInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    @OnClick(R.id.contextualButton)
    void clickOnContextualButton() {
        // Statuses other than these two do nothing on click; the button is hidden for REFUSED and
        // CANCEL_IN_PROGRESS anyway.
        switch (mMembership.status) {
            case ADDRESS_CHECKING_IN_PROGRESS:
                XitiManager.getInstance().sendClick(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS, "Mes_organismes::Organisme_route::Adhesion_en_attente_adresse::Mes_informations");
                // Opens the information screen from the parent's activity and leaves this flow in
                // place.
                MyInformationActivity.start(mRoutedMembershipFormView.mParentActivity);
                break;
            case WAITING_SENDER:
                XitiManager.getInstance().sendClick(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS, "Mes_organismes::Organisme_route::Organismes_en_attente_de_fournisseur::Mes_fournisseurs");
                // Needs setClickItemListener to have run, or this line throws on the null
                // listener.
                mIFinishableListener.onFinishOrUnselect(true);
                break;
        }
    }

    // region init

    private void initUI() {
        ButterKnife.bind(this);
    }

    private void initViews() {

        // Ends the loading state the parent may have set and makes this view visible.
        mRoutedMembershipFormView.setLoadingInProgress(false, this);

        // Built from the capitalized document naming, a space, then the sender's capitalized name,
        // and used in the status messages.
        String documentName = StringUtils.capitalize(mMembership.sender.documentNaming) + " " + mMembership.sender.getCapitalizeName();


        switch (mMembership.status) {
            case ADDRESS_CHECKING_IN_PROGRESS:
                mStateTextView.setText(getContext().getString(R.string.routed_membership_info_address_checking_in_progress_text_android, documentName));
                mContextualButton.setText(getContext().getString(R.string.routed_membership_info_address_checking_in_progress_button));
                mContextualButton.setVisibility(VISIBLE);
                break;
            case WAITING_SENDER:
                // The format arguments are the sender name followed by documentName twice.
                mStateTextView.setText(getContext().getString(R.string.routed_membership_info_waiting_sender_text_android, mMembership.sender.name, documentName, documentName));
                mContextualButton.setText(getContext().getString(R.string.outed_membership_info_waiting_sender_button));
                mContextualButton.setVisibility(VISIBLE);
                break;
            case REFUSED:
                mStateTextView.setText(getContext().getString(R.string.routed_membership_info_in_error_text));
                mContextualButton.setVisibility(GONE);
                break;
            case CANCEL_IN_PROGRESS:
                mStateTextView.setText(getContext().getString(R.string.routed_membership_info_cancel_in_progress_text_android, documentName));
                mContextualButton.setVisibility(GONE);
                break;
            // Any other status, ACTIVE included, is rejected here; the parent sends an ACTIVE
            // membership it receives to the detail activity before this view is used.
            default:
                throw new IllegalArgumentException("membership state is not ADDRESS_CHECKING_IN_PROGRESS or REFUSED or WAITING_SENDER or CANCEL_IN_PROGRESS");
        }
    }

    /**
     * Must run after inflation, since initViews writes to the bound text view and button.
     */
    public void init(RoutedMembershipFormView routedMembershipFormView, Membership membership) {
        mRoutedMembershipFormView = routedMembershipFormView;
        mMembership = membership;

        initViews();
    }

    public void setClickItemListener(IFinishableListener iFinishableListener){
        mIFinishableListener = iFinishableListener;
    }

    // endregion
}
