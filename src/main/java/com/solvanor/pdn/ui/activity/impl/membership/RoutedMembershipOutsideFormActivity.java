/*
 * Shows an external sender's page in a WebView and lets the user either go on to the sender's
 * subscription URL or cancel. The Sender arrives as a required intent extra, and initData derives
 * mExternalSender from it. initUI loads that link, enables the continue button only when
 * subscriptionUrl is non-empty, and sends a GetSenderRequest, keeping its request code. A matching
 * success event replaces mSender and re-evaluates the button, but mExternalSender and the loaded
 * page keep their first values. Cancel finishes the activity and sets RESULT_CANCELED when the
 * activity was started for a result.
 */
package com.solvanor.pdn.ui.activity.impl.membership;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.OnClick;

import com.f2prateek.dart.InjectExtra;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.ContentsConfiguration;
import com.solvanor.pdn.data.sender.Sender;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.sender.GetSenderRequest;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnSimpleDialogFragment;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnWebViewClient;
import com.solvanor.pdn.utils.IntentUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

public class RoutedMembershipOutsideFormActivity extends AbstractActivity {
	/**************************************************************
	 * CONSTANTS
	 **************************************************************/

	public static final int REQUEST_CODE = 29021;

	/**************************************************************
	 * KEYS
	 **************************************************************/
	private static final String BUNDLE_SENDER = "BUNDLE_SENDER";

	/**************************************************************
	 * VARIABLES
	 **************************************************************/
	private ContentsConfiguration.ExternalSender mExternalSender;

	/**
	 * Filled from the BUNDLE_SENDER extra that start and startForResult always put. The injector
	 * throws when the extra is absent, so this screen cannot open without a Sender.
	 */
	@InjectExtra(BUNDLE_SENDER)
	Sender mSender;

	/**
	 * Stays -1 until initUI sends the request. Events whose code does not match this value are
	 * ignored by both handlers.
	 */
	private int mGetSenderRequestCode = -1;

	/**************************************************************
	 * VIEWS
	 **************************************************************/
	@Bind(R.id.webView)
	WebView webView;

	/**
	 * Enabled or disabled only through updateButton, which follows mSender.subscriptionUrl.
	 */
	@Bind(R.id.outsideLinkButton)
	PdnButton outsideLinkButton;

	/**************************************************************
	 * OVERRIDE / IMPLEMENTS
	 **************************************************************/
	public static void start(final Activity from,
			@NonNull final Sender sender) {
		// Started without a request code, so the caller receives no result. startForResult below
		// is the variant that reports RESULT_CANCELED on cancel.
		final Intent intent = new Intent(from,
				RoutedMembershipOutsideFormActivity.class);
		intent.putExtra(BUNDLE_SENDER, sender);

		from.startActivity(intent);
	}

	public static void startForResult(final Activity from,
			@NonNull final Sender sender) {
		final Intent intent = new Intent(from,
				RoutedMembershipOutsideFormActivity.class);
		intent.putExtra(BUNDLE_SENDER, sender);

		// The caller's onActivityResult receives REQUEST_CODE together with RESULT_CANCELED when
		// the user cancels.
		from.startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so the page tag is sent again when the user comes back from the
		// opened subscription URL.
		super.onResume();

		// XiTi
		XitiManager.getInstance().sendTag(
				XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS,
				"Mes_organismes::Recevoir_mes_documents::Organismes_routes::Page_organisme_ajout_externe::");
	}

	@Override
	protected int getContentViewLayoutResId() {
		return R.layout.activity_routed_membership_outside_form;
	}

	@Override
	protected void initData(boolean injectData, boolean registerEvent) {
		// Passes true for both flags whatever the caller passed.
		super.initData(true, true);

		// Initialisation de l'External Sender
		mExternalSender = mSender.getExternalSender();
	}

	@Override
	protected void initUI(boolean bind, boolean enableUpAction,
			boolean loginIsNeeded, @Nullable String actionBarTitle) {
		// Passes true for bind and enableUpAction and uses the sender's name as the action bar
		// title. webView and outsideLinkButton are used right after this call.
		super.initUI(true, true, loginIsNeeded, mSender.name);

		// Le lien doit s'ouvrir dans une webview.
		webView.setWebViewClient(new PdnWebViewClient(true));
		// Loads the link of the Sender as first injected; a later refresh of mSender does not
		// reload the page.
		webView.loadUrl(mExternalSender.getLink());

		// Sets the first button state from the injected Sender; the success handler may change it.
		updateButton();

		// The code is kept so the event handlers can tell this request's responses apart.
		mGetSenderRequestCode = PdnRequestManager.executeRequest(new GetSenderRequest(mSender.pid));
	}

	public void onEventMainThread(final GetSenderRequest.SuccessEvent successEvent) {
		// Only this activity's own request is handled. Replacing mSender makes later clicks use
		// the refreshed subscriptionUrl.
		if (successEvent.isSame(mGetSenderRequestCode)) {
			mSender = successEvent.getSender();
			updateButton();
		}
	}

	public void onEventMainThread(final GetSenderRequest.FailureEvent failureEvent) {
		if (failureEvent.isSame(mGetSenderRequestCode)) {
			// On failure mSender and the button keep the injected values, and the user only sees
			// the error dialog.
			PdnSimpleDialogFragment.showError(this, failureEvent.getErrorLabel(this));
		}
	}

	/**************************************************************
	 * EVENTS
	 **************************************************************/

	@OnClick(R.id.outsideLinkButton)
	void clickOnValidateSenderForm() {
		// TextUtils.isEmpty treats null and "" alike, so a click with no URL sends no tag and
		// opens nothing.
		if (!TextUtils.isEmpty(mSender.subscriptionUrl)) {
			// XiTi
			XitiManager.getInstance().sendClick(
					XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS,
					"Adherer_a_un_organisme::Organisme_externe::Page_organisme::Continuer");

			// The activity stays open behind the opened URL, and onResume tags the page again when
			// the user returns.
			IntentUtils.openUrl(this, mSender.subscriptionUrl);
		}
	}

	@OnClick(R.id.cancelButton)
	void clickOnCancel() {
		// XiTi
		XitiManager.getInstance().sendClick(
				XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS,
				"Adherer_a_un_organisme::Organisme_externe::Page_organisme::Annuler");

		// A plain start leaves no result to set, so the result is set only for a caller using
		// startForResult.
		if (isStartedForResult()) {
			setResult(RESULT_CANCELED);
		}

		finish();
	}

	/**************************************************************
	 * METHODS
	 **************************************************************/

	private void updateButton() {
		// For example, a subscriptionUrl of null or "" disables the button, while " " enables it
		// because isEmpty does not trim.
		outsideLinkButton.setEnabled(!TextUtils.isEmpty(mSender.subscriptionUrl));
	}
}
