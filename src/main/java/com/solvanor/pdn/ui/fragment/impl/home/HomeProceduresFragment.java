/*
 * Lists the user's procedures and runs actions on them. reloadData sends a GetProceduresRequest
 * through PdnRequestManager and keeps its code. The answers arrive in the onEventMainThread
 * handlers, which act only on events that isSame matches to the stored code, and updateData fills
 * the adapter and sets the empty view. A long click selects a row and toggles the action mode,
 * whose action clicks lead to delete, rename, share or convey. Deleting and looking up a share
 * first open a progress dialog and send their request once it shows; the convey helper is
 * registered only between onResume and onPause.
 */
package com.solvanor.pdn.ui.fragment.impl.home;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.data.procedure.StateProcedures;
import com.solvanor.pdn.helper.procedure.IConveyCallback;
import com.solvanor.pdn.helper.procedure.PdnConveyHelper;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.procedure.DeleteProcedureRequest;
import com.solvanor.pdn.network.request.impl.procedure.GetProceduresRequest;
import com.solvanor.pdn.network.request.impl.procedure.GetShareProcedureRequest;
import com.solvanor.pdn.preference.manager.PdnPreferenceManager;
import com.solvanor.pdn.ui.action_mode.AbstractPdnActionMode;
import com.solvanor.pdn.ui.action_mode.impl.ProcedureListActionMode;
import com.solvanor.pdn.ui.activity.impl.SearchActivity;
import com.solvanor.pdn.ui.activity.impl.help.contextual.ContextualHelpActivity;
import com.solvanor.pdn.ui.activity.impl.procedure.ProcedureDetailActivity;
import com.solvanor.pdn.ui.activity.impl.procedure.ProcedureFormNameActivity;
import com.solvanor.pdn.ui.activity.impl.sharing.ShareDetailActivity;
import com.solvanor.pdn.ui.activity.impl.sharing.ShareFormDateActivity;
import com.solvanor.pdn.ui.adapter.base.procedure.ProceduresAdapter;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.fragment.AbstractSimpleSelectableItemFragment;
import com.solvanor.pdn.ui.fragment.impl.detail.AbstractProcedureDetailFragment;
import com.solvanor.pdn.ui.listener.interfaces.ILoadedData;
import com.solvanor.pdn.ui.listener.interfaces.IPdnActionMode;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.utils.HelpContentUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;
import com.solvanor.pdn.xiti.tag.XitiUtilsTag;

/**
 * Home tab listing the in-progress and validated procedures. The action mode renames, deletes,
 * shares or conveys the selected procedure.
 */
