/*
 * Opens the membership form fragment, either for an existing membership or for a new one. The
 * public start and startForResult methods all go through getIntent, which always writes all three
 * extras and passes null for those that do not apply. getNewInstanceSimpleFragment then picks the
 * fragment factory according to whether mMembership was supplied.
 */
package com.solvanor.pdn.ui.activity.impl.membership;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.solvanor.pdn.data.file.folder.Folder;
import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.data.sender.Sender;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.AbstractSimpleFragmentActivity;
import com.solvanor.pdn.ui.fragment.impl.detail.AbstractMembershipFormFragment;

public class MembershipFormActivity extends AbstractSimpleFragmentActivity<AbstractMembershipFormFragment>
{
    /**
     * Request code used only by startForResult.
     */
    public static final int REQUEST_CODE = 29021;

    private static final String BUNDLE_MEMBERSHIP = "BUNDLE_MEMBERSHIP";
    private static final String BUNDLE_SENDER = "BUNDLE_SENDER";
    private static final String BUNDLE_FOLDER = "BUNDLE_FOLDER";

    @InjectExtra(BUNDLE_MEMBERSHIP)
    @Optional
    public Membership mMembership;

    @InjectExtra(BUNDLE_SENDER)
    public Sender mSender;

    @InjectExtra(BUNDLE_FOLDER)
    @Optional
    public Folder mFolder;

    public static void start(final Context context, @NonNull final Membership membership)
    {
        // The sender is taken from the membership itself, so this overload needs only the
        // membership; the folder is left null.
        final Intent intent = getIntent(context, membership.sender, membership, null);

        context.startActivity(intent);
    }

    public static void start(final Context context, @NonNull final Sender sender, @Nullable final Folder folder)
    {
        final Intent intent = getIntent(context, sender, null, folder);

        context.startActivity(intent);
    }

    public static void startForResult(final AbstractActivity parent, @NonNull final Sender sender, @Nullable final Folder folder)
    {
        final Intent intent = getIntent(parent, sender, null, folder);

        parent.startActivityForResult(intent, REQUEST_CODE);
    }

    private static Intent getIntent(final Context context, @NonNull final Sender sender, @Nullable final Membership membership,
                                    final Folder folder)
    {
        final Intent intent = new Intent(context, MembershipFormActivity.class);
        // Null values are still written. On the receiving side the optional membership and folder
        // extras then stay unset, while the sender must be non-null or injection throws.
        intent.putExtra(BUNDLE_MEMBERSHIP, membership);
        intent.putExtra(BUNDLE_SENDER, sender);
        intent.putExtra(BUNDLE_FOLDER, folder);

        // Non-activity contexts need FLAG_ACTIVITY_NEW_TASK to start an activity; setFlags
        // replaces any flags already on the intent, and a fresh Intent has none.
        if (! (context instanceof AbstractActivity))
        {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void initData(final boolean injectData, final boolean registerEvent)
    {
        // The first flag is always forced to true; registerEvent is passed through.
        super.initData(true, registerEvent);
    }

    @Override
    protected AbstractMembershipFormFragment getNewInstanceSimpleFragment()
    {
        final AbstractMembershipFormFragment fragment;
        // Opened from MembershipsFragment for a FORM membership, mMembership is set and the
        // existing-membership factory is used. Opened from the folder chooser, it is null, so the
        // sender-and-folder factory is used.
        if (mMembership != null)
        {
            // Form for an existing membership
            fragment = AbstractMembershipFormFragment.newInstance(mMembership, false);
        }
        else
        {
            // Form for a new membership with the sender and the optional chosen folder
            fragment = AbstractMembershipFormFragment.newInstance(null, mSender, mFolder, false);
        }

        return fragment;
    }
}
