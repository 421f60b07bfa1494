/*
 * Shows the trash contents and lets the user restore or permanently delete either the selected
 * items or, when nothing is selected, everything that was loaded. Loading, deleting and restoring
 * each run as a request through PdnRequestManager. Each start stores its code in one shared field,
 * and every onEventMainThread handler acts only on events whose isSame matches that code. A long
 * press toggles selection through the action mode, and plain clicks change the selection only
 * while that mode is shown. A successful delete or restore hides the action mode and reloads the
 * list.
 */
package com.solvanor.pdn.ui.activity.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import butterknife.Bind;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.AbstractFile;
import com.solvanor.pdn.data.file.FileSelection;
import com.solvanor.pdn.data.file.Files;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.file.GetTrashFilesRequest;
import com.solvanor.pdn.network.request.impl.file.multifile.DeleteMultiFileRequest;
import com.solvanor.pdn.network.request.impl.file.multifile.RestoreMultiFileRequest;
import com.solvanor.pdn.ui.action_mode.AbstractPdnActionMode;
import com.solvanor.pdn.ui.action_mode.impl.SelectedItemsActionMode;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.adapter.item_decorator.DividerItemDecoration;
import com.solvanor.pdn.ui.adapter.recyclerview.FileAdapterNew;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnSimpleDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.listener.interfaces.ILoadedData;
import com.solvanor.pdn.ui.listener.interfaces.IPdnActionMode;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

