/*
 * Shows the address step of a routed membership: an AddressView is filled in, and submitting it
 * posts the address. onFinishInflate registers the view with the event manager and binds its child
 * views. init must then supply the parent form view and the sender, because the title, the click
 * handlers and the event handlers all read them. The request's result comes back as main-thread
 * events, and only events whose request code matches the last submission are handled. Success asks
 * the parent form to submit the membership form; failure restores the view and shows the errors.
 */
package com.solvanor.pdn.ui.view.membership.routed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.sender.Sender;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.manager.error.ErrorManager;
import com.solvanor.pdn.network.request.impl.profile.address.PostProfileAddressRequest;
import com.solvanor.pdn.ui.view.profile.AddressView;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

public class RoutedMembershipAddressView extends RelativeLayout {

    /**
     * Holds the code of the last address request; -1 until the first submit, and each submit
     * overwrites it.
     */
    private int mAddAddressRequestCode = -1;

    @Bind(R.id.addressView)
    AddressView mAddressView;

    @Bind(R.id.titleTextView)
    PdnTextView mTitleTextView;

    private Sender mSender;

    private RoutedMembershipFormView mRoutedMembershipFormView;

    public RoutedMembershipAddressView(Context context) {
        super(context);
    }

    public RoutedMembershipAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoutedMembershipAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        PdnEventManager.getInstance().registerIfNeeded(this);
        initUI();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters what onFinishInflate registered, so events stop reaching a detached view;
        // the unbind clears the bound child fields.
        PdnEventManager.getInstance().unregisterIfNeeded(this);
        ButterKnife.unbind(this);
    }

    // region Events

    public void onEventMainThread(PostProfileAddressRequest.SuccessEvent event) {
        // An event for another request code is ignored, so results of earlier or unrelated
        // requests do nothing here.
        if (event.isSame(mAddAddressRequestCode)) {

            // The loading state set on submit is not cleared on this path; the parent carries on
            // by validating the hidden membership form.
            mRoutedMembershipFormView.submitMembershipForm();

        }
    }

    public void onEventMainThread(PostProfileAddressRequest.FailureEvent event) {
        if (event.isSame(mAddAddressRequestCode)) {
            // Hides the loading view and shows this view again before the errors are applied, so
            // the user sees them.
            mRoutedMembershipFormView.setLoadingInProgress(false, this);

            // Each web service error is passed to the address view in list order; an empty list
            // only restores the view.
            for (ErrorManager.WebserviceError error : event.getWebserviceErrorList()) {
                mAddressView.setError(error);
            }
        }
    }

    @OnClick(R.id.submitAddressButton)
    void clickOnSubmitAddressButton() {
        // Shows the parent's loading view in place of this one and clears errors left from an
        // earlier attempt.
        mRoutedMembershipFormView.setLoadingInProgress(true, this);
        mAddressView.setError(null);

        // Keeps the returned code so the success and failure handlers can match the response to
        // this submission.
        mAddAddressRequestCode = PdnRequestManager.executeRequest(
                new PostProfileAddressRequest(mAddressView.getChangesData(), mAddressView));

        XitiManager.getInstance().sendClick(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS, "Adherer_a_un_organisme::Organisme_route::Aucune_adresse::Valider");

    }

    @OnClick(R.id.cancelButton)
    void clickOnCancelButton() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS, "Adherer_a_un_organisme::Organisme_route::Aucune_adresse::Annuler");
        // Closes the whole flow through the activity held by the parent form, so init must have
        // run first.
        mRoutedMembershipFormView.mParentActivity.finish();
    }

    // endregion

    // region init

    private void initUI() {
        // The AddressView sub-views below are only reachable once this bind has set mAddressView.
        ButterKnife.bind(this);

        XitiManager.getInstance().sendTag(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS, "Mes_organismes::Recevoir_mes_documents::Organismes_routes::Aucune_adresse::");

        /* hide "supprimer" button */
        mAddressView.removeButton.setVisibility(GONE);

        /* hide separator */
        mAddressView.separator.setVisibility(GONE);

        /* hide "Valider mon adresse" button */
        mAddressView.validateAddressButton.setVisibility(GONE);

        /* hide "Renvoyer le code" button */
        mAddressView.sendCodeAgainTextView.setVisibility(GONE);

    }

    private void initViews() {
        // Needs mSender, so it runs only from init and not at inflation.
        mTitleTextView.setText(getContext().getString(R.string.routed_membership_address_is_needed_title_android, mSender.name));
    }

    public void init(RoutedMembershipFormView routedMembershipFormView, Sender sender) {
        mRoutedMembershipFormView = routedMembershipFormView;
        mSender = sender;

        initViews();
    }

    // endregion
}
