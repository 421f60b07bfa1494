/*
 * Handles the contact edits of MyInformationActivity. Removing an email, phone or address moves
 * its view between the BatchProfile lists. Validating an address or resending its code runs a
 * request from a dialog callback. That callback registers this listener with PdnEventManager and
 * keeps the code returned by PdnRequestManager, so each onEventMainThread handler acts only on its
 * own request and then unregisters. The dialog field a handler uses is assigned before its request
 * is sent.
 */
package com.solvanor.pdn.ui.listener.impl;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.solvanor.pdn.R;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.profile.address.PostSendAddressCodeAgainRequest;
import com.solvanor.pdn.network.request.impl.profile.address.ValidateProfileAddressRequest;
import com.solvanor.pdn.ui.activity.impl.MyInformationActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnInputDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnProgressDialogStateFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.dialog.listener.OnInputDialogClickListener;
import com.solvanor.pdn.ui.listener.interfaces.IProfileContactListener;
import com.solvanor.pdn.ui.view.profile.AddressView;
import com.solvanor.pdn.ui.view.profile.EmailView;
import com.solvanor.pdn.ui.view.profile.PhoneView;
import com.solvanor.pdn.utils.BatchProfile;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

public class ActionProfileContactListener implements IProfileContactListener
{
    /**
     * Initial value of both request code fields, and the value a failed request's field is reset
     * to.
     */
    private static final int UNDEFINED_REQUEST_CODE = -1;
    /**
     * Holds the current, new and removed view lists that the remove callbacks edit.
     */
    private final BatchProfile mBatchProfile;

    private final MyInformationActivity mActivity;
    /**
     * Assigned in onValidate and used by both validation handlers, so those handlers rely on a
     * validation having been started.
     */
    private PdnInputDialogFragment mInputDialogFragment;
    /**
     * Assigned from PdnProgressDialogStateFragment.show and used by the resend handlers.
     */
    private PdnProgressDialogStateFragment mProgressDialogStateFragment;
    private int mPostValidateAddress = UNDEFINED_REQUEST_CODE;
    private int mPostSendCodeAgain = UNDEFINED_REQUEST_CODE;

    public ActionProfileContactListener(MyInformationActivity activity, BatchProfile batchProfile)
    {
        mActivity = activity;
        mBatchProfile = batchProfile;
    }

    //---------------------------------------------------------
    // Request Event
    //---------------------------------------------------------

    public void onEventMainThread(ValidateProfileAddressRequest.SuccessEvent event)
    {
        // Acts only when the event carries the code stored when this listener sent the validation
        // request.
        if (event.isSame(mPostValidateAddress))
        {
            // we hide the field because it is unnecessary if the validation was a success
            mInputDialogFragment.setSubtitleTextViewVisibility(View.GONE);
            mInputDialogFragment.loadingIsFinished();
            // notify the view that requested the validation
            event.getAddressView().setAddressValidated();
            // Unregistering after the dialog update stops further events reaching this listener
            // until the next request registers it again.
            PdnEventManager.getInstance().unregisterIfNeeded(this);
        }
    }

    public void onEventMainThread(ValidateProfileAddressRequest.FailureEvent event)
    {
        if (event.isSame(mPostValidateAddress))
        {
            // Resetting the code makes a repeated failure event for the old request fail the
            // check. The dialog stays open with the error, so validating again re-registers and
            // sends a new request.
            mPostValidateAddress = UNDEFINED_REQUEST_CODE;
            mInputDialogFragment.setError(event.getErrorLabel(mActivity));
            PdnEventManager.getInstance().unregisterIfNeeded(this);
        }
    }


    public void onEventMainThread(PostSendAddressCodeAgainRequest.SuccessEvent event)
    {
        if (event.isSame(mPostSendCodeAgain))
        {
            // The code is not reset on success, unlike the failure path.
            mProgressDialogStateFragment.setLoadingFinished();
            PdnEventManager.getInstance().unregisterIfNeeded(this);
        }
    }

    public void onEventMainThread(PostSendAddressCodeAgainRequest.FailureEvent event)
    {
        if (event.isSame(mPostSendCodeAgain))
        {
            mPostSendCodeAgain = UNDEFINED_REQUEST_CODE;
            mProgressDialogStateFragment.setError(event.getErrorLabel(mActivity));
            PdnEventManager.getInstance().unregisterIfNeeded(this);
        }
    }

