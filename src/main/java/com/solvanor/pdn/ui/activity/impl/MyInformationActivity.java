package com.solvanor.pdn.ui.activity.impl;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.f2prateek.dart.InjectExtra;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.profile.Address;
import com.solvanor.pdn.data.profile.ProfileEmail;
import com.solvanor.pdn.data.profile.ProfilePhone;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.manager.error.ErrorManager;
import com.solvanor.pdn.network.request.impl.profile.address.DeleteProfileAddressRequest;
import com.solvanor.pdn.network.request.impl.profile.address.GetProfileAddressesRequest;
import com.solvanor.pdn.network.request.impl.profile.address.PostProfileAddressRequest;
import com.solvanor.pdn.network.request.impl.profile.address.PutProfileAddressRequest;
import com.solvanor.pdn.network.request.impl.profile.email.DeleteProfileEmailRequest;
import com.solvanor.pdn.network.request.impl.profile.email.GetProfileEmailsRequest;
import com.solvanor.pdn.network.request.impl.profile.email.PostProfileEmailRequest;
import com.solvanor.pdn.network.request.impl.profile.email.PutProfileEmailRequest;
import com.solvanor.pdn.network.request.impl.profile.phone.DeleteProfilePhoneRequest;
import com.solvanor.pdn.network.request.impl.profile.phone.GetProfilePhonesRequest;
import com.solvanor.pdn.network.request.impl.profile.phone.PostProfilePhoneRequest;
import com.solvanor.pdn.network.request.impl.profile.phone.PutProfilePhoneRequest;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnProgressDialogStateFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnSimpleDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.listener.impl.ActionProfileContactListener;
import com.solvanor.pdn.ui.listener.interfaces.IProfileContactListener;
import com.solvanor.pdn.ui.view.profile.AddressView;
import com.solvanor.pdn.ui.view.profile.EmailView;
import com.solvanor.pdn.ui.view.profile.PhoneView;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.utils.BatchProfile;
import com.solvanor.pdn.utils.DeviceUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * MyInformationActivity Implementation of {@link AbstractActivity}.
 * Cette activité permet à l'utilisateur connecté de gérer ses informations personnelles
 * - e-mail
 * - téléphone
 * - adresse
 */
public class MyInformationActivity extends AbstractActivity {

    // Clef indiquant à l'activité d'ouvrir le champ d'ajout d'adresse lors de son initialisation.
    private static final String BUNDLE_ADD_ADDRESS = "BUNDLE_ADD_ADDRESS";

    @InjectExtra(BUNDLE_ADD_ADDRESS)
    boolean mAddAddressField;


    /* Layouts ---------------------------------------------- */
    @Bind(R.id.emailsLinearLayout)
    LinearLayout emailsLinearLayout;

    @Bind(R.id.phonesLinearLayout)
    LinearLayout phonesLinearLayout;

    @Bind(R.id.addressesLinearLayout)
    LinearLayout addressesLinearLayout;

    /* Boutons ---------------------------------------------- */
    @Bind(R.id.submitButton)
    Button submitButton;

    /**
     * Each request code holds the id of the request this screen is waiting for, and -1 means
     * nothing is pending. Events whose code does not match are ignored.
     */
    private int mGetAddressesRequestCode = -1;
    private int mGetPhonesRequestCode = -1;
    private int mGetEmailsRequestCode = -1;
    private int mUpdateProfileRequestCode = -1;

    /* Attributes ---------------------------------------------- */
    private BatchProfile mBatchProfile;
    /**
     * This is the batch actually being submitted. It is copied from mBatchProfile when the
     * progress dialog shows, and set back to null by interruptChanges(). Handlers keep editing the
     * lists of mBatchProfile while continueUpdates() walks this copy.
     */
    private BatchProfile mBatchProfileInProgress;
    private IProfileContactListener mActionListener;
    private List<ProfileEmail> mProfileEmailList;
    private List<ProfilePhone> mProfilePhoneList;
    private List<Address> mAddressList;
    private PdnProgressDialogStateFragment mDialogStateFragment;

    /* Utils constants */

    private Comparator<Address> addressComparator = new Comparator<Address>() {
        @Override
        public int compare(Address lAdrs, Address rAdr) {
            // Sorting uses plain String.compareTo on the alias, which is case-sensitive. For
            // example, "Work" sorts before "home" because uppercase letters come first.
            return lAdrs.alias.compareTo(rAdr.alias);
        }
    };


