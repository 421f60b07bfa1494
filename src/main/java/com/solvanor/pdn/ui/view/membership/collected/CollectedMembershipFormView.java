/*
 * Shows the login form of a sender and either creates a collected membership or updates an
 * existing one. The caller must run init and setClickItemListener after inflation has bound the
 * widgets. init chooses the sender pid and starts the sender-login-forms request. Its success
 * event requests the profile emails, and either reply to that builds one MembershipFormInputView
 * per form entry. Submit validates every input, then posts a new membership or puts the existing
 * one with a map built from the pid, folder id and input values. Results come back as event-bus
 * events, and each is matched against the request code stored when that request was issued.
 */
package com.solvanor.pdn.ui.view.membership.collected;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.folder.Folder;
import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.data.profile.ProfileEmail;
import com.solvanor.pdn.data.profile.ProfileEmails;
import com.solvanor.pdn.data.sender.Sender;
import com.solvanor.pdn.data.sender.SenderLoginForm;
import com.solvanor.pdn.data.sender.SenderLoginForms;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.membership.DeleteMembershipRequest;
import com.solvanor.pdn.network.request.impl.membership.PostCollectedMembershipRequest;
import com.solvanor.pdn.network.request.impl.membership.PutMembershipRequest;
import com.solvanor.pdn.network.request.impl.profile.email.GetProfileEmailsRequest;
import com.solvanor.pdn.network.request.impl.sender.GetSenderLoginFormsRequest;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnSimpleDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.listener.interfaces.IFinishableListener;
import com.solvanor.pdn.ui.view.membership.MembershipFormInputView;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.DeviceUtils;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.utils.IntentUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every generated input gets this view as its editor-action listener and its text watcher, so
 * typing and the keyboard send action are all handled here.
 */
public class CollectedMembershipFormView extends LinearLayout implements TextView.OnEditorActionListener, TextWatcher {
    @Bind(R.id.titleTextView)
    PdnTextView titleTextView;
    @Bind(R.id.formLinearLayout)
    LinearLayout mFormLinearLayout;
    @Bind(R.id.emptyView)
    EmptyView mEmptyView;
    @Bind(R.id.footerRelativeLayout)
    RelativeLayout mFooterViewGroup;
    @Bind(R.id.forgotPwdTextView)
    PdnTextView mForgotPwdTextView;
    @Bind(R.id.submitButton)
    PdnButton mSubmitButton;

    /**
     * Body keys for the sender pid and the target folder, added in getContentParams next to the
     * input values.
     */
    private static final String BODY_SENDER_PID_KEY = "sender_pid";
    private static final String BODY_SENDER_FOLDER_ID_KEY = "folder_id";

    private AbstractActivity mParentActivity;
    private IFinishableListener mFinishableListener;

    private List<MembershipFormInputView> mMembershipFormInputViewList;
    private SenderLoginForms mSenderLoginForms;
    /**
     * Stays empty until init sets it from the membership's sender or from the sender.
     */
    private String mSenderPid = "";
    private Folder mFolder;
    private Membership mMembership;
    private Sender mSender;
    private String mProfileEmail;

    //Requests
    private int mPostMembershipFormRequestCode = -1;
    /**
     * A value of -1 means that request has not been issued yet. Each event handler compares the
     * event with its stored code through isSame, so results of other requests are ignored.
     */
    private int mPutMembershipFormRequestCode = -1;
    private int mDeleteMembershipRequestCode = -1;
    private int mGetSenderFormRequestCode = -1;
    private int mGetProfileEmailsRequestCode = -1;

    //////////////////////////////////////////////////////////
    // Constructors
    //////////////////////////////////////////////////////////

    public CollectedMembershipFormView(Context context) {
        super(context);
    }

