/*
 * Lets the user pick a folder for a sender's membership, showing a document-tree fragment under a
 * header built from the injected sender. It has two modes, chosen by isStartedForResult. When
 * launched through startForResult, submit hands the current folder back to the caller under
 * BUNDLE_RESULT_FOLDER; otherwise submit opens MembershipFormActivity with the sender and that
 * folder. initData creates the fragment that initUI then places in the container, and the
 * add-folder menu item forwards to that same fragment.
 */
package com.solvanor.pdn.ui.activity.impl.membership;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.OnClick;

import com.f2prateek.dart.InjectExtra;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.data.sender.Sender;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.AbstractTreeDocumentsActivity;
import com.solvanor.pdn.ui.fragment.AbstractFragment;
import com.solvanor.pdn.ui.fragment.impl.TreeDocumentsFragment;
import com.solvanor.pdn.ui.view.membership.MembershipHeaderView;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.FragmentManagerUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

public class MembershipChooseFolderActivity extends AbstractTreeDocumentsActivity
{
    public static final String BUNDLE_SENDER = "BUNDLE_SENDER";
    /**
     * Request code passed to both startActivityForResult paths in startForResult.
     */
    public static final int REQUEST_CODE_ACTION = 130;
    public static final String BUNDLE_RESULT_FOLDER = "BUNDLE_RESULT_FOLDER";

    @InjectExtra(BUNDLE_SENDER)
    public Sender mSender;

    @Bind(R.id.membershipHeaderView)
    MembershipHeaderView mMembershipHeaderView;

    @Bind(R.id.headerTextView)
    PdnTextView headerTextView;

    public static void startForResult(final AbstractActivity parent, final AbstractFragment fragment, final Sender sender,
                                      final Membership.MembershipStatus currentStatus)
    {
        // The analytics tag is sent before the intent is built, and it carries the membership
        // status the caller passes in.
        XitiManager.Builder.makeTag(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS,
                "Mes_organismes::Organismes_consultation::Organismes_collectes::Modifier_le_dossier_associe::Selection_dossier")
                .addMembershipStatus(currentStatus).send();

        final Intent intent = new Intent(parent.getApplicationContext(), MembershipChooseFolderActivity.class);
        intent.putExtra(BUNDLE_SENDER, sender);

        // With a fragment, the result is delivered to that fragment's onActivityResult; with a
        // null fragment, it goes to the parent activity.
        if (fragment != null)
        {
            fragment.startActivityForResult(intent, REQUEST_CODE_ACTION);
        }
        else
        {
            parent.startActivityForResult(intent, REQUEST_CODE_ACTION);
        }
    }

    @Override
    protected int getContentViewLayoutResId()
    {
        return R.layout.activity_membership_choose_folder;
    }

    @Override
    protected void initData(final boolean injectData, final boolean registerEvent)
    {
        // The incoming flags are ignored: the parent always gets true and false.
        super.initData(true, false);

        // Created here but not yet shown; initUI, the menu handler and the submit handler all use
        // this instance, so initData has to run before them.
        mTreeDocumentsFragment = TreeDocumentsFragment.newInstance(false, false);
    }

    @Override
    protected void initUI(final boolean bind, final boolean enableUpAction, final boolean loginIsNeeded, @Nullable final String title)
    {
        // mSender must already be injected here, since both the title and the header text are
        // built from its capitalized name.
        super.initUI(true, enableUpAction, loginIsNeeded, getString(R.string.accessibility_membership_opening_label_android, mSender.getCapitalizeName()));

        mMembershipHeaderView.init(this, mSender);
        headerTextView.setText(getString(R.string.membership_choice_folder_header_android, mSender.getCapitalizeName()));

        // Replace fragment
        FragmentManagerUtils.replaceFragment(this, R.id.fragmentContainer, mTreeDocumentsFragment);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        getMenuInflater().inflate(R.menu.activity_membership_choose_folder, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        boolean callSuper = true;
        final int menuItemSelected = item.getItemId();

        // Adding a folder is delegated to the tree fragment, and setting callSuper to false makes
        // the method report the event as consumed.
        if (menuItemSelected == R.id.menu_action_add_folder)
        {
            mTreeDocumentsFragment.addFolder(true);
            callSuper = false;
        }

        if (callSuper)
        {
            // For any other item the result is simply super's return value, because callSuper is
            // inverted here and inverted back on return.
            callSuper = ! super.onOptionsItemSelected(item);
        }

        return ! callSuper;
    }

    @OnClick(R.id.submitButton)
    public void onClickToSubmit()
    {
        // When not started for result, this is the add-membership flow: it continues to the form
        // with the sender and the folder currently selected in the tree.
        if (! isStartedForResult())
        {
            // User click on submit for add new membership
            final XitiManager xitiManager = XitiManager.getInstance();
            xitiManager.sendClick(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS,
                    "Adherer_a_un_organisme::Organisme_collecte::Selection_dossier::Adherer_a_l_organisme");

            MembershipFormActivity.start(this, mSender, mTreeDocumentsFragment.getCurrentFolder());
        }
        else
        {
            // User click on submit for edit membership
            final XitiManager xitiManager = XitiManager.getInstance();
            xitiManager.sendClick(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS,
                    "Mes_organismes::Organisme_route::Selection_dossier::Valider");

            // The edit flow instead returns the selected folder to the caller with RESULT_OK.
            final Intent intent = new Intent();
            intent.putExtra(BUNDLE_RESULT_FOLDER, mTreeDocumentsFragment.getCurrentFolder());
            setResult(RESULT_OK, intent);
        }

        // The activity finishes in both branches, so in the add flow the form takes this screen's
        // place rather than stacking on top of it.
        finish();
    }
}
