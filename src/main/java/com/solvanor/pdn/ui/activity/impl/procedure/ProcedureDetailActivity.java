/*
 * Hosts an AbstractProcedureDetailFragment for one Procedure, built from the required
 * BUNDLE_PROCEDURE extra and the optional BUNDLE_NOTIFICATION_MESSAGE extra. start packs these
 * extras and adds FLAG_ACTIVITY_NEW_TASK when the context is not an AbstractActivity.
 * getNewInstanceSimpleFragment passes both injected fields to the fragment. Reminder form results
 * are forwarded to that fragment, and the parent intent gets a fixed menu index.
 */
package com.solvanor.pdn.ui.activity.impl.procedure;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.AbstractSimpleFragmentActivity;
import com.solvanor.pdn.ui.activity.impl.reminder.ReminderFormActivity;
import com.solvanor.pdn.ui.fragment.impl.detail.AbstractProcedureDetailFragment;
import com.solvanor.pdn.ui.listener.interfaces.IUpParentIntentAction;

public class ProcedureDetailActivity extends AbstractSimpleFragmentActivity<AbstractProcedureDetailFragment> implements IUpParentIntentAction {
	/**************************************************************
	 * KEYS
	 **************************************************************/
	public static final String BUNDLE_PROCEDURE = "BUNDLE_PROCEDURE";

	/**************************************************************
	 * VARIABLES
	 **************************************************************/
	@InjectExtra(BUNDLE_PROCEDURE)
	public Procedure mProcedure;

	/**
	 * The key is written as a literal here and in start, so both must match the injector's
	 * "BUNDLE_NOTIFICATION_MESSAGE".
	 */
	@InjectExtra("BUNDLE_NOTIFICATION_MESSAGE")
	@Optional
	public String mExtraMessageToShow;

	/**************************************************************
	 * INITIALIZATION
	 **************************************************************/
	public static void start(final Context ctx, @NonNull final Procedure procedure) {
		// A null message means no extra is put, so mExtraMessageToShow stays null.
		ProcedureDetailActivity.start(ctx, procedure, null);
	}

	public static void start(final Context ctx, @NonNull final Procedure procedure, @Nullable final String extraMessageToShow) {
		final Intent intent = new Intent(ctx, ProcedureDetailActivity.class);
		intent.putExtra(BUNDLE_PROCEDURE, procedure);

		if (extraMessageToShow != null) {
			intent.putExtra("BUNDLE_NOTIFICATION_MESSAGE", extraMessageToShow);
		}

		// A start from a context that is not an activity, such as a service or receiver, needs
		// FLAG_ACTIVITY_NEW_TASK. The test is on AbstractActivity, so a plain Activity of another
		// type also gets the flag.
		if (!(ctx instanceof AbstractActivity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		ctx.startActivity(intent);
	}

	/**************************************************************
	 * OVERRIDE / IMPLEMENTS
	 **************************************************************/

	@Override
	protected void initData(boolean injectData, boolean registerEvent) {
		// Forces injectData to true and keeps the caller's registerEvent.
		super.initData(true, registerEvent);
	}

	@Override
	protected AbstractProcedureDetailFragment getNewInstanceSimpleFragment() {
		// Both fields are passed straight through, so they must be injected before the fragment is
		// created.
		return AbstractProcedureDetailFragment.newInstance(mProcedure, mExtraMessageToShow, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result reaches super first. Only REQUEST_CODE_ACTION with a non-null mFragment
		// also reaches the fragment.
		super.onActivityResult(requestCode, resultCode, data);
		// The fragment starts the reminder form with this activity, so its result is handed on here.
		if (requestCode == ReminderFormActivity.REQUEST_CODE_ACTION && mFragment != null) {
			mFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void setParentIntentParams(Intent params) {
		// Puts menu index 3 into the parent intent, whatever procedure is shown.
		params.putExtra("BUNDLE_MENU_INDEX_TO_LOAD", 3);
	}
}
