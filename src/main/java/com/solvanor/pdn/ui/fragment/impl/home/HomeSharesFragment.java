/*
 * Shows the user's shares in a RecyclerView and lets them open, select and delete them. A load
 * request is sent through PdnRequestManager, and its result comes back through the
 * onEventMainThread handlers, which fill the adapter and update the empty view. A long click, or a
 * tap while the action mode is shown, toggles selection and the contextual action mode, whose
 * delete action leads to a confirmation dialog, then a progress dialog, then a delete request. A
 * successful delete reloads the list. initUI uses the action mode built in initData, so initData
 * has to run first.
 */
package com.solvanor.pdn.ui.fragment.impl.home;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.share.ShareData;
import com.solvanor.pdn.data.share.ShareDataAndDocuments;
import com.solvanor.pdn.data.share.WithDocuments;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.share.DeleteShareRequest;
import com.solvanor.pdn.network.request.impl.share.GetWithDocumentsRequest;
import com.solvanor.pdn.preference.manager.PdnPreferenceManager;
import com.solvanor.pdn.ui.action_mode.AbstractPdnActionMode;
import com.solvanor.pdn.ui.action_mode.impl.SharingsActionMode;
import com.solvanor.pdn.ui.activity.impl.SearchActivity;
import com.solvanor.pdn.ui.activity.impl.help.contextual.ContextualHelpActivity;
import com.solvanor.pdn.ui.activity.impl.sharing.ShareDetailActivity;
import com.solvanor.pdn.ui.activity.impl.sharing.ShareFormChooseDocumentsActivity;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.adapter.item_decorator.DividerItemDecoration;
import com.solvanor.pdn.ui.adapter.recyclerview.SharesAdapter;
import com.solvanor.pdn.ui.dialog.AbstractDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.fragment.AbstractSimpleSelectableItemFragment;
import com.solvanor.pdn.ui.fragment.impl.detail.AbstractShareDetailFragment;
import com.solvanor.pdn.ui.listener.interfaces.ILoadedData;
import com.solvanor.pdn.ui.listener.interfaces.IPdnActionMode;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.utils.HelpContentUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import java.util.List;

/**
 * ****************************************************************************************************************
 * Fragment d'accueil présentant la liste des partages.
 * ****************************************************************************************************************
 */
