package com.solvanor.pdn.helper.membership;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.data.sender.Sender;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.file.document.DownloadPdfRequest;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.utils.IntentUtils;
import com.solvanor.pdn.xiti.tag.XitiUtilsTag;

import java.lang.ref.WeakReference;

/**
 * Common membership actions shared by activities.
 */
public class MembershipHelper {
	/**
	 * Application context, so strings can be read without holding the activity. The activity is
	 * only weakly held, and every action is skipped once it has been collected.
	 */
	private Context mContext;
	private WeakReference<AbstractActivity> mActivity;

	// DownloadPdfRequest request code
	private int mDownloadPdfRequestCode = -1;

	/**
	 * Which screen shows a membership: DETAIL or FORM. getDetailType returns null when neither
	 * applies.
	 */
	public enum MembershipsDetailsType {
		DETAIL,
		FORM;
	}

	public MembershipHelper(AbstractActivity activity) {
		mContext = activity.getApplicationContext();
		mActivity = new WeakReference<>(activity);
	}

	/**
	 * The helper must be registered for the onEventMainThread handlers below to receive download
	 * results.
	 */
	public void register() {
		PdnEventManager.getInstance().registerIfNeeded(this);
	}

	public void unregister() {
		PdnEventManager.getInstance().unregisterIfNeeded(this);
	}

	/**
	 * Called when DownloadPdfRequest has been executed successfully.
	 */
	public void onEventMainThread(final DownloadPdfRequest.SuccessEvent event) {
		// The code stays -1 until a download starts, so only responses to this helper's own
		// request are handled.
		if (event.isSame(mDownloadPdfRequestCode)) {
			AbstractActivity activity = mActivity.get();
			if (activity != null) {
				DialogUtils.dismissProgressDialog(activity);
				IntentUtils.showPdfIntent(activity, event.getFileUri());
			}
		}
	}

	/**
	 * Called when DownloadPdfRequest has failed.
	 */
	public void onEventMainThread(final DownloadPdfRequest.FailureEvent event) {
		if (event.isSame(mDownloadPdfRequestCode)) {
			AbstractActivity activity = mActivity.get();
			if (activity != null) {
				DialogUtils.dismissProgressDialog(activity);
				PdnErrorDialogFragment.show(activity, event.getErrorLabel(mContext));
			}
		}
	}

	/**
	 * Open the convention.
	 * If the sender provides its own convention => sender url else download it from the API
	 *
	 * @param sender sender of the membership
	 */
	public void openConvention(@NonNull Sender sender) {
		final AbstractActivity activity = mActivity.get();
		if (activity != null) {
			// There are three cases. A sender-side convention with a URL opens that URL. No
			// sender-side convention downloads the PDF from the API by sender pid. A sender-side
			// convention without a URL shows an error.
			if (sender.senderSideConventionExist && !TextUtils.isEmpty(sender.conventionUrl)) {
				IntentUtils.openUrl(activity, sender.conventionUrl);
			} else if (!sender.senderSideConventionExist) {
				final String url = String.format("https://api.service.example/api/v3/sender/pid/%s/agreement/content", sender.pid);
				downloadPDFDocument(url);
			} else {
				PdnErrorDialogFragment.show(activity, mContext.getString(R.string.membership_convention_not_available));
			}
		}
	}

	/**
	 * Open the agreement.
	 * If the sender provides its own convention => sender url else download it from the API
	 *
	 * @param membership membership from which we will get the agreement
	 */
	public void openAgreement(@NonNull Membership membership) {
		final AbstractActivity activity = mActivity.get();
		// A membership without a sender does nothing, and no error is shown. Here the API download
		// is keyed by membership id rather than sender pid.
		if (activity != null && membership.sender != null) {
			if (membership.sender.senderSideConventionExist && !TextUtils.isEmpty(membership.sender.conventionUrl)) {
				IntentUtils.openUrl(activity, membership.sender.conventionUrl);
			} else if (!membership.sender.senderSideConventionExist) {
				final String url = String.format("https://api.service.example/api/v3/membership/%s/agreement/content", membership.id);
				downloadPDFDocument(url);
			} else {
				PdnErrorDialogFragment.show(activity, mContext.getString(R.string.membership_convention_not_available));
			}
		}
	}

