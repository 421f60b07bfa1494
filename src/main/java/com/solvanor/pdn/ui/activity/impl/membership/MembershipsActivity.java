/*
 * Hosts the memberships list in the split layout through a MembershipsSplitItem held in
 * mCurrentSplitItem. The split item is created and loaded only on a fresh start. On recreation it
 * is saved in onSaveInstanceState and rebuilt in onRestoreInstanceState from the same bundle.
 */
package com.solvanor.pdn.ui.activity.impl.membership;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.AbstractSplitActivity;
import com.solvanor.pdn.ui.split_item.impl.MembershipsSplitItem;

public class MembershipsActivity extends AbstractSplitActivity<MembershipsSplitItem>
{
    public static void start(final AbstractActivity activity)
    {
        final Intent intent = getIntent(activity, false);

        activity.startActivity(intent);
    }

    public static Intent getIntent(final Context context, final boolean clearTop)
    {
        final Intent intent = new Intent(context, MembershipsActivity.class);

        // NEW_TASK is added for non-activity contexts, which need it, and also whenever clearTop
        // is requested.
        if (! (context instanceof AbstractActivity) || clearTop)
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // For example, getIntent(activity, true) gets both NEW_TASK and CLEAR_TOP, while start
        // always passes false, so from an AbstractActivity the intent carries no flags.
        if (clearTop)
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState)
    {
        // The split item writes its own fragment state into outState before the superclass saves
        // the rest.
        if (mCurrentSplitItem != null)
        {
            final FragmentManager fragmentManager = getSupportFragmentManager();

            mCurrentSplitItem.onSaveSplitItem(fragmentManager, outState);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull final Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        final FragmentManager fragmentManager = getSupportFragmentManager();

        // Rebuilt after super has restored, from the same bundle that onSaveInstanceState wrote
        // to.
        mCurrentSplitItem = MembershipsSplitItem.createFromInstanceState(this, fragmentManager, savedInstanceState);
    }

    @Override
    protected void initUI(final boolean bind, final boolean enableUpAction, final boolean loginIsNeeded, @Nullable final String title)
    {
        super.initUI(true, true, loginIsNeeded, getString(R.string.memberships_title));

        // Both checks keep a restored or existing split item from being replaced; a new one is
        // created only when nothing was saved.
        if ((mCurrentSplitItem == null) && (getSavedInstantState() == null))
        {
            mCurrentSplitItem = new MembershipsSplitItem();
            loadSplitItem(mCurrentSplitItem);
        }
    }

    @Override
    protected int getContentViewLayoutResId()
    {
        return R.layout.activity_split;
    }
}