public class HomeSharesFragment extends AbstractSimpleSelectableItemFragment<AbstractShareDetailFragment, ShareDataAndDocuments>
        implements ILoadedData<List<ShareDataAndDocuments>>, AbstractAdapter.OnItemClickListener, AbstractAdapter.OnItemLongClickListener,
        IPdnActionMode {
    /** == PROPRIETES == */
    private int mGetShareRequestCode = -1;
    /**
     * Both codes start at -1 before any request is sent and are overwritten on each send. Incoming
     * events are matched against them with isSame, so events from other requests are ignored.
     */
    private int mDeleteShareRequestCode = -1;

    /**
     * These are filled by HomeSharesFragment$$ViewBinder.bind and set back to null by its unbind.
     */
    @Bind(R.id.sharesRecyclerView) RecyclerView mSharesRecyclerView;
    @Bind(R.id.sharingEmptyView) EmptyView mShareEmptyView;
    @Bind(R.id.home_sending_header) FrameLayout mHomeSharingHeader;

    private SharesAdapter mSharesAdapter;
    private SharingsActionMode mSharingsActionMode;

    /**
     * The progress dialog and the confirmation dialog are kept here so dismissDialogsIfExist can
     * close them on pause and when a delete finishes.
     */
    private AbstractDialogFragment mDialogFragment;
    private PdnChoiceDialogFragment mChoiceDialogFragment;


    /** == INSTANCES == */
    public static HomeSharesFragment newInstance() {
        return new HomeSharesFragment();
    }

    /** == CYCLE DE VIE == */
    @Override public void onResume() {
        super.onResume();
        // The statistics tag is sent on every resume, not only on the first display.
        XitiManager.getInstance().sendTag(XitiConfig.Level2.PARTAGE, "Historique_des_partages::Liste_des_partages");
    }

    @Override public void onPause() {
        super.onPause();

        // If a delete event arrives after the pause, dismissDialogsIfExist finds both fields
        // already null and does nothing.
        dismissDialogsIfExist();
    }

    /** == CALLBACKS == */
    // CLIC SUR ITEM DE MENU //
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled case breaks and still falls through to super, so the returned value always
        // comes from the parent, whether or not the item was handled here.
        switch (item.getItemId()) {
            case R.id.menu_action_search:
                XitiManager.getInstance().sendClick(XitiConfig.Level2.CLICS_TRANSVERSES, "Header::Recherche");
                SearchActivity.start(mParentActivity);
                break;

            case R.id.menu_action_add:
                ShareFormChooseDocumentsActivity.start(mParentActivity);
                break;

            case R.id.menu_action_help:
                XitiManager.getInstance().sendClick(XitiConfig.Level2.CLICS_TRANSVERSES, "Header::Aide");
                XitiManager.getInstance().sendTag(XitiConfig.Level2.TUTORIEL, "Points_d_interrogations::Envoi");

                ContextualHelpActivity.start(mParentActivity, HelpContentUtils.HelpContextualScreenType.SHARE);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return super.onOptionsItemSelected(item);
    }

    // CHARGEMENT DES PARTAGES //
    public void onEventMainThread(GetWithDocumentsRequest.SuccessEvent event) {
        // Only the response to the latest load request is applied, because reloadData overwrites
        // mGetShareRequestCode each time.
        if (event.isSame(mGetShareRequestCode)) {
            WithDocuments withDocuments = event.getWithDocuments();
            updateData(withDocuments.shareDataAndDocuments);
        }
    }

    public void onEventMainThread(GetWithDocumentsRequest.FailureEvent event) {
        // On failure, true is passed as the empty flag, the same value updateData passes for an
        // empty list, and the loader is stopped.
        if (event.isSame(mGetShareRequestCode))
            mShareEmptyView.toLoadingIsFinished(true, mSharesRecyclerView);
    }

    // SUPPRESSION D'UN PARTAGE //
    public void onEventMainThread(DeleteShareRequest.SuccessEvent event) {
        if (event.isSame(mDeleteShareRequestCode)) {
            dismissDialogsIfExist();

            // The true argument shows the loader again, and the deleted share disappears only when
            // the new load's SuccessEvent reaches updateData.
            reloadData(true); // mise à jour de la liste des partages
        }
    }

    public void onEventMainThread(DeleteShareRequest.FailureEvent event) {
        if (event.isSame(mDeleteShareRequestCode)) {
            dismissDialogsIfExist();

            // The error label is resolved with the activity as context before being shown in an
            // error dialog.
            PdnErrorDialogFragment.show(mParentActivity, event.getErrorLabel(mParentActivity));
        }
    }

    /** == IMPLEMENTATIONS == */
    // -- AbstractFragment -- //
    @Override protected int getContentViewLayoutResId() {
        return R.layout.fragment_home_sharing;
    }

    @Override public int getMenuResId() {
        return R.menu.fragment_home_sharing;
    }

    // -- ILoadedData -- //
    @Override public void reloadData(boolean showLoader) {
        // With showLoader false, the current list stays visible while the request runs, which
        // gives a silent refresh.
        if (showLoader)
            mShareEmptyView.toLoadingInProgress(mSharesRecyclerView);

        // lancement de la requête
        mGetShareRequestCode = PdnRequestManager.executeRequest(new GetWithDocumentsRequest());
    }

    /**
     * The data has to be non-null, because isEmpty is called on it directly.
     */
    @Override public void updateData(@NonNull List<ShareDataAndDocuments> data) {
        mSharesAdapter.updateDataAndNotify(data);
        // For example, a response with zero shares passes true here, and one with three shares
        // passes false.
        mShareEmptyView.toLoadingIsFinished(data.isEmpty(), mSharesRecyclerView);
        mSharesRecyclerView.sendAccessibilityEvent(128);
    }

    // -- AbstractAdapter.OnItemClickListener -- //
    @Override public void onItemClick(View itemView, int position) {
        // While the action mode is shown, taps change the selection instead of opening a share.
        // Otherwise canShowSplitViewDetail decides between the in-place detail pane and a separate
        // activity.
        if (mSharingsActionMode.isShown()) {
            handleSelection(itemView, position);
        } else {
            if (canShowSplitViewDetail(position))
                onItemSplitViewSelected(position);
            else
                onItemSimpleSelected(position);
        }
    }

    // -- AbstractAdapter.OnItemLongClickListener -- //
    @Override public boolean onItemLongClick(View itemView, int position) {
        // A long click always toggles selection and returns true, which marks the event as
        // consumed.
        handleSelection(itemView, position);

        return true;
    }

    // -- IPdnActionMode -- //
    @Override public AbstractPdnActionMode getActionMode() {
        return mSharingsActionMode;
    }

    @Override public void onActionModeStateChanged(boolean hidden) {
        // When the mode is hidden, the selection is cleared. When it is shown, only a redraw is
        // triggered, so rows can reflect the selection state.
        if (hidden)
            mSharesAdapter.resetSelectionAndNotify(); // réinitialisation
        else
            mSharesAdapter.notifyDataSetChanged();
    }

    @Override public boolean onActionModeActionClicked(int actionResId) {
        boolean consumed = false;

        // Only the delete action is handled, and any other id returns false so the caller can
        // handle it.
        switch (actionResId) {
            // -- Suppression -- //
            case R.id.menu_action_delete:
                deleteSelection();

                consumed = true;
                break;

        }

        return consumed;
    }

    // -- AbstractSimpleSelectableItemFragment -- //
    @Override protected AbstractShareDetailFragment getNewDetailInstance(ShareDataAndDocuments data) {
        return AbstractShareDetailFragment.newInstance(data.shareData, true);
    }

    @Override protected void onItemSimpleSelected(int position) {
        ShareDataAndDocuments shareDataAndDocuments = mSharesAdapter.getItem(position);

        // getItem can return null, so a null item opens nothing.
        if (shareDataAndDocuments != null)
            ShareDetailActivity.start(mParentActivity, shareDataAndDocuments.shareData);
    }

    @Override protected void onItemSplitViewSelected(int position) {
        ShareDataAndDocuments shareDataAndDocuments = mSharesAdapter.getItem(position);

        // The detail fragment is built from the item at this position and handed to the selection
        // listener, which places it in the split view.
        mSelectableItemListener.onItemSelected(getNewDetailInstance(shareDataAndDocuments));
    }

    /** == INITIALISATIONS == */
    @Override protected void initData(boolean injectData, boolean registerEvent) {
        // The arguments received are ignored, and false, true is always passed to the parent.
        super.initData(false, true);

        mSharesAdapter = new SharesAdapter(mParentActivity);
        mSharesAdapter.setOnItemClickListener(this);
        mSharesAdapter.setOnItemLongClickListener(this);

        // initialisation de l'ActionMode
        mSharingsActionMode = new SharingsActionMode(mParentActivity, false, mSharesAdapter);
        mSharingsActionMode.setActionModeListener(this);

        // initialisation de l'aide contextuelle
        if (!PdnPreferenceManager.sContextualHelp.share) {
            ContextualHelpActivity.start(mParentActivity, HelpContentUtils.HelpContextualScreenType.SHARE);
            PdnPreferenceManager.getInstance().saveShareContextualHelp(true);
        }
    }

    @Override protected void initUI(boolean bind, @Nullable String actionBarTitle) {
        // true is always passed to the parent, whatever bind value the caller gave.
        super.initUI(true, actionBarTitle);

        mSharingsActionMode.setCabToolbar(mParentActivity.mMainToolbar);

        mSharesRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // setHasFixedSize tells RecyclerView that changes to the adapter's content do not change
        // its own size, so it can skip a full relayout.
        mSharesRecyclerView.setHasFixedSize(true);
        mSharesRecyclerView.addItemDecoration(
                new DividerItemDecoration(mParentActivity, 1));
        mSharesRecyclerView.setAdapter(mSharesAdapter);
    }

    /** == METHODES UTILITAIRES PRIVEES == */
    // GESTION D'UNE SELECTION //
    private void handleSelection(View view, int position) {
        // The adapter's selection changes first, and only after that is the action mode toggled.
        mSharesAdapter.toggleSelection(position, view);

        // affichage/masquage de l'ActionMode
        mSharingsActionMode.toggle();
    }

    // FERMETURE DES DIALOGUES //
    private void dismissDialogsIfExist() {
        // Each field is nulled after dismissal, so repeated calls, from onPause and from both
        // delete events, do nothing the second time.
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
            mDialogFragment = null;
        }

        if (mChoiceDialogFragment != null) {
            mChoiceDialogFragment.dismiss();
            mChoiceDialogFragment = null;
        }
    }

    /**
     * Suppression d'un partage (après sélection faite).
     */
    public void deleteSelection() {
        // Only a single ShareData is taken from the selection. With no adapter or no selection, it
        // is null and no dialog is shown.
        final ShareData selection = mSharesAdapter != null ? mSharesAdapter.getSelection() : null;

        if (selection != null) {
            mChoiceDialogFragment = PdnChoiceDialogFragment.showConfirmation(mParentActivity, getString(R.string.share_removal_message),
                    new OnDialogClickListener() {
                        @Override public void onClick(DialogFragment dialog) {
                            // The confirmation dialog is closed before the progress dialog opens,
                            // so only one is on screen at a time.
                            dialog.dismiss();

                            mDialogFragment = DialogUtils.showProgressDialog(mParentActivity,
                                    new OnDialogShowingListener() {
                                        @Override public void isShowing() {
                                            // The request is sent only once the progress dialog is
                                            // showing, so the delete success and failure handlers
                                            // find mDialogFragment set and can dismiss it. The id
                                            // comes from the selection captured when
                                            // deleteSelection ran.
                                            mDeleteShareRequestCode = PdnRequestManager.executeRequest(new DeleteShareRequest(selection.id));
                                        }
                                    });
                        }
                    });
        }
    }
}