    public CollectedMembershipFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectedMembershipFormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //////////////////////////////////////////////////////////
    // Override
    //////////////////////////////////////////////////////////
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Registering here, before init starts any request, ensures the replies to those requests
        // are delivered to this view.
        PdnEventManager.getInstance().registerIfNeeded(this);
        initUI();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PdnEventManager.getInstance().unregisterIfNeeded(this);
        // After detach the bound fields are null and the view no longer receives events.
        ButterKnife.unbind(this);
    }

    //////////////////////////////////////////////////////////
    // Event received
    //////////////////////////////////////////////////////////
    public void onEventMainThread(GetSenderLoginFormsRequest.SuccessEvent event) {
        // The form is built only after the emails reply arrives, so mProfileEmail is already known
        // when the inputs are created.
        if (event.isSame(mGetSenderFormRequestCode)) {
            mSenderLoginForms = event.getForms();

            mGetProfileEmailsRequestCode = PdnRequestManager.executeRequest(new GetProfileEmailsRequest());
        }
    }

    public void onEventMainThread(GetSenderLoginFormsRequest.FailureEvent event) {
        if (event.isSame(mGetSenderFormRequestCode)) {
            // A failure to load the form leaves nothing to show, so dismissing the error dialog
            // finishes the whole activity.
            mParentActivity.abstractDialogFragment =
                    PdnErrorDialogFragment.show(mParentActivity, event.getErrorLabel(getContext()), new OnDialogClickListener() {
                        @Override
                        public void onClick(DialogFragment dialog) {
                            mParentActivity.finish();
                        }
                    });
        }
    }

    public void onEventMainThread(GetProfileEmailsRequest.SuccessEvent event) {
        if (event.isSame(mGetProfileEmailsRequestCode)) {
            ProfileEmails profileEmails = event.getProfileEmails();
            // Only the first email of the list is used. With a null or empty list, mProfileEmail
            // keeps its previous value, null on first use.
            if (profileEmails != null && profileEmails.list != null && !profileEmails.list.isEmpty()) {
                ProfileEmail profileEmail = profileEmails.list.get(0);
                mProfileEmail = profileEmail.email;
            }
            createForm();
        }
    }

    public void onEventMainThread(GetProfileEmailsRequest.FailureEvent event) {
        if (event.isSame(mGetProfileEmailsRequestCode)) {
            // A failed emails request still builds the form, just without an email value, and then
            // shows the error on top of it.
            createForm();
            mParentActivity.abstractDialogFragment = PdnErrorDialogFragment.show(mParentActivity, event.getErrorLabel(getContext()));
        }
    }

    public void onEventMainThread(PostCollectedMembershipRequest.SuccessEvent event) {
        if (event.isSame(mPostMembershipFormRequestCode)) {
            // Only the create path sends this confirmation tag; the update path goes straight to
            // the shared success handling.
            XitiManager.getInstance().sendTag(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS, "Mes_organismes::Recevoir_mes_documents::Organismes_collectes::Confirmation_adhesion");
            membershipAddedOrUpdated();
        }
    }

    public void onEventMainThread(PostCollectedMembershipRequest.FailureEvent event) {
        if (event.isSame(mPostMembershipFormRequestCode)) {
            // Closes the progress dialog opened in addSender before showing the error, so the user
            // can correct the inputs and retry.
            DialogUtils.dismissProgressDialog(mParentActivity);
            mParentActivity.abstractDialogFragment = PdnErrorDialogFragment.show(mParentActivity, event.getErrorLabel(getContext()));
        }
    }

    public void onEventMainThread(PutMembershipRequest.SuccessEvent event) {
        if (event.isSame(mPutMembershipFormRequestCode)) {
            membershipAddedOrUpdated();
        }
    }

    public void onEventMainThread(PutMembershipRequest.FailureEvent event) {
        if (event.isSame(mPutMembershipFormRequestCode)) {
            DialogUtils.dismissProgressDialog(mParentActivity);
            mParentActivity.abstractDialogFragment = PdnErrorDialogFragment.show(mParentActivity, event.getErrorLabel(getContext()));
        }
    }

    public void onEventMainThread(DeleteMembershipRequest.SuccessEvent event) {
        if (event.isSame(mDeleteMembershipRequestCode)) {
            DialogUtils.dismissProgressDialog(mParentActivity);
            // Passing true tells the listener the membership changed, unlike the false sent on
            // cancel.
            mFinishableListener.onFinishOrUnselect(true);
        }
    }

    public void onEventMainThread(DeleteMembershipRequest.FailureEvent event) {
        if (event.isSame(mDeleteMembershipRequestCode)) {
            DialogUtils.dismissProgressDialog(mParentActivity);
            mParentActivity.abstractDialogFragment = PdnErrorDialogFragment.show(mParentActivity, event.getErrorLabel(getContext()));
        }
    }

    //////////////////////////////////////////////////////////
    // Implements TextWatcher
    //////////////////////////////////////////////////////////

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //Nothing to do here
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //Nothing to do here
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Passing false checks the inputs without updating their fields, so errors are not shown
        // while the user is still typing. The button stays enabled only while every input is
        // valid.
        mSubmitButton.setEnabled(isValid(false));
    }

    //////////////////////////////////////////////////////////
    // Implements OnEditorActionListener
    //////////////////////////////////////////////////////////

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard send action acts like the submit button. Returning true consumes it, and
        // any other action is left to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            clickOnValidate();
            return true;
        }
        return false;
    }

    //////////////////////////////////////////////////////////
    // ButterKnife OnClick
    //////////////////////////////////////////////////////////

    @OnClick(R.id.forgotPwdTextView)
    void clickOnForgotPassword() {
        String url = null;
        // An existing membership's link takes priority over the sender's, and only the sender path
        // sends a click tag. If neither link is set, nothing opens.
        if (mMembership != null) {
            url = mMembership.urlLostPassword;
        }
        else if (mSender != null) {
            url = mSender.urlLostPassword;
            XitiManager.getInstance().sendClick(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS,"Adherer_a_un_organisme::Organisme_collecte::Page_organisme::Identifiants_oublies");
        }
        if (url != null) {
            IntentUtils.openUrl(mParentActivity, url);
        }
    }

    @OnClick(R.id.submitButton)
    void clickOnValidate() {
        // The keyboard is closed first so it does not cover the progress or error dialogs that
        // follow.
        DeviceUtils.closeKeyboard(mParentActivity);

        // An existing membership is updated with a PUT; otherwise a new one is posted for the
        // sender. If both are null, nothing happens.
        if (mMembership != null) {
            updateMembership();
        }
        else if (mSender != null) {
            XitiManager.getInstance().sendClick(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS,"Adherer_a_un_organisme::Organisme_collecte::Page_organisme::Valider");
            addSender();
        }
    }

    @OnClick(R.id.cancelButton)
    void clickOnCancel() {
        if (mSender != null) {
            XitiManager.getInstance().sendClick(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS,"Adherer_a_un_organisme::Organisme_collecte::Page_organisme::Annuler");
        }
        // false reports that nothing changed, unlike the true sent after a successful create,
        // update or delete.
        mFinishableListener.onFinishOrUnselect(false);
    }

    //////////////////////////////////////////////////////////
    // Click on Termination of membership
    //////////////////////////////////////////////////////////
    public void clickOnDelete() {
        // Shows a confirmation naming the sender. The first listener handles "no" and only sends a
        // tag; the second handles "yes" and starts the deletion.
        if (mMembership != null) {
            String message = getContext().getString(R.string.membership_detail_terminate_membership_dialog_message,
                    mMembership.sender.getCapitalizeName());

            XitiManager.getInstance().sendTag(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS,"Mes_organismes::Organismes_consultation::Resiliation::Avertissement_resiliation_adhesion");
            PdnChoiceDialogFragment.show(mParentActivity, R.string.common_confirmation_title, message, R.string.common_no, R.string.common_yes, new OnDialogClickListener() {
                @Override
                public void onClick(DialogFragment dialog) {
                    XitiManager.getInstance().sendClick(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS,"Mes_organismes::Organisme_collecte::Resilier_adhesion::Annuler");
                }
            }, new OnDialogClickListener() {
                @Override
                public void onClick(DialogFragment dialog) {
                    XitiManager.getInstance().sendClick(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS,"Mes_organismes::Organisme_collecte::Resilier_adhesion::Valider");
                    //Yes click
                    DialogUtils.showProgressDialog(mParentActivity, new OnDialogShowingListener() {
                        @Override
                        public void isShowing() {
                            // The delete request starts only once the progress dialog is showing,
                            // so the success or failure handler always has a dialog to dismiss.
                            mDeleteMembershipRequestCode = PdnRequestManager.executeRequest(new DeleteMembershipRequest(mMembership.id));
                        }
                    });
                }
            });
        }
    }


    //////////////////////////////////////////////////////////
    // UI Management
    //////////////////////////////////////////////////////////
    private void initUI() {
        ButterKnife.bind(this);
    }

    private void initViews() {
        // Puts the empty view into its loading state over the form layout until createForm
        // replaces it.
        mEmptyView.toLoadingInProgress(mFormLinearLayout);

        // Uses the pid chosen in init, so init must set mSenderPid before this runs.
        mGetSenderFormRequestCode = PdnRequestManager.executeRequest(new GetSenderLoginFormsRequest(mSenderPid));

        String name = "";
        // The sender's name is preferred; the membership's sender name is used only when no sender
        // was given.
        if (mSender != null) {
            name = mSender.name;
        } else if (mMembership != null) {
            name = mMembership.sender.name;
        }

        titleTextView.setText(getContext().getString(R.string.membership_form_header_android, name));
    }

    //////////////////////////////////////////////////////////
    // Form generation
    //////////////////////////////////////////////////////////
    private void createForm() {
        //Remove all views to begin
        mFormLinearLayout.removeAllViews();
        // With no form entries the method returns here, so the empty view is never hidden and no
        // inputs exist.
        if (mSenderLoginForms == null || mSenderLoginForms.list == null || mSenderLoginForms.list.isEmpty()) {
            return;
        }
        // An entry is flagged as last when it equals the final entry. For three distinct entries,
        // only the third gets true.
        int lastIndex = mSenderLoginForms.list.size() - 1;
        SenderLoginForm lastObject = mSenderLoginForms.list.get(lastIndex);

        for (SenderLoginForm formInput : mSenderLoginForms.list) {
            boolean isLast = formInput.equals(lastObject);
            addInputToForm(formInput, isLast);
        }

        mEmptyView.setVisibility(GONE);
        mFormLinearLayout.setVisibility(VISIBLE);
        // The footer is null-checked before use, unlike the other bound views.
        if (mFooterViewGroup != null) {
            mFooterViewGroup.setVisibility(VISIBLE);
        }
    }

    private void addInputToForm(SenderLoginForm formInput, boolean isLast) {
        // Each input receives the activity, its form description, the last flag and the profile
        // email, then registers this view for both editor and text events.
        MembershipFormInputView newInput = new MembershipFormInputView(getContext());
        newInput.init(mParentActivity, formInput, isLast, mProfileEmail);
        newInput.initListener(this,  this);
        mFormLinearLayout.addView(newInput);
        // Keeping the input in this list is what lets isValid and getContentParams reach it later.
        this.mMembershipFormInputViewList.add(newInput);
    }

    //////////////////////////////////////////////////////////
    // SENDER Management
    //////////////////////////////////////////////////////////
    private Map<String, String> getContentParams() {
        // Inputs are written after the fixed keys, so an input whose key equals "sender_pid",
        // "folder_id" or another input's key replaces the earlier value. For example, two inputs
        // both keyed "login" leave only the second value in the map.
        Map<String, String> params = new HashMap<>();
        params.put(BODY_SENDER_PID_KEY, mSenderPid);
        if (mFolder != null) {
            params.put(BODY_SENDER_FOLDER_ID_KEY, mFolder.id);
        }
        for (MembershipFormInputView membershipFormInputView : mMembershipFormInputViewList) {
            params.put(membershipFormInputView.getKeyForm(), membershipFormInputView.getValueForm());
        }
        return params;
    }

    private void addSender() {
        // Passing true lets each input show its own error. If any input is invalid, no dialog
        // opens and no request is sent.
        if (isValid(true)) {
            final Map<String, String> params = getContentParams();
            // The progress dialog is stored on the activity so that membershipAddedOrUpdated can
            // close it through dismissDialogIfExist.
            mParentActivity.abstractDialogFragment = DialogUtils.showProgressDialog(mParentActivity, new OnDialogShowingListener() {
                @Override
                public void isShowing() {
                    mPostMembershipFormRequestCode = PdnRequestManager.executeRequest(new PostCollectedMembershipRequest(params));
                }
            });
        }
    }

    private void updateMembership(){
        if (isValid(true)) {
            if (mMembership != null) {
                final Map<String, String> params = getContentParams();
                mParentActivity.abstractDialogFragment = DialogUtils.showProgressDialog(mParentActivity, new OnDialogShowingListener() {
                    @Override
                    public void isShowing() {
                        // The PUT request gets both the existing membership and the freshly built
                        // parameters.
                        mPutMembershipFormRequestCode = PdnRequestManager.executeRequest(new PutMembershipRequest(mMembership, params));
                    }
                });
            }
        }
    }

    private void membershipAddedOrUpdated() {
        if (mParentActivity != null) {
            // Closes the progress dialog before the success dialog opens.
            mParentActivity.dismissDialogIfExist();
        }
        PdnSimpleDialogFragment.show(mParentActivity, R.string.membership_create_success_title,
                getResources().getString(R.string.membership_create_success_message), new OnDialogClickListener() {
                    @Override
                    public void onClick(DialogFragment dialog) {
                        // The caller is told the membership changed only after the user
                        // acknowledges the success dialog.
                        mFinishableListener.onFinishOrUnselect(true);
                    }
                });
    }


    //////////////////////////////////////////////////////////
    // Public methods
    //////////////////////////////////////////////////////////
    public void setClickItemListener(IFinishableListener finishableListener) {
        this.mFinishableListener = finishableListener;
    }

    /**
     * Creates a new input list each time it is called. The pid comes from the membership's sender
     * when a membership is given, otherwise from the sender.
     */
    public void init(AbstractActivity parentActivity, @NonNull Sender sender, Membership membership, Folder folder) {
        mMembershipFormInputViewList = new ArrayList<>();

        mParentActivity = parentActivity;
        mFolder = folder;

        mMembership = membership;
        mSender = sender;

        if (membership != null) {
            mSenderPid = membership.sender.pid;
        }
        else {
            mSenderPid = sender.pid;
        }

        // Starts the network request right away, so the bound views and the event registration
        // from onFinishInflate must already be in place.
        initViews();
    }


    /**
     * Replaces the sender used by the forgot-password and submit paths. The forgot-password link
     * is shown only when this sender has a lost-password URL.
     */
    public void updateSenderInformation(Sender sender) {
        mSender = sender;
        if (mSender.urlLostPassword != null) {
            mForgotPwdTextView.setVisibility(VISIBLE);
        }
        else {
            mForgotPwdTextView.setVisibility(GONE);
        }
    }

    //////////////////////////////////////////////////////////
    // Verification
    //////////////////////////////////////////////////////////

    public boolean isValid(boolean updateFields) {
        //check if the all the input are valid
        boolean result = true;
        // The loop does not stop at the first failure, so every input's isValid runs and each can
        // update its own field when updateFields is true.
        for (MembershipFormInputView input: mMembershipFormInputViewList) {
            if (!input.isValid(updateFields)) {
                result = false;
            }
        }
        return result;
    }
}
