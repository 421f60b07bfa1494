/*
 * Form step in which the user fills up to two sender-defined values and accepts a
 * dematerialisation convention before a routed membership request is posted. onFinishInflate binds
 * the widgets, subscribes to events and wires the listeners. init must then be called with the
 * parent RoutedMembershipFormView and the Sender: it creates the MembershipHelper and sets field
 * visibility, hints and the send key from the sender's form data. Edits and checkbox toggles
 * re-run isValid to enable the submit button, and submitting starts loading on the parent and
 * keeps the returned request code. Success and failure events matching that code hand control back
 * to the parent (info view, address view or error dialog).
 */
package com.solvanor.pdn.ui.view.membership.routed;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.sender.Sender;
import com.solvanor.pdn.helper.membership.MembershipHelper;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.membership.PostRoutedMembershipRequest;
import com.solvanor.pdn.ui.dialog.impl.PdnSimpleDialogFragment;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnEditText;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.DeviceUtils;
import com.solvanor.pdn.utils.StringUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

public class RoutedMembershipMembershipFormView extends RelativeLayout
		implements TextView.OnEditorActionListener, TextWatcher{

	@Bind(R.id.membershipTitleTextView)
	PdnTextView mMembershipTitleTextView;
	@Bind(R.id.field1EditText)
	PdnEditText mField1EditText;
	@Bind(R.id.field2EditText)
	PdnEditText mField2EditText;
	@Bind(R.id.dematCheckbox)
	CheckBox mDematCheckbox;
	@Bind(R.id.dematLinkButton)
	PdnTextView mDematLinkButton;
	@Bind(R.id.whyTitleTextView)
	PdnTextView mWhyTitleTextView;
	@Bind(R.id.whyDescriptionTextView)
	PdnTextView mWhyDescriptionTextView;
	@Bind(R.id.submitMembershipButton)
	PdnButton mSubmitMembershipButton;
	@Bind(R.id.infoImageView)
	ImageView mInfoImageView;

	private MembershipHelper mMembershipHelper;

	/**
	 * Holds -1 until a request is sent; events are checked with isSame against this code, so only
	 * responses to this view's latest request are acted on.
	 */
	private int mCreateMembershipRequestCode = -1;

	/**
	 * Supplies the parent activity, the loading state and the next screens; it is null until init,
	 * so the click, editor and event handlers all rely on init having run.
	 */
	private RoutedMembershipFormView mRoutedMembershipFormView;
	private Sender mSender;
	
	public RoutedMembershipMembershipFormView(Context context) {
		super(context);
	}

	public RoutedMembershipMembershipFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoutedMembershipMembershipFormView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Subscribing here rather than in init means the event handlers are live from inflation
		// onwards; the matching unsubscribe is in onDetachedFromWindow.
		PdnEventManager.getInstance().registerIfNeeded(this);
		initUI();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		PdnEventManager.getInstance().unregisterIfNeeded(this);
		
		// The helper exists only after init, so this check covers a view detached before init was
		// called.
		if(mMembershipHelper != null) {
			mMembershipHelper.unregister();
		}

		ButterKnife.unbind(this);
	}
	
	// ///////////////////////////////////////////////////////////////////////////////////////////
	// Events
	// ///////////////////////////////////////////////////////////////////////////////////////////

	public void onEventMainThread(PostRoutedMembershipRequest.SuccessEvent event) {
		// A success event without a membership shows no info view and only ends the loading state.
		if(event.isSame(mCreateMembershipRequestCode) 
				&& event.getMembership() != null) {
			mRoutedMembershipFormView.showInfoView(event.getMembership());
		} else if(event.isSame(mCreateMembershipRequestCode)) {
			mRoutedMembershipFormView.setLoadingInProgress(false, this);
		}
	}
	
	/**
	 * Loading is ended first, then the server's answer decides between asking for an address and
	 * showing the error label in a dialog.
	 */
	public void onEventMainThread(PostRoutedMembershipRequest.FailureEvent event) {
		if(event.isSame(mCreateMembershipRequestCode)) {
			mRoutedMembershipFormView.setLoadingInProgress(false, this);
			if(event.isMembershipAddressRequired()) {
				mRoutedMembershipFormView.showAddressView();
			} else {
				PdnSimpleDialogFragment.showError(mRoutedMembershipFormView.mParentActivity, 
						event.getErrorLabel(getContext()));
			}
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// Listeners
	// ///////////////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Both edit texts share this watcher, so an edit in either field re-evaluates the whole
		// form.
		enableButtonIfFormIsValid();
	}
	
	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		// Only the send action submits; any other action returns false so the editor keeps its
		// default handling. initViews puts the send action on the last visible field.
		if (EditorInfo.IME_ACTION_SEND == actionId) {
			DeviceUtils.closeKeyboard(mRoutedMembershipFormView.mParentActivity);
			// The submit method re-checks isValid, so pressing send on an incomplete form only
			// records the analytics click.
			clickOnValidateMembershipForm();
			return true;
		}
		return false;
	}

	@OnClick(R.id.submitMembershipButton)
	public void clickOnValidateMembershipForm() {
		
		// The click is recorded before validation, so it is counted even when the form is
		// incomplete and nothing is sent.
		String label = "Adherer_a_un_organisme::Organisme_route::Page_organisme::Continuer";
		XitiManager.getInstance().sendClick(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS, label);
		
		if(isValid()) {
			
			PostRoutedMembershipRequest.RoutedMembership membership = new PostRoutedMembershipRequest.RoutedMembership();
			membership.senderPid = mSender.pid;
			membership.field1Value = mField1EditText.getText().toString();
			// The second value is read only when its field is shown; otherwise field2Value keeps
			// whatever the new RoutedMembership object holds.
			if(mField2EditText.getVisibility() == View.VISIBLE) {
				membership.field2Value = mField2EditText.getText().toString();
			}
			
			mRoutedMembershipFormView.setLoadingInProgress(true, this);
			// The returned code overwrites the previous one, so events from any earlier request no
			// longer match.
			mCreateMembershipRequestCode = PdnRequestManager.executeRequest(new PostRoutedMembershipRequest(membership));
		}
	}

	@OnClick(R.id.cancelButton)
	public void clickOnCancelButton() {
		String label = "Adherer_a_un_organisme::Organisme_route::Page_organisme::Annuler";
		XitiManager.getInstance().sendClick(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS, label);
		
		// Cancelling closes the whole parent activity, not just this step.
		mRoutedMembershipFormView.mParentActivity.finish();
	}
	
	/**
	 * Opens the convention through the helper created in init.
	 */
	@OnClick(R.id.dematLinkButton)
	public void clickOnDematLinkButton() {
		String label = "Adherer_a_un_organisme::Organisme_route::Page_organisme::Convention_de_dematerialisation";
		XitiManager.getInstance().sendClick(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS, label);
		
		//Open convention
		mMembershipHelper.openConvention(mSender);
	}
	
	@OnClick(R.id.infoImageView)
	public void clickOnInfo() {
		// The help dialog needs both a sender and form data; initViews also hides the icon when
		// moreInfo is empty.
		if(mSender != null && mSender.formData != null) {
			PdnSimpleDialogFragment.showHelp(mRoutedMembershipFormView.mParentActivity, 
					mSender.formData.moreInfo);
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// Private APIs
	// ///////////////////////////////////////////////////////////////////////////////////////////
	
	private void initDataAfterViews() {
		// The helper is bound to the parent activity; it is registered here and unregistered in
		// onDetachedFromWindow.
		mMembershipHelper = new MembershipHelper(mRoutedMembershipFormView.mParentActivity);
		mMembershipHelper.register();
	}
	
	private void initUI() {
		// Binding must come first because every line below uses the bound fields.
		ButterKnife.bind(this);
		
		mField1EditText.addTextChangedListener(this);
		mField2EditText.addTextChangedListener(this);
		
		//Set underline string on demat link
		String text = mDematLinkButton.getText().toString();
		SpannableString content = new SpannableString(text);
		// The span runs from 0 to the text length with no flags, underlining the whole label.
		content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
		mDematLinkButton.setText(content);
		
		// The checkbox is part of validity, so toggling it also refreshes the submit button.
		mDematCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				enableButtonIfFormIsValid();
			}
		});
	}
	
	private void initViews() {
		// Clears any loading state the parent may still show for this view when the form is set
		// up.
		mRoutedMembershipFormView.setLoadingInProgress(false, this); 
	
		// Joins the capitalized document naming and the sender's capitalized name with one space;
		// the result is passed as the format argument of the title string.
		String senderDocName = StringUtils.capitalize(mSender.documentNaming) + " " + mSender.getCapitalizeName();
		
		String title = getContext().getString(R.string.sender_form_routed_membership_title_android, senderDocName);
		mMembershipTitleTextView.setText(title);
		
		// Without form data nothing below runs: the visibilities stay as inflated and no field
		// gets the send action.
		if(mSender.formData != null) {
			// An empty or null label hides the field; a hidden field is skipped by isValid.
			if(TextUtils.isEmpty(mSender.formData.field1Label)) {
				mField1EditText.setVisibility(View.GONE);
			} else {
				mField1EditText.setVisibility(View.VISIBLE);
				mField1EditText.setHint(mSender.formData.field1Label);
			}
			
			if(TextUtils.isEmpty(mSender.formData.field2Label)) {
				mField2EditText.setVisibility(View.GONE);
			} else {
				mField2EditText.setVisibility(View.VISIBLE);
				mField2EditText.setHint(mSender.formData.field2Label);
			}
			// The send key goes on the last visible field. For example, a field1 label with an
			// empty field2 label leaves field2 GONE, so field1 gets the send action.
			if(mField2EditText.getVisibility() == View.GONE) {
				mField1EditText.setOnEditorActionListener(this);
				mField1EditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
			} else {
				mField2EditText.setOnEditorActionListener(this);
				mField2EditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
			}
		
			// The why title and description are shown or hidden together, depending only on the
			// presentation text.
			if(!TextUtils.isEmpty(mSender.formData.presentation)) {
				mWhyTitleTextView.setVisibility(View.VISIBLE);
				mWhyDescriptionTextView.setVisibility(View.VISIBLE);
				mWhyDescriptionTextView.setText(mSender.formData.presentation);
			} else {
				mWhyTitleTextView.setVisibility(View.GONE);
				mWhyDescriptionTextView.setVisibility(View.GONE);
			}
		
			if(!TextUtils.isEmpty(mSender.formData.moreInfo)) {
				mInfoImageView.setVisibility(View.VISIBLE);
			} else {
				mInfoImageView.setVisibility(View.GONE);
			}
		}
	}
	
	private void enableButtonIfFormIsValid(){
		// Keeps the button's enabled state equal to the current result of isValid.
		mSubmitMembershipButton.setEnabled(isValid());
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// Public APIs
	// ///////////////////////////////////////////////////////////////////////////////////////////
	
	public void init(RoutedMembershipFormView routedMembershipFormView, 
			Sender sender
			) {
		// Both values are stored before the two init steps because each of them reads them.
		mRoutedMembershipFormView = routedMembershipFormView;
		mSender = sender;
		
		initDataAfterViews();
		initViews();
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// Getters & setter
	// ///////////////////////////////////////////////////////////////////////////////////////////
	
	public boolean isValid() {
		// Every check runs and none stops early. The form is valid only when each visible field is
		// non-empty and the checkbox is checked; hidden fields never block it. Example: field1
		// visible with "abc", field2 gone, checkbox unchecked gives false.
		boolean isValid = true;
		
		if(mField1EditText.getVisibility() == View.VISIBLE 
				&& TextUtils.isEmpty(mField1EditText.getText())){
			isValid = false;
		}
		
		if(mField2EditText.getVisibility() == View.VISIBLE 
				&& TextUtils.isEmpty(mField2EditText.getText())) {
			isValid = false;
		}
		
		if(!mDematCheckbox.isChecked()) {
			isValid = false;
		}
		
		return isValid;
	}
}
