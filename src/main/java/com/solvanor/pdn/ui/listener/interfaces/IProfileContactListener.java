package com.solvanor.pdn.ui.listener.interfaces;

import com.solvanor.pdn.ui.view.profile.AddressView;
import com.solvanor.pdn.ui.view.profile.EmailView;
import com.solvanor.pdn.ui.view.profile.PhoneView;

/**
 * Each callback receives the view of the contact entry the user acted on, so the receiver knows
 * which entry to update.
 */
public interface IProfileContactListener {

    /**
     * Call when the user press on remove contact
     * @param phoneView the contact phone view
     */
    void onPhoneRemoved(PhoneView phoneView);

    /**
     * Call when the user press on remove contact
     * @param addressView the contact address view
     */
    void onAddressRemoved(AddressView addressView);

    /**
     * Called when the user asks for the code of this address to be sent again.
     */
    void onAddressSendCodeAgainClicked(AddressView addressView);

    /**
     * Call when the user press on remove contact
     * @param emailView the contact email view
     */
    void onEmailRemoved(EmailView emailView);

    /**
     * Called when the user submit a contact address
     * @param addressView the contact address view
     */
    void onAddressSubmited(AddressView addressView);
}
