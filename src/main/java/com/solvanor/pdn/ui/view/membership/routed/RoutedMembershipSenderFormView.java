/*
 * First step of the routed membership flow: the user types a sender identifier and the view
 * searches for that sender. onFinishInflate binds the widgets, subscribes to events and wires the
 * edit text; init then gives it the parent RoutedMembershipFormView. Submitting requires non-empty
 * text, closes the keyboard, starts loading on the parent and keeps the returned request code. A
 * matching success either asks the parent to show the in-app membership form or finishes the
 * activity and opens the outside form, and a matching failure shows an error dialog.
 */
package com.solvanor.pdn.ui.view.membership.routed;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.net.HttpURLConnection;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.sender.SearchRHSenderRequest;
import com.solvanor.pdn.ui.activity.impl.membership.RoutedMembershipOutsideFormActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnSimpleDialogFragment;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnEditText;
import com.solvanor.pdn.utils.DeviceUtils;

public class RoutedMembershipSenderFormView extends RelativeLayout
		implements TextView.OnEditorActionListener, TextWatcher{

	@Bind(R.id.senderEditText)
	PdnEditText mSenderEditText;
	@Bind(R.id.submitSenderButton)
	PdnButton mSubmitSenderButton;

	/**
	 * Holds -1 until a search is sent; isSame compares events against it, so only the latest
	 * search's response is handled.
	 */
	private int mSearchRHSenderRequestCode = -1;
	
	private RoutedMembershipFormView mRoutedMembershipFormView;

	public RoutedMembershipSenderFormView(Context context) {
		super(context);
	}

	public RoutedMembershipSenderFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoutedMembershipSenderFormView(Context context, AttributeSet attrs,
			int defStyleAttr) {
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
		PdnEventManager.getInstance().unregisterIfNeeded(this);
		ButterKnife.unbind(this);
	}
	
	// ///////////////////////////////////////////////////////////////////////////////////////////
	// Events
	// ///////////////////////////////////////////////////////////////////////////////////////////

	public void onEventMainThread(SearchRHSenderRequest.SuccessEvent event) {
		if(event.isSame(mSearchRHSenderRequestCode)) {
			mRoutedMembershipFormView.setLoadingInProgress(false, this);
			//Sender without subscription url: show the in-app membership form
			if(event.getSender() != null && TextUtils.isEmpty(event.getSender().subscriptionUrl)) {
				mRoutedMembershipFormView.showMembershipForm(event.getSender());
					
			//Else open outside form
			} else {
				// finish is called before the outside form is started, and the finishing activity
				// is still used as the launch context.
				mRoutedMembershipFormView.mParentActivity.finish();
				RoutedMembershipOutsideFormActivity.start(mRoutedMembershipFormView.mParentActivity, 
						event.getSender());
			}
		}
	}

	public void onEventMainThread(SearchRHSenderRequest.FailureEvent event) {
		if(event.isSame(mSearchRHSenderRequestCode)) {
			// On a not-found answer the submit button is disabled, and it is enabled again by
			// afterTextChanged once the text is edited and non-empty. Other failures show the
			// server's error label.
			if(event.getErrorCode() == HttpURLConnection.HTTP_NOT_FOUND) {
				mSubmitSenderButton.setEnabled(false);
				
				PdnSimpleDialogFragment.showError(mRoutedMembershipFormView.mParentActivity, 
						getContext().getString(R.string.sender_form_pid_error_not_found));
			
			} else {
				PdnSimpleDialogFragment.showError(mRoutedMembershipFormView.mParentActivity, 
						event.getErrorLabel(getContext()));
			}
			
			// Loading is cleared after the dialog in both failure branches.
			mRoutedMembershipFormView.setLoadingInProgress(false, this);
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
		// Passing false enables or disables the button without putting error text on the field
		// while the user types.
		mSubmitSenderButton.setEnabled(isValid(false));
	}
	
	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		// Only the send action submits; other actions return false so the editor handles them
		// normally.
		if (EditorInfo.IME_ACTION_SEND == actionId) {
			DeviceUtils.closeKeyboard(mRoutedMembershipFormView.mParentActivity);
			clickOnValidateSenderForm();
			return true;
		}
		return false;
	}

	@OnClick(R.id.submitSenderButton)
	void clickOnValidateSenderForm() {
		// The old error is cleared first, so a corrected field loses its message before it is
		// checked again.
		removeErrors();
		if(isValid(true)) {
			String senderPid = mSenderEditText.getText().toString();
			
			DeviceUtils.closeKeyboard(mRoutedMembershipFormView.mParentActivity);
			mRoutedMembershipFormView.setLoadingInProgress(true, this);
			mSearchRHSenderRequestCode = PdnRequestManager.executeRequest(new SearchRHSenderRequest(senderPid));
		}
	}

	@OnClick(R.id.cancelButton)
	public void clickOnCancelButton() {
		mRoutedMembershipFormView.mParentActivity.finish();
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// Private APIs
	// ///////////////////////////////////////////////////////////////////////////////////////////
	
	private void initUI() {
		ButterKnife.bind(this);
		
		mSenderEditText.setOnEditorActionListener(this);
		mSenderEditText.addTextChangedListener(this);
	}
	
	private void initViews() {
		mRoutedMembershipFormView.setLoadingInProgress(false, this);
	}
	
	private void removeErrors(){
		mSenderEditText.setError(null);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// Public APIs
	// ///////////////////////////////////////////////////////////////////////////////////////////
	
	public void init(RoutedMembershipFormView routedMembershipFormView) {
		// init must follow inflation: initViews and every handler use the parent stored here.
		mRoutedMembershipFormView = routedMembershipFormView;
		
		initViews();
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// Getters & setter
	// ///////////////////////////////////////////////////////////////////////////////////////////
	
	public boolean isValid(boolean showError) {
		boolean isValid = true;
		if(TextUtils.isEmpty(mSenderEditText.getText())) {
			isValid = false;
			if(showError) {
				mSenderEditText.setError(getContext().getString(R.string.sender_form_pid_error_empty));
			}
		}
		return isValid;
	}
}