public class TrashActivity extends AbstractActivity implements
        ILoadedData<Files>,
        AbstractAdapter.OnItemClickListener,
        AbstractAdapter.OnItemLongClickListener,
        IPdnActionMode {

    @Bind(R.id.recyclerView) RecyclerView mRecyclerView;
    @Bind(R.id.emptyView) EmptyView mEmptyView;

    @Bind(R.id.trashButton) PdnButton mTrashButton;
    @Bind(R.id.restoreButton) PdnButton mRestoreButton;

    @Bind(R.id.headerTextView) PdnTextView mHeaderView;
    //Members
    private FileAdapterNew mFileAdapter;

    /**
     * Holds the selection state; hasSelection decides both the button labels and which items a
     * button acts on.
     */
    private SelectedItemsActionMode<AbstractFile, FileSelection> mTrashActionMode;
    /**
     * Stays null until the first successful load; the buttons then use it as the "everything"
     * selection.
     */
    private Files mFiles;

    /**
     * Starts at -1 and is overwritten by the load, delete and restore requests alike, so only
     * events from the most recently started request get through the isSame checks.
     */
    private int mGetTrashFilesRequestCode = -1;

    public static void start(Activity activity) {
        final Intent intent = new Intent(activity, TrashActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page tag is skipped when the base class has launched the login screen.
        if(!isLoginLaunched()){
            // TAGUAGE XITI.
            XitiManager.getInstance().sendTag(XitiConfig.Level2.PARAMETRES, "Corbeille::Corbeille");
        }
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_trash;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // The arguments are ignored and fixed flags are passed to the base class: injectData false
        // and registerEvent true.
        super.initData(false, true);

        mFileAdapter = new FileAdapterNew(this);
        // Trash mode is switched on, and this activity receives both plain clicks and long clicks
        // so that it can drive selection.
        mFileAdapter.setTrashModeEnabled(true);
        mFileAdapter.setOnItemClickListener(this);
        mFileAdapter.setOnItemLongClickListener(this);

        // The action mode shares the adapter, so the selected count and the selection itself come
        // from the same source.
        mTrashActionMode = new SelectedItemsActionMode<>(this, false, mFileAdapter);
        mTrashActionMode.setActionModeListener(this);
    }

    @Override
    protected void initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded, @Nullable String actionBarTitle) {
        // Fixed flags are passed to the base class, and the title comes from resources, whatever
        // the caller supplied.
        super.initUI(true, true, true, getString(R.string.trash_title));

        mSwipeRefreshLayout.setContentDescription(getString(R.string.accessibility_documents_root_reload_description));

        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

        mRecyclerView.setLayoutManager(layoutManager);

        final RecyclerView.ItemDecoration divider = new DividerItemDecoration(getApplicationContext(), 1);
        mRecyclerView.addItemDecoration(divider);

        // The list's own size does not depend on how many items the adapter holds.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mFileAdapter);

        // The action mode is given the main toolbar to show its selection state on.
        mTrashActionMode.setCabToolbar(mMainToolbar);
    }

    // ======================================= EVENTS ==============================================

    public void onEventMainThread(final GetTrashFilesRequest.SuccessEvent successEvent) {
        // A load result for an earlier request code is ignored.
        if (successEvent.isSame(mGetTrashFilesRequestCode)) {
            updateData(successEvent.mFiles);
        }
    }

    public void onEventMainThread(final GetTrashFilesRequest.FailureEvent failureEvent) {
        if (failureEvent.isSame(mGetTrashFilesRequestCode)) {
            // The failure message goes into the empty view, which is also given the swipe layout.
            mEmptyView.showError(failureEvent.getErrorLabel(this), mSwipeRefreshLayout);
        }
    }

    public void onEventMainThread(final DeleteMultiFileRequest.SuccessEvent successEvent) {
        // On success the progress dialog closes, selection mode ends and the list reloads with the
        // loader shown.
        if (successEvent.isSame(mGetTrashFilesRequestCode)) {
            dismissDialogIfExist();
            mTrashActionMode.hide();
            reloadData(true);
        }
    }

    public void onEventMainThread(final DeleteMultiFileRequest.FailureEvent failureEvent) {
        if (failureEvent.isSame(mGetTrashFilesRequestCode)) {
            // The progress dialog is dismissed before the error dialog appears, and the selection
            // is kept so the user can retry.
            dismissDialogIfExist();
            PdnErrorDialogFragment.show(this, failureEvent.getErrorLabel(this));
        }
    }

    public void onEventMainThread(final RestoreMultiFileRequest.SuccessEvent successEvent) {
        if (successEvent.isSame(mGetTrashFilesRequestCode)) {
            dismissDialogIfExist();
            mTrashActionMode.hide();
            reloadData(true);
        }
    }

    public void onEventMainThread(final RestoreMultiFileRequest.FailureEvent failureEvent) {
        if (failureEvent.isSame(mGetTrashFilesRequestCode)) {
            dismissDialogIfExist();
            // Restore failures use the simple dialog's error form, while delete failures use
            // PdnErrorDialogFragment.
            PdnSimpleDialogFragment.showError(this, failureEvent.getErrorLabel(this));
        }
    }

    // ======================================= ILoadedData =========================================

    @Override
    public void reloadData(boolean showLoader) {
        if (showLoader) {
            // The empty view switches to its loading state and is given the swipe layout and both
            // buttons.
            mEmptyView.toLoadingInProgress(mSwipeRefreshLayout, mRestoreButton, mTrashButton);
        }
        // The request starts after a 1000 ms delay on a Handler bound to the calling thread. Until
        // then, the request code still holds the previous request's value, so that request's late
        // events still match.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mGetTrashFilesRequestCode = PdnRequestManager.executeRequest(new GetTrashFilesRequest());
            }
        }, 1000);
    }

    @Override
    public void updateData(@NonNull final Files data) {
        // The loaded data is kept so the buttons can act on every loaded item when nothing is
        // selected.
        mFiles = data;
        mFileAdapter.updateDataAndNotify(mFiles.mFolderList, mFiles.mDocumentList);

        // A pull-to-refresh only needs its spinner stopped. Otherwise the empty view ends its
        // loading state, and isEmpty decides whether the empty message shows.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            mEmptyView.toLoadingIsFinished(mFiles.isEmpty(), mSwipeRefreshLayout, mRestoreButton, mTrashButton);
        }
        mHeaderView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
        // New data can change what is selected, so the labels are refreshed.
        setLabelOfButtons();
    }

    // ======================================= AbstractAdapter$OnItemClickListener ==========================

    @Override
    public void onItemClick(final View view, final int position) {
        // Outside selection mode a plain click does nothing.
        if (mTrashActionMode.isShown()) {
            handleSelection(view, position);
        }
    }

    // ======================================= AbstractAdapter$OnItemLongClickListener ==========================

    @Override
    public boolean onItemLongClick(final View view, final int position) {
        // A long press always toggles the item, and returning true consumes the event so no plain
        // click follows.
        handleSelection(view, position);
        return true;
    }

    // ======================================= IPdnActionMode ======================================

    @Override
    public AbstractPdnActionMode getActionMode() {
        return mTrashActionMode;
    }

    @Override
    public void onActionModeStateChanged(boolean hidden) {
        // When the mode hides, the adapter's selection is cleared and the labels switch back to
        // the "all" wording. When it shows, every row is redrawn.
        if (hidden) {
            mFileAdapter.resetSelectionAndNotify();
            setLabelOfButtons();
        } else {
            mFileAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onActionModeActionClicked(int id) {
        // Returning false means no toolbar action is handled here.
        return false;
    }

    // ======================================== View ===============================================

    @OnClick(R.id.trashButton)
    public void onClickOnTrashButton() {
        // TAGUAGE XITI.
        XitiManager.getInstance().sendTag(XitiConfig.Level2.PARAMETRES, "Corbeille::Suppression_definitive_documents_dossiers");
        XitiManager.getInstance().sendClick(XitiConfig.Level2.PARAMETRES, "Corbeille::Vider_la_corbeille");
        // The target is, in order of preference, the selected items, then every loaded folder and
        // document, then an empty selection when nothing has loaded yet.
        FileSelection fileSelection = null;
        if (mTrashActionMode.hasSelection()) { // There is a selection
            fileSelection = mFileAdapter.getSelection();
        } else if (mFiles != null) { //No selection, but there is data
            fileSelection = new FileSelection(mFiles.mFolderList, mFiles.mDocumentList);
        } else {
            fileSelection = new FileSelection();
        }
        if (fileSelection != null) {
            final int count = fileSelection.getCount(); // Compute total oBject selected be user
            // The count is passed twice: once to pick the plural form and once as the format
            // argument. For example, 3 folders and 4 documents with nothing selected give the
            // "all" selection, and getCount fills in its total.
            final String deleteMessage = getResources().getQuantityString(R.plurals.trash_delete_message_android, count, count);

            final FileSelection selection = fileSelection;
            // Deletion starts only when the user confirms, and it uses the selection captured at
            // the moment of the tap.
            PdnChoiceDialogFragment.showConfirmation(this, deleteMessage, new OnDialogClickListener() {
                @Override
                public void onClick(DialogFragment fragmentDialog) {
                    deleteMultiFile(selection);
                }
            });
        }
    }

    @OnClick(R.id.restoreButton)
    public void onClickOnRestoreButton() {
        // TAGUAGE XITI.
        XitiManager.getInstance().sendTag(XitiConfig.Level2.PARAMETRES, "Corbeille::Restaurer_documents_et_dossiers");
        XitiManager.getInstance().sendClick(XitiConfig.Level2.PARAMETRES, "Corbeille::Restaurer_les_documents");
        // The target is chosen by the same rule as for the trash button.
        FileSelection fileSelection = null;
        if (mTrashActionMode.hasSelection()) { // There is a selection
            fileSelection = mFileAdapter.getSelection();
        } else if (mFiles != null) { //No selection, but there is data
            fileSelection = new FileSelection(mFiles.mFolderList, mFiles.mDocumentList);
        } else {
            fileSelection = new FileSelection();
        }

        // As with delete, the count selects the plural wording and is also inserted into the
        // message.
        final int count = fileSelection.getCount(); // Compute total oBject selected be user
        final String restoreMessage = getResources().getQuantityString(R.plurals.trash_restore_documents_android, count, count);

        final FileSelection selection = fileSelection;
        // The validation tag is sent only on confirmation, just before the restore starts.
        PdnChoiceDialogFragment.showConfirmation(this, restoreMessage, new OnDialogClickListener() {
            @Override
            public void onClick(DialogFragment fragmentDialog) {
                // TAGUAGE XITI.
                XitiManager.getInstance().sendTag(XitiConfig.Level2.PARAMETRES, "Corbeille::Restaurer_documents_et_dossiers_validation");

                restoreMultiFile(selection);
            }
        });
    }

    //=======================================================================

    private void handleSelection(final View view, final int position) {
        // The adapter's selection changes before toggle, so the action mode and the count read the
        // updated state.
        mFileAdapter.toggleSelection(position, view);

        mTrashActionMode.toggle();

        if (mTrashActionMode.isShown()) {
            // The selected count is written only while the mode is visible.
            mTrashActionMode.updateSelectedText(mFileAdapter.getSelectedCount());
        }
        setLabelOfButtons();
    }

    private void setLabelOfButtons() {
        // The wording reflects whether a button acts on the selection or on everything.
        if (mTrashActionMode.hasSelection()) {
            mRestoreButton.setText(getString(R.string.trash_button_restore));
            mTrashButton.setText(getString(R.string.trash_button_delete));
        } else {
            mRestoreButton.setText(getString(R.string.trash_button_restore_all));
            mTrashButton.setText(getString(R.string.trash_button_delete_all));
        }
    }

    private void restoreMultiFile(final FileSelection fileSelection) {
        // The progress dialog is stored in abstractDialogFragment so the result handlers can close
        // it, and the request starts only once the dialog is showing.
        abstractDialogFragment = DialogUtils.showProgressDialog(this, new OnDialogShowingListener() {
            @Override
            public void isShowing() {
                // Overwriting the shared code makes the restore events pass isSame, while any
                // pending load result is ignored.
                mGetTrashFilesRequestCode = PdnRequestManager.executeRequest(new RestoreMultiFileRequest(fileSelection.getMultiFileSelection()));
            }
        });
    }

    private void deleteMultiFile(final FileSelection fileSelection) {
        abstractDialogFragment = DialogUtils.showProgressDialog(this, new OnDialogShowingListener() {
            @Override
            public void isShowing() {
                // Overwriting the shared code makes the delete events pass isSame, while any
                // pending load result is ignored.
                mGetTrashFilesRequestCode = PdnRequestManager.executeRequest(new DeleteMultiFileRequest(fileSelection.getMultiFileSelection()));
            }
        });
    }
}