    @Override
    public void onEmailRemoved(EmailView emailView)
    {
        // Only a view with data and a server id is queued for removal; a view that was never saved
        // is just dropped. It is then taken out of whichever of the current and new lists holds
        // it, and the activity rechecks the emails.
        if (emailView.getData() != null && emailView.getData().id != null)
        {
            mBatchProfile.getRemovedEmailViewList().add(emailView);
        }
        if (mBatchProfile.getEmailViewList().contains(emailView))
        {
            mBatchProfile.getEmailViewList().remove(emailView);

        }
        if (mBatchProfile.getNewEmailViewList().contains(emailView))
        {
            mBatchProfile.getNewEmailViewList().remove(emailView);
        }
        mActivity.checkEmails();
    }

    @Override
    public void onPhoneRemoved(PhoneView phoneView)
    {
        // Same steps as for emails, applied to the phone lists, ending with checkPhones.
        if (phoneView.getData() != null && phoneView.getData().id != null)
        {
            mBatchProfile.getRemovedPhoneViewList().add(phoneView);
        }
        if (mBatchProfile.getPhoneViewList().contains(phoneView))
        {
            mBatchProfile.getPhoneViewList().remove(phoneView);
        }
        if (mBatchProfile.getNewPhoneViewList().contains(phoneView))
        {
            mBatchProfile.getNewPhoneViewList().remove(phoneView);
        }
        mActivity.checkPhones();
    }

    @Override
    public void onAddressRemoved(AddressView addressView)
    {
        // Same steps as for emails, applied to the address lists, ending with checkAddresses.
        if (addressView.getData() != null && addressView.getData().id != null)
        {
            mBatchProfile.getRemovedAddressViewList().add(addressView);
        }
        if (mBatchProfile.getAddressViewList().contains(addressView))
        {
            mBatchProfile.getAddressViewList().remove(addressView);
        }
        if (mBatchProfile.getNewAddressViewList().contains(addressView))
        {
            mBatchProfile.getNewAddressViewList().remove(addressView);
        }
        mActivity.checkAddresses();
    }

    @Override
    public void onAddressSubmited(final AddressView addressView)
    {
        // A null view or a view without data shows no dialog.
        if (addressView != null && addressView.getData() != null)
        {
            new PdnInputDialogFragment.Builder(mActivity)
                    .setTitle(R.string.profile_edition_address_validation_dialog_title)
                    .setSubtitle(R.string.profile_edition_address_validation_dialog_message)
                    .setValidationResId(R.string.profile_edition_address_validation_success_hud_text)
                    .setHint(R.string.my_information_address_submit_validation_hint)
                    .setCancelButtonTitleResId(R.string.common_cancel)
                    .setValidateButtonTitleResId(R.string.common_validate)
                    .setListener(new OnInputDialogClickListener()
                    {
                        @Override
                        public void onCancel(DialogFragment dialog)
                        {
                            // Cancelling only sends the click and dismisses the dialog, so no
                            // request is sent and the listener is not registered.
                            XitiManager.getInstance().sendClick(XitiConfig.Level2.PROFIL_MES_INFORMATIONS, "Mes_informations::Valider_adresse::Annuler");
                            dialog.dismiss();
                        }

                        @Override
                        public void onValidate(PdnInputDialogFragment dialog, String confirmCode)
                        {
                            XitiManager.getInstance().sendClick(XitiConfig.Level2.PROFIL_MES_INFORMATIONS, "Mes_informations::Valider_adresse::Valider");

                            // Registering before the request is sent ensures the result event can
                            // reach this listener. Storing the dialog before the request gives the
                            // handlers the fragment to update.
                            PdnEventManager.getInstance().registerIfNeeded(ActionProfileContactListener.this);
                            mInputDialogFragment = dialog;
                            dialog.isLoadingInProgress();
                            // send the confirmation code for the address validation
                            mPostValidateAddress = PdnRequestManager.executeRequest(new ValidateProfileAddressRequest(addressView.getData(), confirmCode, addressView));
                        }
                    }).setEnableInputNotEmpty(true)
                            .show();
        }
    }

    @Override
    public void onAddressSendCodeAgainClicked(final AddressView addressView)
    {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.PROFIL_MES_INFORMATIONS, "Mes_informations::Renvoyer_le_code");

        // Display the progress dialog, the request is sent once it is showing
        mProgressDialogStateFragment = PdnProgressDialogStateFragment.show(mActivity, R.string.profile_edition_adress_resend_message, new OnDialogShowingListener()
        {
            @Override
            public void isShowing()
            {
                PdnEventManager.getInstance().registerIfNeeded(ActionProfileContactListener.this);
                // The request is built from the address view's data, and its code is kept for the
                // resend handlers' check.
                mPostSendCodeAgain = PdnRequestManager.executeRequest(new PostSendAddressCodeAgainRequest(addressView.getData()));
            }
        });
    }
}