	/**
	 * Retrieve the membership detail type for this membership.
	 *
	 * @param membership A membership object
	 * @return MembershipsDetailsType.DETAIL or MembershipsDetailsType.FORM or null
	 */
	public MembershipsDetailsType getDetailType(@NonNull Membership membership) {
		// membership.sender must be non-null here, otherwise this throws a NullPointerException.
		return membership.sender.collected ? getCollectedDetailType(membership) : this.getRoutedDetailType(membership);
	}

	/**
	 * Retrieve the membership detail type for a routed membership.
	 *
	 * @param membership A membership object
	 * @return MembershipsDetailsType.DETAIL or MembershipsDetailsType.FORM or null
	 */
	private MembershipsDetailsType getRoutedDetailType(Membership membership) {
		MembershipsDetailsType membershipsDetailsType = null;

		// The tag is sent on every call, before classification, even when null is returned.
		XitiUtilsTag.sendTagForRoutedMembershipStatusInInfoView(membership.status);
		// FORM statuses are tested first, so a REFUSED membership with CHECK_ACCOUNT detail still
		// gets FORM. Any other status without CHECK_ACCOUNT yields null.
		if (membership.status == Membership.MembershipStatus.REFUSED
				|| membership.status == Membership.MembershipStatus.ADDRESS_CHECKING_IN_PROGRESS
				|| membership.status == Membership.MembershipStatus.WAITING_SENDER
				|| membership.status == Membership.MembershipStatus.CANCEL_IN_PROGRESS) {
			membershipsDetailsType = MembershipsDetailsType.FORM;
		} else if (membership.status == Membership.MembershipStatus.ACTIVE
				|| membership.statusDetail == Membership.MembershipStatusDetail.CHECK_ACCOUNT) {
			membershipsDetailsType = MembershipsDetailsType.DETAIL;
		}

		return membershipsDetailsType;
	}

	/**
	 * Retrieve the membership detail type for a collected membership.
	 *
	 * @param membership A membership object
	 * @return MembershipsDetailsType.DETAIL or MembershipsDetailsType.FORM or null
	 */
	private MembershipsDetailsType getCollectedDetailType(Membership membership) {
		MembershipsDetailsType membershipsDetailsType = null;

		// IN_ERROR with CHECK_ACCOUNT skips FORM and falls through to DETAIL. Any status with
		// CHECK_ACCOUNT gives DETAIL.
		if (membership.status == Membership.MembershipStatus.IN_ERROR
				&& membership.statusDetail != Membership.MembershipStatusDetail.CHECK_ACCOUNT) {
			membershipsDetailsType = MembershipsDetailsType.FORM;
		} else if (membership.status == Membership.MembershipStatus.ACTIVE
				|| membership.statusDetail == Membership.MembershipStatusDetail.CHECK_ACCOUNT) {
			membershipsDetailsType = MembershipsDetailsType.DETAIL;
		}

		return membershipsDetailsType;
	}

	/**
	 * Download a PDF document at the given URL.
	 */
	private void downloadPDFDocument(String urlToDownload) {
		final AbstractActivity activity = mActivity.get();
		if (activity != null) {
			final DownloadPdfRequest downloadPdfRequest = new DownloadPdfRequest(mContext, urlToDownload);
			// The request starts and its code is stored only once the progress dialog is showing,
			// so the dialog is up before a response handler dismisses it.
			DialogUtils.showProgressDialog(activity, new OnDialogShowingListener() {
				@Override
				public void isShowing() {
					mDownloadPdfRequestCode = PdnRequestManager.executeRequest(downloadPdfRequest);
				}
			});
		}
	}

}