    /* Methods ---------------------------------------------- */
    public static void start(AbstractActivity context) {
        // This starts the screen without opening an address entry.
        start(context, false);
    }

    public static void start(AbstractActivity context, boolean needAddressFieldOpen) {
        Intent intent = new Intent(context, MyInformationActivity.class);
        // The extra must always be put, because the extra injector throws when BUNDLE_ADD_ADDRESS
        // is missing.
        intent.putExtra(BUNDLE_ADD_ADDRESS, needAddressFieldOpen);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        XitiManager.getInstance().sendTag(XitiConfig.Level2.PROFIL_MES_INFORMATIONS, "Mes_informations::Page_mes_informations");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is dismissed only when it reports that it can be. Otherwise the reference is
        // kept so that continueChanges() or interruptChanges() can finish it later.
        if (mDialogStateFragment != null && mDialogStateFragment.canDismiss()) {
            mDialogStateFragment.dismiss();
            mDialogStateFragment = null;
        }
        closeKeyboard();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeKeyboard();
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_my_informations;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // The arguments are ignored, and injection and event registration are always requested.
        // With no logged-in user, nothing is fetched, mBatchProfile stays null and the add buttons
        // do nothing.
        super.initData(true, true);
        if (PdnClient.getUser() != null) {
            mBatchProfile = new BatchProfile(this);
            mActionListener = new ActionProfileContactListener(this, mBatchProfile);
            mGetEmailsRequestCode = PdnRequestManager.executeRequest(new GetProfileEmailsRequest());
            mGetPhonesRequestCode = PdnRequestManager.executeRequest(new GetProfilePhonesRequest());
            mGetAddressesRequestCode = PdnRequestManager.executeRequest(new GetProfileAddressesRequest());
        }
    }

