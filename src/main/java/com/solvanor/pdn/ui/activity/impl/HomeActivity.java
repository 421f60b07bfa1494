/*
 * Runs the main tabbed screen: a tab bar picks which split item fills the panes, and a left drawer
 * is toggled from the action bar. Launch extras and push fields are gathered in onNewIntent and by
 * Dart injection, then used once in onPostResume, which picks a tab index, refreshes the title and
 * may offer a document re-upload. A tab click goes through onClickToTabBarItem to loadItem, which
 * builds the split item with PdnTabBarView.createSplitItem. On back, the drawer is closed first,
 * then the split item may consume the press, and otherwise the client user and authentication are
 * cleared before the default back handling. The current split item is saved and rebuilt by its
 * simple class name across instance state.
 */
package com.solvanor.pdn.ui.activity.impl;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.solvanor.pdn.R;
import com.solvanor.pdn.application.PdnActivityLifecycleCallbacks;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.document.manager.PdnDocumentManager;
import com.solvanor.pdn.document.manager.data.DocumentToUpload;
import com.solvanor.pdn.helper.rating.PdnRatingHelper;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.AbstractSplitActivity;
import com.solvanor.pdn.ui.activity.impl.reminder.ReminderFormActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnSimpleDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.event.ShowHomeProcedureEvent;
import com.solvanor.pdn.ui.event.ShowHomeProfileEvent;
import com.solvanor.pdn.ui.fragment.impl.detail.AbstractProcedureDetailFragment;
import com.solvanor.pdn.ui.listener.interfaces.ITabBarListener;
import com.solvanor.pdn.ui.split_item.AbstractSplitItem;
import com.solvanor.pdn.ui.split_item.impl.DocumentsSplitItem;
import com.solvanor.pdn.ui.split_item.impl.ProceduresSplitItem;
import com.solvanor.pdn.ui.split_item.impl.ProfileSplitItem;
import com.solvanor.pdn.ui.split_item.impl.SharesSplitItem;
import com.solvanor.pdn.ui.split_item.impl.TimelineSplitItem;
import com.solvanor.pdn.ui.view.PdnTabBarView;
import com.solvanor.pdn.ui.widget.PdnDrawerLayout;

public class HomeActivity extends AbstractSplitActivity<AbstractSplitItem> implements ITabBarListener {

    public static final String BUNDLE_ROOT_FOLDER_ID = "BUNDLE_ROOT_FOLDER_ID";
    public static final String BUNDLE_MENU_INDEX_TO_LOAD = "BUNDLE_MENU_INDEX_TO_LOAD";
    public static final String BUNDLE_RESET_CURRENT_FRAGMENT = "BUNDLE_RESET_CURRENT_FRAGMENT";
    /**
     * This key and the next are read by hand in onNewIntent, not by Dart injection.
     */
    public static final String BUNDLE_PUSH_ID_CARD_VERIFIED = "BUNDLE_PUSH_ID_CARD_VERIFIED";
    public static final String BUNDLE_PUSH_DOCUMENT_STATUS_ORDINAL = "BUNDLE_PUSH_DOCUMENT_STATUS_ORDINAL";
    public static final String BUNDLE_DOCUMENT_TO_UPLOAD_AGAIN = "BUNDLE_DOCUMENT_TO_UPLOAD_AGAIN";
    /**
     * The key's stored value, BUNDLE_SAVE_SPLIT_ITEM, differs from the constant's name; only the
     * simple class name of the split item is saved under it.
     */
    public static final String BUNDLE_SAVE_SPLIT_ITEM_CLASS_NAME = "BUNDLE_SAVE_SPLIT_ITEM";

    @Bind(R.id.drawerLayout)
    PdnDrawerLayout mDrawerLayout;
    @Bind(R.id.leftMenu)
    LinearLayout leftLinearLayout;
    @Bind(R.id.tabBarView)
    PdnTabBarView mTabBarView;

    /**
     * Created in initUI; onPostCreate, onConfigurationChanged and onOptionsItemSelected
     * dereference it, so initUI must run before them.
     */
    private ActionBarDrawerToggle mDrawerToggleListener;

    @InjectExtra(BUNDLE_ROOT_FOLDER_ID)
    @Optional
    public String mFolderIdToDisplay;
    /**
     * getIntent always writes this key, with -1 meaning that no tab is requested.
     */
    @InjectExtra(BUNDLE_MENU_INDEX_TO_LOAD)
    @Optional
    public int mMenuIndexToLoad;
    @InjectExtra(BUNDLE_RESET_CURRENT_FRAGMENT)
    @Optional
    public boolean mResetCurrentFragment;
    @InjectExtra(BUNDLE_DOCUMENT_TO_UPLOAD_AGAIN)
    @Optional
    public DocumentToUpload documentToUploadAgainAfterFailed;

