/*
 * Shows a sender membership form and picks a collected or routed form view from the sender's
 * collected flag. newInstance stores the membership, sender and folder as arguments, which are
 * later injected into the fields. initData derives the sender pid, and initUI sets the title from
 * the header view and inflates the matching stub. reloadData asks for the sender by pid, and the
 * matching success event reaches updateData, which copies the lost-password URL and refreshes the
 * form view in use. The form views call back through the finish and intent listener methods.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.folder.Folder;
import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.data.sender.Sender;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.sender.GetSenderRequest;
import com.solvanor.pdn.ui.fragment.AbstractSplitViewDetailFragment;
import com.solvanor.pdn.ui.listener.interfaces.IFinishableListener;
import com.solvanor.pdn.ui.listener.interfaces.ILoadedData;
import com.solvanor.pdn.ui.view.membership.MembershipHeaderView;
import com.solvanor.pdn.ui.view.membership.collected.CollectedMembershipFormView;
import com.solvanor.pdn.ui.view.membership.routed.RoutedMembershipFormView;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;
import com.solvanor.pdn.xiti.tag.XitiUtilsTag;

public abstract class AbstractMembershipFormFragment extends AbstractSplitViewDetailFragment
		implements ILoadedData<Sender>, IFinishableListener {

	/**
	 * These keys must match the keys the extra injector reads.
	 */
	private static final String BUNDLE_MEMBERSHIP = "BUNDLE_MEMBERSHIP";
	private static final String BUNDLE_SENDER = "BUNDLE_SENDER";
	private static final String BUNDLE_FOLDER = "BUNDLE_FOLDER";

	/////////////
	// IBinder //
	/////////////

	@Bind(R.id.membershipHeaderView)
	MembershipHeaderView mMembershipHeaderView;

	//////////////
	// DATA //
	//////////////

	@InjectExtra(BUNDLE_FOLDER)
	@Optional
	public Folder mFolder;

	/**
	 * This extra is required, so injection throws without it. initUIwithContent also reads it with
	 * no null check.
	 */
	@InjectExtra(BUNDLE_SENDER)
	public Sender mSender;

	@InjectExtra(BUNDLE_MEMBERSHIP)
	@Optional
	public Membership mMembership;

	@Bind(R.id.routedMembershipViewStub)
	ViewStub mRoutedMembershipViewStub;

	@Bind(R.id.collectedMembershipViewStub)
	ViewStub mCollectedMembershipViewStub;

	/**
	 * Only the form view whose stub was inflated gets set, and the other stays null. updateData
	 * relies on this to tell which form is showing.
	 */
	RoutedMembershipFormView mRoutedMembershipFormView;

	CollectedMembershipFormView mCollectedMembershipFormView;
	/**
	 * The pid for reloadData. When it is null or empty, no request is made.
	 */
	private String mPid;

	///////////////
	// OVERRIDE //
	///////////////

	public static AbstractMembershipFormFragment newInstance(@NonNull Membership membership, boolean isSplitView) {
		// Uses the membership's own sender and passes no folder.
		return newInstance(membership, membership.sender, null, isSplitView);
	}

	public static AbstractMembershipFormFragment newInstance(@Nullable Membership membership, @NonNull Sender sender, @Nullable Folder folder, boolean isSplitView) {
		Bundle aBundle = new Bundle();

		aBundle.putBoolean("BUNDLE_IS_SPLITVIEW_DETAIL", isSplitView);
		aBundle.putParcelable(BUNDLE_MEMBERSHIP, membership);
		aBundle.putParcelable(BUNDLE_SENDER, sender);
		aBundle.putParcelable(BUNDLE_FOLDER, folder);
		// The split-view flag picks the tablet or the smartphone subclass and is also stored in
		// the arguments.
		AbstractMembershipFormFragment fragment = isSplitView ? new MembershipFormTabletFragment() : new MembershipFormSmartphoneFragment();
		fragment.setArguments(aBundle);

		return fragment;

	}

	@Override
	public void onPdnPrepareOptionsMenu(final Menu menu) {

		// Cancel appears only for a collected sender with an existing membership, and refresh is
		// always hidden. For example, a routed sender with a membership hides both.
		boolean canDeleteMembership = mSender != null && mSender.collected && mMembership != null;

		final MenuItem cancelMenuItem = menu.findItem(R.id.cancel_membership);
		final MenuItem refreshMenuItem = menu.findItem(R.id.refresh_collect);

		cancelMenuItem.setVisible(canDeleteMembership);
		refreshMenuItem.setVisible(false);

		super.onPdnPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean consumed = false;
		switch (item.getItemId()) {
		case R.id.cancel_membership:
			// Deletion is handed to the collected form view.
			mCollectedMembershipFormView.clickOnDelete();
			consumed = true;
			break;

		default:
			consumed = super.onOptionsItemSelected(item);
			break;
		}

		return consumed;
	}

	@Override
	public int getMenuResId() {
		return R.menu.fragment_membership_detail;
	}

	@Override
	protected void initData(boolean service, boolean eventBus) {
		// The parent always gets true for both flags, whatever is passed in.
		super.initData(true, true);
		mPid = null;

		// The membership's sender pid wins over mSender's when both exist.
		if (mMembership != null) {
			mPid = mMembership.sender.pid;
		} else if (mSender != null) {
			mPid = mSender.pid;
		}
	}

	@Override
	protected void initUI(boolean bindUI, @Nullable String nullTitle) {
		super.initUI(true, nullTitle);
		String membershipTitle = getString(R.string.membership_form_title);

		// The header view's init returns the title. With neither object, the resource string is
		// kept.
		if (mMembership != null) {
			membershipTitle = mMembershipHeaderView.init(mParentActivity, mMembership);
		} else if (mSender != null) {
			membershipTitle = mMembershipHeaderView.init(mParentActivity, mSender);
		}

		setTitleAndActionBarTitle(membershipTitle);

		initUIwithContent();

	}

	public void initUIwithContent() {

		if (mSender.collected) {
			// Inflation is skipped when the stub already reports VISIBLE.
			if (mCollectedMembershipViewStub.getVisibility() != View.VISIBLE) {
				mCollectedMembershipViewStub.inflate();
			}
			mCollectedMembershipFormView = (CollectedMembershipFormView) ButterKnife.findById(getActivity(), R.id.collectedMembershipFormView);
			mCollectedMembershipFormView.init(mParentActivity, mSender, mMembership, mFolder);
			mCollectedMembershipFormView.setClickItemListener(this);

			XitiManager.getInstance().sendTag(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS,
					"Mes_organismes::Recevoir_mes_documents::Organismes_collectes::Page_organisme_ajout_collecte");
		} else {

			if (mRoutedMembershipViewStub.getVisibility() != View.VISIBLE) {
				mRoutedMembershipViewStub.inflate();
			}
			mRoutedMembershipFormView = (RoutedMembershipFormView) ButterKnife.findById(mParentActivity, R.id.routedMembershipFormView);
			mRoutedMembershipFormView.setFinishableListener(this);

			// Here the routed form is initialised only for HR senders. Otherwise init happens in
			// updateData after the sender reload, with the membership.
			if (mSender.isRh()) {
				mRoutedMembershipFormView.init(mParentActivity, mMembershipHeaderView, mSender, null);
			}

			XitiUtilsTag.sentTagIfSenderRhIsNeeded(mSender.isRh());
		}
	}

	@Override
	public void reloadData(boolean force) {
		// Sends at most one request. -1 means none has been issued, and the code is kept
		// afterwards.
		if (!TextUtils.isEmpty(mPid) && mGetSenderRequestCode == -1) {
			mGetSenderRequestCode = PdnRequestManager.executeRequest(new GetSenderRequest(mPid));
		}
	}

	@Override
	public void updateData(@NonNull Sender sender) {
		// The URL goes onto the sender when present, and onto the membership only without one.
		if (mSender != null) {
			mSender.urlLostPassword = sender.urlLostPassword;
		} else if (mMembership != null) {
			mMembership.urlLostPassword = sender.urlLostPassword;
		}

		if (mCollectedMembershipFormView != null) {
			mCollectedMembershipFormView.updateSenderInformation(mSender);
		} else if (mRoutedMembershipFormView != null) {
			// Re-registers the listener and re-initialises the routed form, now with the
			// membership.
			mRoutedMembershipFormView.setFinishableListener(this);
			mRoutedMembershipFormView.init(mParentActivity, mMembershipHeaderView, mSender, mMembership);
		}

	}

	///////////////////////////
	// FINISHABLE //
	///////////////////////////

	@Override
	public void onFinishOrUnselect(boolean reloadLeftSide) {
		// A result is set only for a start-for-result: RESULT_OK when the left side should reload,
		// RESULT_CANCELED otherwise.
		if (mParentActivity.isStartedForResult()) {
			mParentActivity.setResult(reloadLeftSide ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
		}

		finishOrUnselect(reloadLeftSide);
	}

	//////////////////////
	// INTENT //
	//////////////////////

	@Override
	public void onStartIntentOrUnselect(Intent intent) {
		startIntentOrUnSelect(intent);
	}

	///////////////
	// SERVICES //
	///////////////

	//Sender
	private int mGetSenderRequestCode = -1;

	public void onEventMainThread(final GetSenderRequest.SuccessEvent event) {
		// Success events from other requests are ignored.
		if (event.isSame(mGetSenderRequestCode)) {
			updateData(event.getSender());
		}
	}

}