    @Override
    protected void initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded, @Nullable String actionBarTitle) {
        // The arguments are ignored: views are bound, the up action is enabled, login is required
        // and the title is fixed.
        super.initUI(true, true, true, getString(R.string.profile_my_info));
        // Submit stays disabled from here until all three GET requests have answered or the
        // connection comes back.
        initAllLoadingLayout();
        closeKeyboard();
    }

    @Override
    protected void loseConnection() {
        super.loseConnection();
        submitButton.setEnabled(false);
    }

    @Override
    protected void recoveryConnection() {
        super.recoveryConnection();
        submitButton.setEnabled(true);
    }

    /* Events subscribers ---------------------------------------------- */

    /**
     * Récupération de la liste des e-mails du compte client
     */
    public void onEventMainThread(GetProfileEmailsRequest.SuccessEvent event) {
        // The event must match the pending code, so that results of requests this screen did not
        // start are dropped.
        if (event.isSame(mGetEmailsRequestCode)) {
            mProfileEmailList = event.getProfileEmails().list;
            updateEmailsView();
            // The code is reset before checkAllGetRequest(), which enables submit only once all
            // three codes are -1.
            mGetEmailsRequestCode = -1;
            checkAllGetRequest();
        }
    }

    public void onEventMainThread(GetProfileEmailsRequest.FailureEvent event) {
        if (event.isSame(mGetEmailsRequestCode)) {
            // A failure also counts as answered, so submit can be enabled even when this list did
            // not load. The progress bar stays, because only updateEmailsView() clears the layout.
            PdnErrorDialogFragment.show(this, event.getErrorLabel(this));
            mGetEmailsRequestCode = -1;
            checkAllGetRequest();
        }
    }

    /**
     * - Récupération de la liste des adresses du compte client
     */
    public void onEventMainThread(GetProfileAddressesRequest.SuccessEvent event) {
        if (event.isSame(mGetAddressesRequestCode)) {
            mAddressList = event.getProfileAddresses().list;
            // The list is sorted before the views are built, so on-screen order follows the alias.
            // Addresses added later are appended at the end, unsorted.
            Collections.sort(mAddressList, addressComparator);
            updateAddressesView();
            mGetAddressesRequestCode = -1;
            checkAllGetRequest();
        }
    }

    public void onEventMainThread(GetProfileAddressesRequest.FailureEvent event) {

        if (event.isSame(mGetAddressesRequestCode)) {
            PdnErrorDialogFragment.show(this, event.getErrorLabel(this));
            mGetAddressesRequestCode = -1;
            checkAllGetRequest();
        }
    }

    /**
     * - Récupération de la liste des téléphones du compte client
     */
    public void onEventMainThread(GetProfilePhonesRequest.SuccessEvent event) {

        if (event.isSame(mGetPhonesRequestCode)) {
            mProfilePhoneList = event.getProfilePhones().list;
            updatePhonesView();
            mGetPhonesRequestCode = -1;
            checkAllGetRequest();
        }
    }

    public void onEventMainThread(GetProfilePhonesRequest.FailureEvent event) {

        if (event.isSame(mGetPhonesRequestCode)) {
            PdnErrorDialogFragment.show(this, event.getErrorLabel(this));
            mGetPhonesRequestCode = -1;
            checkAllGetRequest();
        }
    }

    /**
     * ------------ Soumission d'un nouvel e-mail au compte client
     */
    public void onEventMainThread(PostProfileEmailRequest.SuccessEvent event) {
        // Submission replies are matched against the one request currently in flight, because
        // changes are sent one at a time.
        if (event.isSame(mUpdateProfileRequestCode)) {
            if (mProfileEmailList == null) {
                mProfileEmailList = new ArrayList<>();
            }
            mProfileEmailList.add(event.getProfileEmail());
            // The view moves from the new list to the existing list, so it is no longer counted as
            // a new entry.
            mBatchProfile.getNewEmailViewList().remove(event.getEmailView());
            mBatchProfile.getEmailViewList().add(event.getEmailView());
            event.getEmailView().setData(event.getProfileEmail());
            // This sends the next pending change, or finishes the dialog when none remain.
            continueChanges();
        }
    }

    public void onEventMainThread(PostProfileEmailRequest.FailureEvent event) {
        if (event.isSame(mUpdateProfileRequestCode)) {
            mBatchProfile.setError(event.getEmailView(), event.getErrorLabel(this));
            // The first failure stops the whole batch, and the remaining changes are not sent.
            interruptChanges();
        }
    }

    /**
     * ------------ Soumission d'un nouvel téléphone au compte client
     */
    public void onEventMainThread(PostProfilePhoneRequest.SuccessEvent event) {
        if (event.isSame(mUpdateProfileRequestCode)) {
            if (mProfilePhoneList == null) {
                mProfilePhoneList = new ArrayList<>();
            }
            mProfilePhoneList.add(event.getProfilePhone());
            mBatchProfile.getNewPhoneViewList().remove(event.getPhoneView());
            mBatchProfile.getPhoneViewList().add(event.getPhoneView());
            event.getPhoneView().setData(event.getProfilePhone());
            continueChanges();
        }
    }

    public void onEventMainThread(PostProfilePhoneRequest.FailureEvent event) {

        if (event.isSame(mUpdateProfileRequestCode)) {
            mBatchProfile.setError(event.getPhoneView(), event.getErrorLabel(this));
            interruptChanges();
        }
    }

    /**
     * ------------ Soumission d'une nouvelle adresse au compte client
     */
    public void onEventMainThread(PostProfileAddressRequest.SuccessEvent event) {

        if (event.isSame(mUpdateProfileRequestCode)) {
            if (mAddressList == null) {
                mAddressList = new ArrayList<>();
            }
            mAddressList.add(event.getProfileAddress());
            mBatchProfile.getNewAddressViewList().remove(event.getAddressView());
            mBatchProfile.getAddressViewList().add(event.getAddressView());
            event.getAddressView().setData(event.getProfileAddress());
            continueChanges();
        }
    }

    public void onEventMainThread(PostProfileAddressRequest.FailureEvent event) {

        if (event.isSame(mUpdateProfileRequestCode)) {

            // An address reply may carry several field errors, and each one is attached to the
            // same view.
            for (ErrorManager.WebserviceError error : event.getWebserviceErrorList()) {
                mBatchProfile.setError(event.getAddressView(), error);
            }
            interruptChanges();
        }
    }

    /**
     * ------------ Modification d'un email existant
     */
    public void onEventMainThread(PutProfileEmailRequest.SuccessEvent event) {
        if (event.isSame(mUpdateProfileRequestCode)) {
            // The list entry is found by the view's previous data, using equals, so this must run
            // before setData(). If that data is missing, indexOf gives -1 and set(-1, ...) throws.
            mProfileEmailList.set(mProfileEmailList.indexOf(event.getEmailView().getData()), event.getProfileEmail());
            event.getEmailView().setData(event.getProfileEmail());
            continueChanges();
        }
    }

    public void onEventMainThread(PutProfileEmailRequest.FailureEvent event) {
        if (event.isSame(mUpdateProfileRequestCode)) {
            mBatchProfile.setError(event.getEmailView(), event.getErrorLabel(this));
            interruptChanges();

        }
    }

    /**
     * ------------ Modification d'un téléphone au compte client
     */
    public void onEventMainThread(PutProfilePhoneRequest.SuccessEvent event) {

        if (event.isSame(mUpdateProfileRequestCode)) {
            // The list must be updated before setData(), because the lookup uses the phone's
            // previous data.
            mProfilePhoneList.set(mProfilePhoneList.indexOf(event.getPhoneView().getData()), event.getProfilePhone());
            event.getPhoneView().setData(event.getProfilePhone());
            continueChanges();
        }
    }

    public void onEventMainThread(PutProfilePhoneRequest.FailureEvent event) {
        if (event.isSame(mUpdateProfileRequestCode)) {
            mBatchProfile.setError(event.getPhoneView(), event.getErrorLabel(this));
            interruptChanges();
        }
    }

    /**
     * ------------ Modification d'une adresse au compte client
     */
    public void onEventMainThread(PutProfileAddressRequest.SuccessEvent event) {

        if (event.isSame(mUpdateProfileRequestCode)) {
            // The list must be updated before setData(), because the lookup uses the address's
            // previous data.
            mAddressList.set(mAddressList.indexOf(event.getAddressView().getData()), event.getProfileAddress());
            event.getAddressView().setData(event.getProfileAddress());
            continueChanges();
        }
    }

    public void onEventMainThread(PutProfileAddressRequest.FailureEvent event) {

        if (event.isSame(mUpdateProfileRequestCode)) {

            for (ErrorManager.WebserviceError error : event.getWebserviceErrorList()) {
                mBatchProfile.setError(event.getAddressView(), error);
            }
            interruptChanges();
        }
    }

    /**
     * ------------ Suppression d'un e-mail au compte client
     */
    public void onEventMainThread(DeleteProfileEmailRequest.SuccessEvent event) {
        if (event.isSame(mUpdateProfileRequestCode)) {
            mProfileEmailList.remove(event.getProfileEmail());
            // The view leaves the layout only once the server has confirmed the deletion.
            emailsLinearLayout.removeView(event.getEmailView());
            mBatchProfile.getRemovedEmailViewList().remove(event.getEmailView());
            continueChanges();

        }
    }

    public void onEventMainThread(DeleteProfileEmailRequest.FailureEvent event) {
        if (event.isSame(mUpdateProfileRequestCode)) {
            EmailView mailView = event.getEmailView();
            // After a failed deletion, the view is shown again and returned to the existing list,
            // so it is no longer counted as removed.
            mailView.setVisibility(View.VISIBLE);
            mBatchProfile.setError(mailView, event.getErrorLabel(this));
            mBatchProfile.getRemovedEmailViewList().remove(mailView);
            mBatchProfile.getEmailViewList().add(mailView);
            // The section may be showing its empty message, because this entry was hidden, so that
            // message is removed.
            removeEmptyViewIfExist(emailsLinearLayout);
            interruptChanges();
        }
    }

    /**
     * ------------ Suppression d'un téléphone au compte client
     */
    public void onEventMainThread(DeleteProfilePhoneRequest.SuccessEvent event) {
        if (event.isSame(mUpdateProfileRequestCode)) {
            mProfilePhoneList.remove(event.getProfilePhone());
            phonesLinearLayout.removeView(event.getPhoneView());
            mBatchProfile.getRemovedPhoneViewList().remove(event.getPhoneView());
            continueChanges();
        }
    }

    public void onEventMainThread(DeleteProfilePhoneRequest.FailureEvent event) {
        if (event.isSame(mUpdateProfileRequestCode)) {
            PhoneView phoneView = event.getPhoneView();
            phoneView.setVisibility(View.VISIBLE);
            mBatchProfile.setError(phoneView, event.getErrorLabel(this));
            mBatchProfile.getRemovedPhoneViewList().remove(phoneView);
            mBatchProfile.getPhoneViewList().add(phoneView);
            // Any empty message is removed, since the restored phone is visible again.
            removeEmptyViewIfExist(phonesLinearLayout);
            interruptChanges();
        }
    }

    /**
     * ------------ Suppression d'une adresse au compte client
     */
    public void onEventMainThread(DeleteProfileAddressRequest.SuccessEvent event) {

        if (event.isSame(mUpdateProfileRequestCode)) {
            mAddressList.remove(event.getProfileAddress());
            addressesLinearLayout.removeView(event.getAddressView());
            mBatchProfile.getRemovedAddressViewList().remove(event.getAddressView());
            continueChanges();
        }
    }

    public void onEventMainThread(DeleteProfileAddressRequest.FailureEvent event) {

        if (event.isSame(mUpdateProfileRequestCode)) {
            AddressView addressView = event.getAddressView();
            addressView.setVisibility(View.VISIBLE);

            for (ErrorManager.WebserviceError error : event.getWebserviceErrorList()) {
                mBatchProfile.setError(event.getAddressView(), error);
            }
            mBatchProfile.getRemovedAddressViewList().remove(addressView);
            mBatchProfile.getAddressViewList().add(addressView);
            // Any empty message is removed, since the restored address is visible again.
            removeEmptyViewIfExist(addressesLinearLayout);
            interruptChanges();
        }
    }

    /* Click management ---------------------------------------------- */

    @OnClick(R.id.phoneInfoButton)
    public void onClickToPhoneInfo() {
        PdnSimpleDialogFragment.showHelp(this, getString(R.string.profile_edition_phone_info));
    }

    @OnClick(R.id.addressInfoButton)
    public void onClickToAddressInfo() {
        PdnSimpleDialogFragment.showHelp(this, getString(R.string.profile_edition_address_info));
    }

    @OnClick(R.id.emailAddButton)
    public void onClickToAddEmail() {
        addNewEmailView(true);
    }

    @OnClick(R.id.phoneAddButton)
    public void onClickToAddPhone() {
        addNewPhoneView(true);
    }

    @OnClick(R.id.addressAddButton)
    public void onCLickToAddAddress() {
        addNewAddressView(true);
    }

    @OnClick(R.id.submitButton)
    public void onClickToSubmitProfile() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.PROFIL_MES_INFORMATIONS, "Mes_informations::Enregistrer");
        closeKeyboard();
        submitProfile();
    }

    /* Others methods ---------------------------------------------- */


    /**
     * Vérification que la liste des email est vide. Si oui alors on ajoute un "EmptyView".
     */
    public void checkEmails() {
        // Only new and existing views count. Views waiting for deletion do not, so the message
        // shows once the last visible entry is removed.
        if (mBatchProfile.getNewEmailViewList().isEmpty() && mBatchProfile.getEmailViewList().isEmpty()) {
            addEmptyView(emailsLinearLayout, getString(R.string.my_information_no_email));
        }
    }

    /**
     * Vérification que la liste des téléphones est vide. Si oui alors on ajoute un "EmptyView".
     */
    public void checkPhones() {
        if (mBatchProfile.getNewPhoneViewList().isEmpty() && mBatchProfile.getPhoneViewList().isEmpty()) {
            addEmptyView(phonesLinearLayout, getString(R.string.my_information_no_phone));
        }
    }

    /**
     * - Vérification que la liste des address est vide. Si oui alors on ajoute un "EmptyView".
     * - Sinon, le séparateur est masqué sur la première adresse visible et affiché sur les suivantes.
     */
    public void checkAddresses() {
        if (mBatchProfile.getNewAddressViewList().isEmpty() && mBatchProfile.getAddressViewList().isEmpty()) {
            addEmptyView(addressesLinearLayout, getString(R.string.my_information_no_address));
        } else {
            boolean firstIsManaged = false;
            // Every child must be an AddressView here, because an EmptyView or a progress bar left
            // in this layout would make the cast throw.
            for (int index = 0; index < addressesLinearLayout.getChildCount(); index++) {
                AddressView addressView = (AddressView) addressesLinearLayout.getChildAt(index);
                if (addressView.getVisibility() == View.VISIBLE) {
                    // Only the first visible address has its separator hidden. For example, with
                    // children hidden, visible, visible, the second shows none and the third shows
                    // one.
                    addressView.setSeparatorVisible(firstIsManaged ? View.VISIBLE : View.GONE);
                    firstIsManaged = true;
                }
            }
        }
    }

    /**
     * Initialisation de toutes les vues dans les layouts pour afficher qu'un chargement est en cours de réalisation
     */
    private void initAllLoadingLayout() {
        submitButton.setEnabled(false);
        initLinearLayoutLoading(emailsLinearLayout);
        initLinearLayoutLoading(phonesLinearLayout);
        initLinearLayoutLoading(addressesLinearLayout);
    }

    /**
     * Initialisation d'un layout d'information server en cours de chargement
     *
     * @param layout Layout à initialiser
     */
    private void initLinearLayoutLoading(LinearLayout layout) {
        // This progress bar is removed only by update*View() after a successful load.
        int paddingLayout = getResources().getDimensionPixelSize(R.dimen.layout_standard);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        layoutParams.setMargins(paddingLayout, paddingLayout, paddingLayout, paddingLayout);

        ProgressBar progressBar = new ProgressBar(this);
        layout.addView(progressBar, layoutParams);
    }


    /**
     * Ajout d'une vue indiquant qu'il n'y a aucune information.
     *
     * @param layout Layout dans lequel la vue est ajoutée
     */
    private void addEmptyView(LinearLayout layout, String errorMessage) {
        EmptyView emptyView = new EmptyView(this);
        emptyView.showError(errorMessage);
        // This id is what lets removeEmptyViewIfExist() find the view again.
        emptyView.setId(R.id.emptyView);

        int paddingLayout = getResources().getDimensionPixelSize(R.dimen.layout_standard);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        layoutParams.setMargins(paddingLayout, paddingLayout, paddingLayout, paddingLayout);
        layout.addView(emptyView, layoutParams);
    }

    /**
     * Vérification de la récupération de toutes les informations nécessaires au chargement du profil
     */
    private void checkAllGetRequest() {
        // All three GET requests must have answered, whether they succeeded or failed.
        if (mGetEmailsRequestCode == -1 && mGetPhonesRequestCode == -1 && mGetAddressesRequestCode == -1) {
            submitButton.setEnabled(true);
        }
    }

    /* EmailView ---------------------------------------------- */

    /**
     * Méthode de suppression & ajout pour chaque email de:
     * - la vue de l'email
     * - la vue dans les vues existantes
     */
    private void updateEmailsView() {

        //Reset email view
        emailsLinearLayout.removeAllViews();
        // The batch lists are cleared together with the layout, so no view from an earlier load
        // stays queued for submission.
        mBatchProfile.getNewEmailViewList().clear();
        mBatchProfile.getEmailViewList().clear();
        mBatchProfile.getRemovedEmailViewList().clear();

        // mProfileEmailList must be non-null here, because it is set just before this is called.
        if (!mProfileEmailList.isEmpty()) {
            //Loading new email view
            for (ProfileEmail profileEmail : mProfileEmailList) {
                EmailView emailView = new EmailView(this);
                emailView.setData(profileEmail);
                emailView.setRemovalListener(mActionListener);
                emailsLinearLayout.addView(emailView);
                mBatchProfile.getEmailViewList().add(emailView);
            }
        } else {
            addEmptyView(emailsLinearLayout, getString(R.string.my_information_no_email));
        }
    }

    /**
     * Ajout d'une vue "EmailView" dans les vues existantes de l'écran.
     *
     * @param addFocus Option d'ajout du focus pour que l'utilisateur puisse saisir plus facilement
     * la mise à jour d'un e-mail.
     */
    private void addNewEmailView(boolean addFocus) {

        // mBatchProfile is null when no user was logged in during initData().
        if (mBatchProfile != null) {
            // The placeholder must go before the first entry is added.
            removeEmptyViewIfExist(emailsLinearLayout);
            EmailView newEmailView = new EmailView(this);
            newEmailView.setRemovalListener(mActionListener);
            mBatchProfile.getNewEmailViewList().add(newEmailView);
            emailsLinearLayout.addView(newEmailView);

            if (addFocus) {
                newEmailView.getFocus();
                DeviceUtils.openKeyboard(this);
            }
        }
    }


    /* PhoneView ---------------------------------------------- */

    /**
     * Méthode de suppression & ajout pour chaque téléphone de:
     * - la vue du téléphone
     * - la vue dans les vues existantes
     */
    private void updatePhonesView() {

        //Reset phone view
        phonesLinearLayout.removeAllViews();
        // The phone batch lists are cleared together with the layout, so no earlier phone view
        // stays queued for submission.
        mBatchProfile.getNewPhoneViewList().clear();
        mBatchProfile.getPhoneViewList().clear();
        mBatchProfile.getRemovedPhoneViewList().clear();

        if (!mProfilePhoneList.isEmpty()) {
            //Loading new phone view
            for (ProfilePhone profilePhone : mProfilePhoneList) {
                PhoneView phoneView = new PhoneView(this);
                phoneView.setData(profilePhone);
                phoneView.setRemovalListener(mActionListener);
                phonesLinearLayout.addView(phoneView);
                mBatchProfile.getPhoneViewList().add(phoneView);
            }
        } else {
            addEmptyView(phonesLinearLayout, getString(R.string.my_information_no_phone));
        }
    }

    /**
     * Ajout d'une vue "PhoneView" dans les vues existantes de l'écran.
     *
     * @param addFocus Option d'ajout du focus pour que l'utilisateur puisse saisir plus facilement
     * la mise à jour d'un téléphone.
     */
    private void addNewPhoneView(boolean addFocus) {

        if (mBatchProfile != null) {
            removeEmptyViewIfExist(phonesLinearLayout);
            PhoneView newPhoneView = new PhoneView(this);
            newPhoneView.setRemovalListener(mActionListener);
            mBatchProfile.getNewPhoneViewList().add(newPhoneView);
            phonesLinearLayout.addView(newPhoneView);

            if (addFocus) {
                newPhoneView.getFocus();
                DeviceUtils.openKeyboard(this);
            }
        }
    }


    /* AddressView ---------------------------------------------- */

    /**
     * Méthode de suppression & ajout pour chaque adresse de:
     * - la vue de l'adresse
     * - la vue dans les vues existantes
     */
    private void updateAddressesView() {

        //Reset address view
        addressesLinearLayout.removeAllViews();
        // The address batch lists are cleared together with the layout, so no earlier address view
        // stays queued for submission.
        mBatchProfile.getNewAddressViewList().clear();
        mBatchProfile.getAddressViewList().clear();
        mBatchProfile.getRemovedAddressViewList().clear();

        //Loading new address view
        if (!mAddressList.isEmpty()) {
            for (Address address : mAddressList) {
                AddressView addressView = new AddressView(this);
                addressView.setData(address);
                addressView.setActionListener(mActionListener);
                // Le séparateur est masqué s'il s'agit de la première adresse
                if (addressesLinearLayout.getChildCount() == 0) {
                    addressView.setSeparatorVisible(View.GONE);
                }
                addressesLinearLayout.addView(addressView);
                mBatchProfile.getAddressViewList().add(addressView);
            }
        } else {
            // The launch flag matters only when the account has no address. With addresses
            // present, no entry is opened.
            if (mAddAddressField) { //Si l'activité a été ouverte pour ajouter une adresse alors une AddressView sera ouverte.
                addNewAddressView(true);
            } else { //Sinon un simple message indique qu'il n'y a pas d'adresse renseignée
                addEmptyView(addressesLinearLayout, getString(R.string.my_information_no_address));
            }
        }
    }

    /**
     * Ajout d'une vue "AddressView" dans les vues existantes de l'écran.
     *
     * @param addFocus Option d'ajout du focus pour que l'utilisateur puisse saisir plus facilement
     * la mise à jour d'une adresse.
     */
    private void addNewAddressView(boolean addFocus) {
        if (mBatchProfile != null) {
            removeEmptyViewIfExist(addressesLinearLayout);
            AddressView newAddressView = new AddressView(this);
            newAddressView.setActionListener(mActionListener);

            // The separator is hidden when this will be the first visible address. That happens
            // when the layout is empty, or when every child is waiting for deletion: for example,
            // 2 children with 2 removed gives 2 == 2. The empty view has already been removed, so
            // it is not counted.
            if (addressesLinearLayout.getChildCount() == 0 || addressesLinearLayout.getChildCount() == mBatchProfile.getRemovedAddressViewList().size()) {
                newAddressView.setSeparatorVisible(View.GONE);
            }
            mBatchProfile.getNewAddressViewList().add(newAddressView);
            addressesLinearLayout.addView(newAddressView);

            if (addFocus) {
                newAddressView.getFocus();
                DeviceUtils.openKeyboard(this);
            }
        }
    }

    /* Mange submitProfile ---------------------------------------------- */

    /**
     * Si un "EmptyView" existe déjà alors elle sera retiré du layout parent.
     *
     * @param layout Layout à vérifier
     */
    private void removeEmptyViewIfExist(LinearLayout layout) {
        EmptyView emptyView = (EmptyView) layout.findViewById(R.id.emptyView);
        if (emptyView != null) {
            layout.removeView(emptyView);
        }
    }

    /**
     * Soumission des modifications retournées par l'utilisateur sur certains champs de son profil:
     * - e-mail,
     * - téléphones,
     * - adresses.
     * <p>
     * 1. Un premier contrôle sera éffectué pour savoir si l'utilisateur à modifié quelques chose.
     * 2. Ensuite, pour les vues d'adresses modifiées par l'utilisateur la méthode {@link AddressView#hasEmptyField()} vérifiera si l'utilisateurs
     * à saisie certains champs.
     * 3. Un fragment sous forme de dialogue affiche la progression des soumissions au serveur.
     */
    private void submitProfile() {

        // Errors from the previous attempt are cleared before anything is checked.
        mBatchProfile.clearError();

        if (mBatchProfile.hasChanges()) {
            boolean hasEmptyFields = false;
            List<AddressView> addressViewList = mBatchProfile.getAddressViewList();

            if (addressViewList != null && !addressViewList.isEmpty()) {
                for (AddressView addressView : addressViewList) {
                    // Using |= instead of breaking out of the loop makes hasEmptyField() run on
                    // every address view, not just up to the first incomplete one.
                    hasEmptyFields |= addressView.hasEmptyField();
                }
            }

            List<AddressView> newAddressViewList = mBatchProfile.getNewAddressViewList();

            if (newAddressViewList != null && !newAddressViewList.isEmpty()) {
                for (AddressView addressView : newAddressViewList) {
                    hasEmptyFields |= addressView.hasEmptyField();
                }
            }

            // When a field is empty, nothing is sent and no dialog is opened.
            if (!hasEmptyFields) {
                mDialogStateFragment = PdnProgressDialogStateFragment.show(this, R.string.my_information_submit_ok, new OnDialogShowingListener() {
                    @Override
                    public void isShowing() {
                        // The copy is taken only once the dialog is showing, so no request can
                        // start before there is a dialog to report progress.
                        mBatchProfileInProgress = mBatchProfile.copy();
                        continueChanges();
                    }
                });
            }
        } else {
            Toast.makeText(this, R.string.my_information_no_changes, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Soumission de la requête suivante de modification du profil de l'utilisateur.
     * Sinon, arrêt des opérations de soumissions.
     */
    private void continueChanges() {
        // This must be called only while a batch is running, because mBatchProfileInProgress is
        // null after interruptChanges(). It returns the id of the request just sent, or
        // BatchProfile.NO_REQUEST when nothing is left.
        int nextRequest = mBatchProfileInProgress.continueUpdates();

        if (nextRequest != BatchProfile.NO_REQUEST) {
            // Only replies carrying this id are handled by the submission handlers.
            mUpdateProfileRequestCode = nextRequest;
        } else if (mDialogStateFragment != null) {
            mDialogStateFragment.setLoadingFinished();
            mDialogStateFragment = null;

        }
    }

    /**
     * Interruption des requêtes d'ajout - suppression - modification des informations de l'utilisateur
     */
    private void interruptChanges() {
        if (mDialogStateFragment != null && mDialogStateFragment.canDismiss()) {
            mDialogStateFragment.dismiss();
            mDialogStateFragment = null;
        }
        // Dropping the copy stops the chain. A new submit starts again from mBatchProfile.
        mBatchProfileInProgress = null;
    }

    /**
     * Masquage du clavier et retrait du focus de la vue courante.
     */
    private void closeKeyboard() {
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN hides the keyboard whenever the window gets focus.
        // Clearing focus prevents an edit field from reopening it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }
    }
}