    /**
     * Set by onNewIntent; onPostResume reads it and resets it to null after it has been handled.
     */
    private Document.VerificationStatus pushDocumentVerificationStatus;
    private boolean pushIdCardVerified;

    public static void start(final AbstractActivity context) {
        // -1 asks for no particular tab, and false keeps the current fragment.
        HomeActivity.start(context, null, -1, false);
    }

    public static void start(final AbstractActivity context,
                             @Nullable final String folderIdToDisplay,
                             final int displayMenuItemIndex,
                             final boolean resetCurrentFragment) {
        context.startActivity(HomeActivity.getIntent(context, folderIdToDisplay, displayMenuItemIndex, resetCurrentFragment));
    }

    public static Intent getIntent(final Context context) {
        return HomeActivity.getIntent(context, null, -1, false);
    }

    private static Intent getIntent(final Context context,
                                    @Nullable final String folderIdToDisplay,
                                    final int displayMenuItemIndex,
                                    final boolean resetCurrentFragment) {
        final Intent intent = new Intent(context, HomeActivity.class);

        // A null or empty id is left out, so the extra stays absent and the receiving field keeps
        // its prior value.
        if (!TextUtils.isEmpty(folderIdToDisplay)) {
            intent.putExtra(BUNDLE_ROOT_FOLDER_ID, folderIdToDisplay);
        }

        intent.putExtra(BUNDLE_MENU_INDEX_TO_LOAD, displayMenuItemIndex);
        intent.putExtra(BUNDLE_RESET_CURRENT_FRAGMENT, resetCurrentFragment);

        // NEW_TASK lets a non-activity context start it, and CLEAR_TOP removes activities above an
        // existing HomeActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /* Override public methods */
    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after restore so the drawer indicator matches whether the drawer is open.
        mDrawerToggleListener.syncState();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggleListener.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Handles back in this order: an open drawer is closed; otherwise the split item may
        // consume the press; and only then does the app close.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else if (mCurrentSplitItem != null) {

            final boolean consumed = mCurrentSplitItem.onBackPressed();
            if (!consumed) {
                // While documents are processing, the user confirms first, because confirming
                // cancels the uploads.
                if (PdnDocumentManager.processingIsInProgress()) {
                    showCloseAppDialog();
                } else {
                    closeApp();
                }
            }
        } else {
            closeApp();
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {

            // One branch at most runs per intent: a status ordinal wins over a folder id, which
            // wins over the id card flag.
            if (intent.hasExtra(BUNDLE_PUSH_DOCUMENT_STATUS_ORDINAL)) {
                // A missing value defaults to 0, the first enum constant; an ordinal outside the
                // enum's range makes the array lookup below throw.
                final int documentStatusOrdinal = intent.getIntExtra(BUNDLE_PUSH_DOCUMENT_STATUS_ORDINAL, 0);
                pushDocumentVerificationStatus = Document.VerificationStatus.values()[documentStatusOrdinal];

            } else if (intent.hasExtra(BUNDLE_ROOT_FOLDER_ID)) {
                mFolderIdToDisplay = intent.getStringExtra(BUNDLE_ROOT_FOLDER_ID);
            } else if (intent.hasExtra(BUNDLE_PUSH_ID_CARD_VERIFIED)) {
                pushIdCardVerified = intent.getBooleanExtra(BUNDLE_PUSH_ID_CARD_VERIFIED, false);
            }

            // Re-reads the four annotated extras from the new intent and overwrites each field
            // only for the keys present, so a folder id given here is set both above and here.
            Dart.inject(this, intent.getExtras());
        }

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The procedure detail of the right pane starts the reminder form with this activity, so
        // its result is handed on here.
        final Fragment detail = getSupportFragmentManager().findFragmentById(R.id.rightContainer);
        // Other request codes, or a right pane holding any other fragment, are not forwarded.
        if (requestCode == ReminderFormActivity.REQUEST_CODE_ACTION && detail instanceof AbstractProcedureDetailFragment) {
            detail.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Nothing is selected while a login is launched, and the pending fields stay set for a
        // later resume.
        if (!isLoginLaunched()) {
            int newIndexToSelect = -1;

            // Pending values are used in priority order only while the timeline timeout is not
            // over. For example, a REJECTED push gives index 3, and a folder id alone gives 1.
            // mFolderIdToDisplay is not cleared here; loadItem clears it.
            if (!PdnActivityLifecycleCallbacks.timelineTimeoutIsOver()) {
                if (pushDocumentVerificationStatus != null) {
                    newIndexToSelect = treatVerificationStatus();
                    pushDocumentVerificationStatus = null;
                } else if (pushIdCardVerified) {
                    newIndexToSelect = 0;
                    pushIdCardVerified = false;
                } else if (mFolderIdToDisplay != null) {
                    newIndexToSelect = 1;
                } else if (mMenuIndexToLoad != -1) {
                    newIndexToSelect = mMenuIndexToLoad;
                    mMenuIndexToLoad = -1;
                }
            }

            // -1 means nothing is pending, and only then can a reset request force the default
            // tab.
            if (newIndexToSelect != -1) {
                mTabBarView.selectItem(newIndexToSelect);
            } else if (mResetCurrentFragment) {
                mTabBarView.selectAndForceDefaultItem();

                // Both the extra and the field are cleared so a later resume does not reset the
                // tab again.
                getIntent().removeExtra(BUNDLE_RESET_CURRENT_FRAGMENT);
                mResetCurrentFragment = false;
            }

            setTitleAndActionBarTitle(mTabBarView.getSelectedItemTitle());
            // Runs on each resume that passes the login check, prompting only while a failed
            // document is still pending.
            uploadAgainAfterFailedIdNeeded();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {

        if (mCurrentSplitItem != null) {
            final FragmentManager manager = getSupportFragmentManager();
            // The split item writes its own state into the same bundle before its class name is
            // recorded.
            mCurrentSplitItem.onSaveSplitItem(manager, outState);
            outState.putString(BUNDLE_SAVE_SPLIT_ITEM_CLASS_NAME, mCurrentSplitItem.getClass().getSimpleName());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(final @NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        final FragmentManager manager = getSupportFragmentManager();

        // A true reset flag skips restoring the split item, so the tab selection decides what to
        // show.
        mResetCurrentFragment = savedInstanceState.getBoolean(BUNDLE_RESET_CURRENT_FRAGMENT, false);
        final String splitItemClassName = savedInstanceState.getString(BUNDLE_SAVE_SPLIT_ITEM_CLASS_NAME);
        // An empty or missing class name restores nothing and leaves mCurrentSplitItem unchanged.
        if (!mResetCurrentFragment && !TextUtils.isEmpty(splitItemClassName)) {

            if (splitItemClassName.equals(ProfileSplitItem.class.getSimpleName())) {
                mCurrentSplitItem = ProfileSplitItem.createFromInstanceState(manager, savedInstanceState);
            } else if (splitItemClassName.equals(DocumentsSplitItem.class.getSimpleName())) {
                mCurrentSplitItem = DocumentsSplitItem.createFromInstanceState(this, manager, savedInstanceState);
            } else if (splitItemClassName.equals(TimelineSplitItem.class.getSimpleName())) {
                mCurrentSplitItem = TimelineSplitItem.createFromInstanceState(manager, savedInstanceState);
            } else if (splitItemClassName.equals(ProceduresSplitItem.class.getSimpleName())) {
                mCurrentSplitItem = ProceduresSplitItem.createFromInstanceState(this, manager, savedInstanceState);
            } else {
                // Any other non-empty name falls through to a shares split item.
                mCurrentSplitItem = SharesSplitItem.createFromInstanceState(this, manager, savedInstanceState);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The drawer toggle gets the event first; it consumes the home button tap and opens or
        // closes the drawer.
        final boolean consumed = mDrawerToggleListener.onOptionsItemSelected(item);

        return consumed || super.onOptionsItemSelected(item);
    }

    /* Override protected methods */
    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initData(final boolean injectData, final boolean registerEvent) {
        // Passes true for both flags, whatever the caller gave, before the rating check begins.
        super.initData(true, true);
        PdnRatingHelper.startChecking(this);
    }

    @Override
    protected void initUI(final boolean bind,
                          final boolean enableUpAction,
                          final boolean loginIsNeeded,
                          @Nullable final String actionBarTitle) {

        // Passes fixed arguments: bind, no up action and login needed. The home button is then
        // turned on below so the drawer toggle can use it.
        super.initUI(true, false, true, actionBarTitle);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Created after super.initUI, which receives bind=true, because it needs mDrawerLayout.
        mDrawerToggleListener = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_menu_open, R.string.drawer_menu_close);

        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        // The click listener is registered before the default selection below.
        mTabBarView.setClickItemListener(this);

        // The default tab is forced only on a fresh start; a restored launch keeps the split item
        // rebuilt in onRestoreInstanceState.
        if (mCurrentSplitItem == null && getSavedInstantState() == null) {
            mTabBarView.selectAndForceDefaultItem();
        }
    }

    @Override
    public void onClickToTabBarItem(final int itemIndex) {
        loadItem(itemIndex);
    }

    /* EventBus */
    public void onEventMainThread(ShowHomeProfileEvent event) {

        // The null check covers events that arrive while the tab bar is not bound. Index 0 is the
        // same tab onPostResume selects after an id card push.
        if (mTabBarView != null) {
            mTabBarView.selectItem(0);
        }
    }

    public void onEventMainThread(ShowHomeProcedureEvent event) {
        if (mTabBarView != null) {
            // Index 3 is the same tab that treatVerificationStatus picks for a REJECTED status.
            mTabBarView.selectItem(3);
        }
    }

    /* Private methods */
    private void loadItem(int newItemIndex) {
        String params = null;

        // A pending folder id overrides the clicked tab. For example, a click on tab 2 with folder
        // "abc" pending loads item 1 with params "abc", then clears the id so the next click loads
        // normally.
        if (!TextUtils.isEmpty(mFolderIdToDisplay)) {
            params = mFolderIdToDisplay;
            newItemIndex = 1;

            mFolderIdToDisplay = null;
        }

        final AbstractSplitItem newSplitItem = PdnTabBarView.createSplitItem(newItemIndex, params);
        // A null split item loads nothing, but the title is still refreshed.
        if (newSplitItem != null) {
            loadSplitItem(newSplitItem);
        }

        setTitleAndActionBarTitle(mTabBarView.getSelectedItemTitle());
    }

    private int treatVerificationStatus() {
        int errorMessage;
        int indexToSelect;

        // EXPIRED maps to index 1 and REJECTED to index 3. Any other status maps to index 1 with
        // the unreadable message. An error dialog is shown in every case.
        if (pushDocumentVerificationStatus == Document.VerificationStatus.EXPIRED) {
            indexToSelect = 1;
            errorMessage = R.string.notification_id_control_failed_expired_message;
        } else if (pushDocumentVerificationStatus == Document.VerificationStatus.REJECTED) {
            indexToSelect = 3;
            errorMessage = R.string.document_id_control_failure_error;
        } else {
            indexToSelect = 1;
            errorMessage = R.string.notification_id_control_failed_unreadable_message;
        }

        PdnSimpleDialogFragment.showError(this, getString(errorMessage));
        return indexToSelect;
    }

    private void showCloseAppDialog() {
        PdnChoiceDialogFragment.showConfirmation(this, getString(R.string.home_close_app), new OnDialogClickListener() {
            @Override
            public void onClick(final DialogFragment dialogFragment) {
                // Confirming cancels the uploads in progress before closing.
                PdnDocumentManager.cancelUploads();
                closeApp();
            }
        });
    }

    private void closeApp() {
        // The user and authentication are cleared before the default back handling finishes the
        // activity.
        PdnClient.setUser(null);
        PdnClient.resetAuthentication();
        super.onBackPressed();
    }

    private void uploadAgainAfterFailedIdNeeded() {
        if (documentToUploadAgainAfterFailed != null) {

            // Confirming re-uploads the document for the current client user, and the second
            // listener only discards it. Both paths then clear the pending document.
            PdnChoiceDialogFragment.showConfirmation(this, getString(R.string.home_upload_again_confirmation_document_android, documentToUploadAgainAfterFailed.getDocumentName()), new OnDialogClickListener() {
                @Override
                public void onClick(final DialogFragment dialogFragment) {
                    PdnDocumentManager.uploadDocument(PdnClient.getUser(), documentToUploadAgainAfterFailed);
                    clearDocumentToUpload();
                }
            }, new OnDialogClickListener() {
                @Override
                public void onClick(final DialogFragment dialogFragment) {
                    clearDocumentToUpload();
                }
            });
        }
    }

    private void clearDocumentToUpload() {
        documentToUploadAgainAfterFailed = null;
        // The extra is removed along with the field so the pending document is not injected and
        // offered again.
        getIntent().removeExtra(BUNDLE_DOCUMENT_TO_UPLOAD_AGAIN);
    }
}
