/*
 * Collects, for each of the three kinds of contact entry (email, phone, address), the views
 * already saved on the server, the new views and the views marked for deletion, and turns them
 * into server requests. The screen fills the lists through the getters, and hasChanges() tells
 * whether anything would be sent. continueUpdates() is called again and again on a copy() until it
 * returns NO_REQUEST, and each call sends one delete, update or create request. Errors from
 * responses are set back on the views through the setError overloads, and clearError() wipes them
 * from every view still held.
 */
package com.solvanor.pdn.utils;

import android.content.Context;

import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.manager.error.ErrorManager;
import com.solvanor.pdn.network.request.impl.profile.address.DeleteProfileAddressRequest;
import com.solvanor.pdn.network.request.impl.profile.address.PostProfileAddressRequest;
import com.solvanor.pdn.network.request.impl.profile.address.PutProfileAddressRequest;
import com.solvanor.pdn.network.request.impl.profile.email.DeleteProfileEmailRequest;
import com.solvanor.pdn.network.request.impl.profile.email.PostProfileEmailRequest;
import com.solvanor.pdn.network.request.impl.profile.email.PutProfileEmailRequest;
import com.solvanor.pdn.network.request.impl.profile.phone.DeleteProfilePhoneRequest;
import com.solvanor.pdn.network.request.impl.profile.phone.PostProfilePhoneRequest;
import com.solvanor.pdn.network.request.impl.profile.phone.PutProfilePhoneRequest;
import com.solvanor.pdn.ui.view.profile.AddressView;
import com.solvanor.pdn.ui.view.profile.EmailView;
import com.solvanor.pdn.ui.view.profile.PhoneView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pending changes of the profile contact screen: for emails, phones and addresses, the views
 * already saved on the server, the new views and the views waiting for deletion.
 * <p>
 * A copy is walked by {@link #continueUpdates()}, which sends one request per call: deletions
 * first, then updates of modified views, then creations.
 */
public class BatchProfile {

    /**
     * Returned by continueUpdates() when none of the lists it walks holds anything left to send.
     */
    public static final int NO_REQUEST = -1;

    private final Context mContext;

    /**
     * Existing emails; they become update requests only when isModify() is true.
     */
    private final List<EmailView> mEmailViewList;
    /**
     * New emails; they become create requests only when not empty.
     */
    private final List<EmailView> mNewEmailViewList;
    /**
     * Emails to delete on the server; each one is sent with its saved data.
     */
    private final List<EmailView> mRemovedEmailViewList;

    /**
     * Same three roles as the email lists, for phones.
     */
    private final List<PhoneView> mPhoneViewList;
    private final List<PhoneView> mNewPhoneViewList;
    private final List<PhoneView> mRemovedPhoneViewList;

    /**
     * Same three roles again, for addresses, except that new addresses are created whether or not
     * they are empty.
     */
    private final List<AddressView> mAddressViewList;
    private final List<AddressView> mNewAddressViewList;
    private final List<AddressView> mRemovedAddressViewList;

    /**
     * Starts with nine empty lists. The context is only kept so that copy() can build a new batch
     * with it.
     */
    public BatchProfile(Context context) {
        mContext = context;
        mEmailViewList = new ArrayList<>();
        mNewEmailViewList = new ArrayList<>();
        mRemovedEmailViewList = new ArrayList<>();
        mPhoneViewList = new ArrayList<>();
        mNewPhoneViewList = new ArrayList<>();
        mRemovedPhoneViewList = new ArrayList<>();
        mAddressViewList = new ArrayList<>();
        mNewAddressViewList = new ArrayList<>();
        mRemovedAddressViewList = new ArrayList<>();
    }

    /**
     * The getters return the lists themselves, not copies, so the screen adds and removes views
     * directly in this batch.
     */
    public List<EmailView> getEmailViewList() {
        return mEmailViewList;
    }

    public List<EmailView> getNewEmailViewList() {
        return mNewEmailViewList;
    }

    public List<EmailView> getRemovedEmailViewList() {
        return mRemovedEmailViewList;
    }

    public List<PhoneView> getPhoneViewList() {
        return mPhoneViewList;
    }

    public List<PhoneView> getNewPhoneViewList() {
        return mNewPhoneViewList;
    }

    public List<PhoneView> getRemovedPhoneViewList() {
        return mRemovedPhoneViewList;
    }

    public List<AddressView> getAddressViewList() {
        return mAddressViewList;
    }

    public List<AddressView> getNewAddressViewList() {
        return mNewAddressViewList;
    }

    public List<AddressView> getRemovedAddressViewList() {
        return mRemovedAddressViewList;
    }

    /**
     * A copy holding the same views in new lists, so the copy can be consumed while the screen
     * keeps editing these lists.
     */
    public BatchProfile copy() {
        // Each list of the copy is new, so continueUpdates() on the copy removes entries without
        // touching these lists. The views are shared, so errors set through the copy show on the
        // screen.
        BatchProfile copy = new BatchProfile(mContext);
        copy.mEmailViewList.addAll(mEmailViewList);
        copy.mNewEmailViewList.addAll(mNewEmailViewList);
        copy.mRemovedEmailViewList.addAll(mRemovedEmailViewList);
        copy.mPhoneViewList.addAll(mPhoneViewList);
        copy.mNewPhoneViewList.addAll(mNewPhoneViewList);
        copy.mRemovedPhoneViewList.addAll(mRemovedPhoneViewList);
        copy.mAddressViewList.addAll(mAddressViewList);
        copy.mNewAddressViewList.addAll(mNewAddressViewList);
        copy.mRemovedAddressViewList.addAll(mRemovedAddressViewList);
        return copy;
    }

    /**
     * True when something is to be deleted, an existing entry was edited, a new email or phone was
     * typed, or a new address view exists (its empty fields are checked by the screen).
     */
    public boolean hasChanges() {
        // Uses the same tests as continueUpdates(). True here means a copy will send at least one
        // request, and false means its first call returns NO_REQUEST.
        if (!mRemovedEmailViewList.isEmpty() || !mRemovedPhoneViewList.isEmpty()
                || !mRemovedAddressViewList.isEmpty() || !mNewAddressViewList.isEmpty()) {
            return true;
        }
        for (EmailView emailView : mEmailViewList) {
            if (emailView.isModify()) {
                return true;
            }
        }
        for (PhoneView phoneView : mPhoneViewList) {
            if (phoneView.isModify()) {
                return true;
            }
        }
        for (AddressView addressView : mAddressViewList) {
            if (addressView.isModify()) {
                return true;
            }
        }
        // Blank new emails and phones are ignored here, just as continueUpdates() drops them
        // without a request.
        for (EmailView emailView : mNewEmailViewList) {
            if (!emailView.isEmpty()) {
                return true;
            }
        }
        for (PhoneView phoneView : mNewPhoneViewList) {
            if (!phoneView.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the next pending change and removes it from this batch.
     *
     * @return the code of the request sent, or {@link #NO_REQUEST} when nothing is left
     */
    public int continueUpdates() {
        // Deletions go first. Each is sent with getData(), the values saved on the server, rather
        // than the edited ones.
        if (!mRemovedEmailViewList.isEmpty()) {
            EmailView view = mRemovedEmailViewList.remove(0);
            return PdnRequestManager.executeRequest(new DeleteProfileEmailRequest(view.getData(), view));
        }
        if (!mRemovedPhoneViewList.isEmpty()) {
            PhoneView view = mRemovedPhoneViewList.remove(0);
            return PdnRequestManager.executeRequest(new DeleteProfilePhoneRequest(view.getData(), view));
        }
        if (!mRemovedAddressViewList.isEmpty()) {
            AddressView view = mRemovedAddressViewList.remove(0);
            return PdnRequestManager.executeRequest(new DeleteProfileAddressRequest(view.getData(), view));
        }
        // The while loops drop unmodified or blank views as they pass, so each later call starts
        // after them. Example: existing emails [b unchanged, c modified] give one call that
        // removes b and sends an update for c; the next call finds the email list empty and moves
        // on to phones.
        while (!mEmailViewList.isEmpty()) {
            EmailView view = mEmailViewList.remove(0);
            if (view.isModify()) {
                // Updates and creations send getChangesData(), the edited values. The view itself
                // is passed along with each request.
                return PdnRequestManager.executeRequest(new PutProfileEmailRequest(view.getChangesData(), view));
            }
        }
        while (!mPhoneViewList.isEmpty()) {
            PhoneView view = mPhoneViewList.remove(0);
            if (view.isModify()) {
                return PdnRequestManager.executeRequest(new PutProfilePhoneRequest(view.getChangesData(), view));
            }
        }
        while (!mAddressViewList.isEmpty()) {
            AddressView view = mAddressViewList.remove(0);
            if (view.isModify()) {
                return PdnRequestManager.executeRequest(new PutProfileAddressRequest(view.getChangesData(), view));
            }
        }
        while (!mNewEmailViewList.isEmpty()) {
            EmailView view = mNewEmailViewList.remove(0);
            if (!view.isEmpty()) {
                return PdnRequestManager.executeRequest(new PostProfileEmailRequest(view.getChangesData(), view));
            }
        }
        while (!mNewPhoneViewList.isEmpty()) {
            PhoneView view = mNewPhoneViewList.remove(0);
            if (!view.isEmpty()) {
                return PdnRequestManager.executeRequest(new PostProfilePhoneRequest(view.getChangesData(), view));
            }
        }
        // New addresses are posted without an emptiness check, which matches hasChanges().
        if (!mNewAddressViewList.isEmpty()) {
            AddressView view = mNewAddressViewList.remove(0);
            return PdnRequestManager.executeRequest(new PostProfileAddressRequest(view.getChangesData(), view));
        }
        return NO_REQUEST;
    }

    /**
     * The setError overloads only forward to the view. Addresses take a webservice error object,
     * while emails and phones take a message.
     */
    public void setError(EmailView emailView, String error) {
        emailView.setError(error);
    }

    public void setError(PhoneView phoneView, String error) {
        phoneView.setError(error);
    }

    public void setError(AddressView addressView, ErrorManager.WebserviceError error) {
        addressView.setError(error);
    }

    /**
     * Clears the errors shown on every existing and new view.
     */
    public void clearError() {
        // Only views still in these lists are cleared. On a copy already walked by
        // continueUpdates(), the sent views are gone from its lists.
        for (EmailView emailView : mEmailViewList) {
            emailView.setError(null);
        }
        for (EmailView emailView : mNewEmailViewList) {
            emailView.setError(null);
        }
        for (PhoneView phoneView : mPhoneViewList) {
            phoneView.setError(null);
        }
        for (PhoneView phoneView : mNewPhoneViewList) {
            phoneView.setError(null);
        }
        for (AddressView addressView : mAddressViewList) {
            // The cast picks the setError overload that takes a webservice error.
            addressView.setError((ErrorManager.WebserviceError) null);
        }
        for (AddressView addressView : mNewAddressViewList) {
            addressView.setError((ErrorManager.WebserviceError) null);
        }
    }
}