public class HomeProceduresFragment extends AbstractSimpleSelectableItemFragment<AbstractProcedureDetailFragment, Procedure>
        implements ILoadedData<StateProcedures>, IPdnActionMode {

    /**
     * Bound by the generated ViewBinder and set back to null by its unbind.
     */
    @Bind(R.id.listView) ListView mListView;
    @Bind(android.R.id.empty) EmptyView mEmptyView;

    /**
     * Created in initData. The list view displays it, the action mode receives it twice, and
     * selections are read from it.
     */
    private ProceduresAdapter mProceduresAdapter;
    private ProcedureListActionMode mProcedureListActionMode;
    /**
     * Registered in onResume and unregistered in onPause.
     */
    private PdnConveyHelper mConveyHelper;

    /**
     * Each code holds the latest request of its kind and stays -1 until one is sent.
     */
    private int mGetProceduresRequestCode = -1;
    private int mDeleteProcedureRequestCode = -1;
    private int mGetShareProcedureRequestCode = -1;

    /**
     * Procedure whose share is being looked up, kept because the selection is cleared meanwhile.
     */
    private Procedure mProcedureToShare;

    /**
     * No arguments: the list comes from the request that reloadData sends.
     */
    public static HomeProceduresFragment newInstance() {
        return new HomeProceduresFragment();
    }

    @Override public void onResume() {
        super.onResume();
        mConveyHelper.register();
    }

    @Override public void onPause() {
        super.onPause();
        mConveyHelper.unregister();
        // Pausing calls dismissDialogIfExist, the same call each result handler makes before
        // acting.
        dismissDialogIfExist();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item sends a tracking click or tag and then starts its screen. Every item,
        // handled or not, is then passed to super, and super's result is returned.
        switch (item.getItemId()) {
            case R.id.menu_action_search:
                XitiManager.getInstance().sendClick(XitiConfig.Level2.CLICS_TRANSVERSES, "Header::Recherche");
                SearchActivity.start(mParentActivity);
                break;
            case R.id.menu_action_add:
                XitiUtilsTag.sendXitiTagToDefineRenameOrCreatePersonalProcedurePage(null, false);
                ProcedureFormNameActivity.start(mParentActivity);
                break;
            case R.id.menu_action_help:
                XitiManager.getInstance().sendClick(XitiConfig.Level2.CLICS_TRANSVERSES, "Header::Aide");
                ContextualHelpActivity.start(mParentActivity, HelpContentUtils.HelpContextualScreenType.PROCEDURE);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onEventMainThread(GetProceduresRequest.SuccessEvent event) {
        // Only events that isSame accepts against mGetProceduresRequestCode are used; before any
        // request is sent that code is -1.
        if (event.isSame(mGetProceduresRequestCode)) {
            updateData(event.mStateProcedures);
        }
    }

    public void onEventMainThread(GetProceduresRequest.FailureEvent event) {
        if (event.isSame(mGetProceduresRequestCode)) {
            // Stops the pull-to-refresh spinner, then shows the error state in the empty view in
            // place of the list.
            stopRefreshing();
            mEmptyView.showError(mListView);
        }
    }

    public void onEventMainThread(DeleteProcedureRequest.SuccessEvent event) {
        if (event.isSame(mDeleteProcedureRequestCode)) {
            // Closes the progress dialog opened by deleteProcedure, then reloads the list with the
            // loader shown.
            dismissDialogIfExist();
            reloadData(true);
        }
    }

    public void onEventMainThread(DeleteProcedureRequest.FailureEvent event) {
        if (event.isSame(mDeleteProcedureRequestCode)) {
            dismissDialogIfExist();
            // The error dialog gets no listener, so OK only closes it.
            PdnErrorDialogFragment.show(mParentActivity, event.getErrorLabel(mParentActivity));
        }
    }

    /**
     * A null share (no share running) opens the share creation instead of the share detail.
     */
    public void onEventMainThread(GetShareProcedureRequest.SuccessEvent event) {
        // mProcedureToShare was set by shareProcedure before the lookup request was sent.
        if (event.isSame(mGetShareProcedureRequestCode)) {
            dismissDialogIfExist();
            if (event.getShareData() != null) {
                ShareDetailActivity.start(mParentActivity, event.getShareData().id);
            } else {
                // Opens share creation for the stored procedure, as shareProcedure does directly
                // for a procedure that is not shared.
                ShareFormDateActivity.start(mParentActivity, mProcedureToShare);
            }
        }
    }

    public void onEventMainThread(GetShareProcedureRequest.FailureEvent event) {
        if (event.isSame(mGetShareProcedureRequestCode)) {
            dismissDialogIfExist();
            PdnErrorDialogFragment.show(mParentActivity, event.getErrorLabel(mParentActivity));
        }
    }

    // -- AbstractFragment -- //
    @Override protected int getContentViewLayoutResId() {
        return R.layout.fragment_home_procedures;
    }

    @Override public int getMenuResId() {
        return R.menu.fragment_home_procedures;
    }

    // -- ILoadedData -- //
    @Override public void reloadData(boolean showLoader) {
        // With showLoader false the empty view keeps its current state. The new request code
        // replaces the old one either way.
        if (showLoader) {
            mEmptyView.toLoadingInProgress(mListView);
        }
        mGetProceduresRequestCode = PdnRequestManager.executeRequest(new GetProceduresRequest());
    }

    @Override public void updateData(@NonNull StateProcedures data) {
        // The tag receives the data before the adapter takes it.
        XitiUtilsTag.sendXitiTagWhenUserIsOnTheProcedurePageToKnowWHichAndHowMuchProcedureHeHave(data);
        mProceduresAdapter.setData(data);
        stopRefreshing();
        // This must follow setData, because the empty view takes its state from the adapter's
        // isEmpty: an empty list shows the empty state instead of the rows.
        mEmptyView.toLoadingIsFinished(mProceduresAdapter.isEmpty(), mListView);
    }

    /**
     * A pull-to-refresh reloads without the loader: its spinner stops once the answer is in.
     */
    private void stopRefreshing() {
        // mSwipeRefreshLayout comes from the parent fragment and may be null, so the call is
        // guarded.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    // -- List clicks (bound on the ListView) -- //
    @OnItemClick(R.id.listView)
    public void onItemClick(View itemView, int position) {
        // Header rows do nothing. While the action mode is shown, a tap moves the selection.
        if (mProceduresAdapter.isProcedure(position)) {
            // canShowSplitViewDetail chooses between handing a detail fragment to the listener and
            // starting ProcedureDetailActivity.
            if (mProcedureListActionMode.isShown()) {
                handleSelection(itemView, position);
            } else if (canShowSplitViewDetail(position)) {
                onItemSplitViewSelected(position);
            } else {
                onItemSimpleSelected(position);
            }
        }
    }

    @OnItemLongClick(R.id.listView)
    public boolean onItemLongClick(View itemView, int position) {
        // Header rows give false, so the long click is not consumed and no selection starts.
        boolean consumed = mProceduresAdapter.isProcedure(position);
        if (consumed) {
            handleSelection(itemView, position);
        }
        return consumed;
    }

    // -- IPdnActionMode -- //
    @Override public AbstractPdnActionMode getActionMode() {
        // Built in initData, so it is null before that runs.
        return mProcedureListActionMode;
    }

    @Override public void onActionModeStateChanged(boolean hidden) {
        // When hidden, the adapter's selection is cleared; when shown, the rows are only redrawn.
        if (hidden) {
            mProceduresAdapter.resetSelectionAndNotify();
        } else {
            mProceduresAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs before the action mode hides and clears the selection, so the selected procedure is
     * read here.
     */
    @Override public boolean onActionModeActionClicked(int actionResId) {
        final Procedure procedure = mProceduresAdapter.getSelection();
        // Without a selection, every action returns false.
        boolean consumed = procedure != null;
        if (consumed) {
            switch (actionResId) {
                case R.id.menu_action_delete:
                    deleteProcedure(procedure);
                    break;
                case R.id.menu_action_rename:
                    XitiUtilsTag.sendXitiTagToDefineRenameOrCreatePersonalProcedurePage(procedure, false);
                    ProcedureFormNameActivity.start(mParentActivity, procedure, false);
                    break;
                case R.id.menu_action_share:
                    shareProcedure(procedure);
                    break;
                case R.id.menu_action_convey:
                    // Once the procedure is conveyed, the callback sends a click and reloads the
                    // list with the loader shown.
                    mConveyHelper.convey(procedure, new IConveyCallback() {
                        @Override public void onProcedureConveyed(Procedure procedureUpdated) {
                            XitiManager.getInstance().sendClick(XitiConfig.Level2.DEMARCHES, "Demarche_specifique::Transmettre_ma_demarche");
                            reloadData(true);
                        }
                    });
                    break;
                default:
                    // An unknown action is not consumed, even when a procedure is selected.
                    consumed = false;
                    break;
            }
        }
        return consumed;
    }

    // -- AbstractSimpleSelectableItemFragment -- //
    @Override protected AbstractProcedureDetailFragment getNewDetailInstance(Procedure procedure) {
        // The second argument is true for every detail built from this list.
        return AbstractProcedureDetailFragment.newInstance(procedure, true);
    }

    @Override protected void onItemSimpleSelected(int position) {
        // getItem(position) is a procedure here, because onItemClick checks isProcedure first.
        ProcedureDetailActivity.start(mParentActivity, mProceduresAdapter.getItem(position));
    }

    @Override protected void onItemSplitViewSelected(int position) {
        // The new detail fragment is handed to mSelectableItemListener.
        mSelectableItemListener.onItemSelected(getNewDetailInstance(mProceduresAdapter.getItem(position)));
    }

    @Override protected void initData(boolean injectData, boolean registerEvent) {
        // The caller's arguments are not used: the parent always gets injectData false and
        // registerEvent true.
        super.initData(false, true);

        // The adapter is built first because the action mode below takes it.
        mProceduresAdapter = new ProceduresAdapter(mParentActivity);
        mConveyHelper = new PdnConveyHelper(mParentActivity);

        // The adapter fills two of the action mode's parameters, and this fragment, as
        // IPdnActionMode, becomes its listener.
        mProcedureListActionMode = new ProcedureListActionMode(mParentActivity, false, mProceduresAdapter, mProceduresAdapter);
        mProcedureListActionMode.setActionModeListener(this);

        // The contextual help is shown once, on the first display of the tab.
        if (!PdnPreferenceManager.sContextualHelp.procedure) {
            ContextualHelpActivity.start(mParentActivity, HelpContentUtils.HelpContextualScreenType.PROCEDURE);
            PdnPreferenceManager.getInstance().saveProcedureContextualHelp(true);
        }
    }

    @Override protected void initUI(boolean bind, @Nullable String actionBarTitle) {
        // The caller's bind is replaced by true. This uses mProceduresAdapter and the action mode,
        // so initData must already have run.
        super.initUI(true, actionBarTitle);

        // The action mode is shown on the activity's main toolbar.
        mProcedureListActionMode.setCabToolbar(mParentActivity.mMainToolbar);
        mListView.setAdapter(mProceduresAdapter);
    }

    private void handleSelection(View view, int position) {
        // The row is toggled in the adapter first, then the action mode is toggled.
        mProceduresAdapter.toggleSelection(position, view);
        mProcedureListActionMode.toggle();
    }

    /**
     * Sends a tag, then asks for confirmation. Yes sends a click, opens a progress dialog and,
     * once it shows, sends the delete request and stores its code for the DeleteProcedureRequest
     * handlers; no only sends a click.
     */
    private void deleteProcedure(final Procedure procedure) {
        XitiUtilsTag.sendTagToDeletePersonalProcedure(procedure, false);
        PdnChoiceDialogFragment.showConfirmation(mParentActivity, getString(R.string.procedure_confirm_remove_document),
                new OnDialogClickListener() {
                    @Override public void onClick(DialogFragment dialogFragment) {
                        XitiUtilsClick.sendXitiClickToDeletePersonalProcedure(procedure, false, true);
                        // The progress dialog goes into the parent's abstractDialogFragment field.
                        // The request is sent from isShowing, so its answer cannot arrive before
                        // the dialog is up.
                        abstractDialogFragment = DialogUtils.showProgressDialog(mParentActivity, new OnDialogShowingListener() {
                            @Override public void isShowing() {
                                mDeleteProcedureRequestCode = PdnRequestManager.executeRequest(new DeleteProcedureRequest(procedure.userProcedureId));
                            }
                        });
                    }
                }, new OnDialogClickListener() {
                    @Override public void onClick(DialogFragment dialogFragment) {
                        XitiUtilsClick.sendXitiClickToDeletePersonalProcedure(procedure, false, false);
                    }
                });
    }

    /**
     * A shared procedure opens its running share, looked up first. Otherwise a share is created.
     */
    private void shareProcedure(final Procedure procedure) {
        if (procedure.shared) {
            mProcedureToShare = procedure;
            XitiUtilsTag.sendTagForShareModificationInProcedurePage(procedure, false);
            abstractDialogFragment = DialogUtils.showProgressDialog(mParentActivity, new OnDialogShowingListener() {
                @Override public void isShowing() {
                    // Follows the delete pattern: the share lookup starts only once the progress
                    // dialog shows, and its code is kept for the GetShareProcedureRequest
                    // handlers.
                    mGetShareProcedureRequestCode = PdnRequestManager.executeRequest(new GetShareProcedureRequest(procedure.userProcedureId));
                }
            });
        } else {
            XitiUtilsTag.sendTagForShareCreationInProcedurePage(procedure, false);
            // No lookup is needed here: a procedure that is not shared goes straight to share
            // creation.
            ShareFormDateActivity.start(mParentActivity, procedure);
        }
    }
}
