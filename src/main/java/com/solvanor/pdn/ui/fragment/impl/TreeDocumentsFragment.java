/*
 * Shows a navigable tree of folders and documents in a RecyclerView backed by a FileAdapterNew,
 * and lets the user open items, sort the list, and create or rename folders. The open folder is
 * held in mCurrentFolder and its ancestors in mFolderStack. goToFolder and goToParentFolder update
 * the header and call reloadData, which sends a GetFilesRequest and remembers its request code.
 * Results come back through the onEventMainThread overloads, each of which only acts when the
 * event's isSame check matches the stored code. Create and rename go through input dialogs whose
 * listeners start the requests; their events then update the dialog and the list.
 */
package com.solvanor.pdn.ui.fragment.impl;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.FileSelection;
import com.solvanor.pdn.data.file.Files;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.file.folder.Folder;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.file.GetFilesRequest;
import com.solvanor.pdn.network.request.impl.file.document.UploadDocumentRequest;
import com.solvanor.pdn.network.request.impl.file.folder.AddFolderRequest;
import com.solvanor.pdn.network.request.impl.file.folder.RenameFolderRequest;
import com.solvanor.pdn.ui.action_mode.AbstractPdnActionMode;
import com.solvanor.pdn.ui.activity.impl.document.DocumentDetailActivity;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.adapter.base.SortPopupWindowAdapter;
import com.solvanor.pdn.ui.adapter.item_decorator.DividerItemDecoration;
import com.solvanor.pdn.ui.adapter.recyclerview.FileAdapterNew;
import com.solvanor.pdn.ui.dialog.impl.PdnInputDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnInputDialogClickListener;
import com.solvanor.pdn.ui.fragment.AbstractFragment;
import com.solvanor.pdn.ui.listener.interfaces.ILoadedData;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing ILoadedData makes reloadData(boolean) and updateData(Files) the pair that loads
 * data and then displays it.
 */
public class TreeDocumentsFragment extends AbstractFragment implements ILoadedData<Files> {

    /**
     * These key strings must stay identical to the literals the extra injector looks up.
     */
    private static final String BUNDLE_MULTI_SELECTION = "BUNDLE_MULTI_SELECTION";
    private static final String BUNDLE_SHOW_DOCUMENTS = "BUNDLE_SHOW_DOCUMENTS";
    private static final String BUNDLE_FOLDER_ID = "BUNDLE_FOLDER_ID";
    private static final String BUNDLE_IS_ADDING_DOCUMENT = "BUNDLE_IS_ADDING_DOCUMENT";

    @Bind(R.id.folderNameTextView) PdnTextView mFolderNameTextView;
    @Bind(R.id.backFolderButton) ImageButton mBackFolderButton;
    @Bind(R.id.sortButton) ImageButton mSortButton;
    @Bind(R.id.recyclerView) RecyclerView mRecyclerView;
    @Bind(R.id.emptyView) EmptyView mEmptyView;

    /**
     * These are filled from the arguments bundle; the three flags must be present, while the
     * folder id may be missing.
     */
    @InjectExtra(BUNDLE_MULTI_SELECTION) public boolean mMultiSelection;
    @InjectExtra(BUNDLE_SHOW_DOCUMENTS) public boolean mShowDocuments;
    @InjectExtra(BUNDLE_IS_ADDING_DOCUMENT) public boolean mIsAddingDocument;
    /**
     * When non-empty, the next load fetches this folder instead of mCurrentFolder. The first
     * successful response that includes a root folder clears it, so it takes effect only once.
     */
    @InjectExtra(BUNDLE_FOLDER_ID) @Optional public String mRootFolderIdToSearch;

    /**
     * Holds a message set before the views exist; initListView applies it once the empty view is
     * bound.
     */
    public String mEmptyMessage;


    private ListPopupWindow mSortPopupWindow;
    private SortPopupWindowAdapter mSortPopupWindowAdapter;

    public enum MODE {
        SEARCH, NAVIGATION
    }

    /**
     * These hold the code of the most recent request of each kind, with -1 before any has been
     * issued; events for older requests fail the isSame check and are ignored.
     */
    private int mGetFilesRequestCode = -1;
    private int mRenameCurrentFolderRequestCode = -1;
    private int mPostAddFolderRequestCode = -1;

    /**
     * Set by each addFolder call; the AddFolderRequest success handler reads it to decide whether
     * to open the new folder.
     */
    private boolean mGoToFolderAfterCreate = false;

    /**
     * Ancestors of the open folder, newest last. The root is pushed as Folder.ROOT_FOLDER rather
     * than null.
     */
    private List<Folder> mFolderStack = new ArrayList<>();

    /**
     * Null stands for the root folder. The header, the reload target and the parent of a new
     * folder all branch on this.
     */
    private Folder mCurrentFolder;
    /**
     * Set by renameFolder before its dialog opens; it is also the folder sent in the rename
     * request.
     */
    private Folder mFolderRenamingInProgress;
    /**
     * The dialogs are stored only once the user validates, and both are dismissed and cleared in
     * onPause. The event handlers check them for null, so results that arrive after that are
     * ignored.
     */
    private PdnInputDialogFragment newFolderDialog;
    private PdnInputDialogFragment renameFolderDialog;

    private FileAdapterNew mFileAdapter;

    //Listener
    private AbstractAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Listeners the host sets before initData. When no click listener is set, a default one
     * navigates instead.
     */
    private AbstractAdapter.OnItemLongClickListener mOnItemLongClickListener;

    /**
     * An action mode handed in before the adapter exists; initData passes it the adapter once the
     * adapter is built.
     */
    private AbstractPdnActionMode mTempActionMode;

    /**
     * Starts at the root, with no preset folder and not in add-document mode.
     */
    public static TreeDocumentsFragment newInstance(boolean isMultiSelection, boolean showDocuments){
        return newInstance(isMultiSelection, showDocuments, null, false);
    }

    /**
     * All four values are stored. A null currentFolderId is stored as a null string, which the
     * injector treats as absent.
     */
    public static TreeDocumentsFragment newInstance(boolean isMultiSelection, boolean showDocuments,
                                                    String currentFolderId, boolean isAddingDocument){
        TreeDocumentsFragment treeDocumentsFragment = new TreeDocumentsFragment();

        Bundle arguments = new Bundle();
        arguments.putBoolean(BUNDLE_MULTI_SELECTION, isMultiSelection);
        arguments.putBoolean(BUNDLE_SHOW_DOCUMENTS, showDocuments);
        arguments.putString(BUNDLE_FOLDER_ID, currentFolderId);
        arguments.putBoolean(BUNDLE_IS_ADDING_DOCUMENT, isAddingDocument);
        treeDocumentsFragment.setArguments(arguments);

        return treeDocumentsFragment;
    }

    /**
     * Any open create or rename dialog is dismissed and its reference dropped, so pending request
     * results no longer reach it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (newFolderDialog != null) {
            newFolderDialog.dismiss();
            newFolderDialog = null;
        }

        if (renameFolderDialog != null) {
            renameFolderDialog.dismiss();
            renameFolderDialog = null;
        }
    }

    /**
     * Returns true when this fragment consumed the back press, either by closing the sort popup or
     * by popping one folder. At the root with an empty stack it returns false, leaving back to the
     * host.
     */
    @Override
    public boolean onBackPressed() {
        boolean disableBackTouch = false;
        if (mSortPopupWindow.isShowing()) {
            mSortPopupWindow.dismiss();
            disableBackTouch = true;
        } else {
            disableBackTouch = goToParentFolder();
        }
        return disableBackTouch;
    }

    // region EventBus
    ////////////////////////////////////////////////////////////////////
    // EVENT BUS
    ////////////////////////////////////////////////////////////////////
    public void onEventMainThread(GetFilesRequest.SuccessEvent successEvent) {
        if (successEvent.isSame(mGetFilesRequestCode)) {
            // When a preset folder id was loaded and the response resolved it, the fragment adopts
            // that folder and the folder stack from the response. It then clears the id so later
            // reloads follow mCurrentFolder.
            if (!TextUtils.isEmpty(mRootFolderIdToSearch) && successEvent.mRootFolder != null) {
                mCurrentFolder = successEvent.mRootFolder;
                mFolderStack = successEvent.mFolderStack;
                mRootFolderIdToSearch = null;
                updateFilesHeader();
            }
            updateData(successEvent.mFiles);
        }
    }

    public void onEventMainThread(GetFilesRequest.FailureEvent failureEvent) {
        if (failureEvent.isSame(mGetFilesRequestCode)) {
            mEmptyView.showError(failureEvent.getErrorLabel(getActivity()),mSwipeRefreshLayout);
        }
    }

    public void onEventMainThread(RenameFolderRequest.SuccessEvent successEvent) {
        // Acts only while the rename dialog that sent the request is still held.
        if (successEvent.isSame(mRenameCurrentFolderRequestCode) && renameFolderDialog != null) {
            // If the open folder was renamed, only the header is refreshed with the returned
            // folder; if a child folder was renamed, the list is reloaded to show the new name.
            if (mCurrentFolder != null && mFolderRenamingInProgress.equals(mCurrentFolder)) {
                mCurrentFolder = successEvent.getFolder();
                updateFilesHeader();
            } else {
                mFolderRenamingInProgress = successEvent.getFolder();
                reloadData();
            }

            renameFolderDialog.loadingIsFinished();
        }
    }

    public void onEventMainThread(RenameFolderRequest.FailureEvent failureEvent) {
        if (failureEvent.isSame(mRenameCurrentFolderRequestCode) && renameFolderDialog != null) {
            renameFolderDialog.setError(failureEvent.getErrorLabel(getActivity()));
        }
    }

    public void onEventMainThread(AddFolderRequest.SuccessEvent successEvent) {
        // The new folder is added to the list without a reload. If addFolder(true) started the
        // request, the fragment then opens the folder, pushing the current one onto the stack.
        if (successEvent.isSame(mPostAddFolderRequestCode) && newFolderDialog != null) {
            newFolderDialog.loadingIsFinished();
            addNewFolder(successEvent.getFolder());
            if (mGoToFolderAfterCreate) {
                goToFolder(true, successEvent.getFolder());
            }

        }
    }

    public void onEventMainThread(AddFolderRequest.FailureEvent failureEvent) {
        if (failureEvent.isSame(mPostAddFolderRequestCode) && newFolderDialog != null) {
            newFolderDialog.setError(failureEvent.getErrorLabel(getActivity()));
        }
    }

    public void onEventMainThread(UploadDocumentRequest.SuccessEvent successEvent){
        // Reloads only when the upload went to the folder on screen. Both folders must be null
        // (the root), or both non-null with equal ids. For example, uploading into folder "A"
        // while viewing "A" reloads the list; uploading there while viewing the root does not.
        if(successEvent.getDocumentToUpload() != null) {
            Folder newDocumentFolder = successEvent.getDocumentToUpload().getDocumentTaskConfig().getFolder();

            boolean mustBeRefresh = false;

            if (newDocumentFolder == null && mCurrentFolder == null) {
                mustBeRefresh = true;
            } else if (newDocumentFolder != null && mCurrentFolder != null
                    && newDocumentFolder.id.equals(mCurrentFolder.id)) {
                mustBeRefresh = true;
            }

            if (mustBeRefresh) {

                //Reload after a short delay
                Handler handler = new Handler();
                // The reload runs after 1000 ms without the loader. new Handler() binds to the
                // calling thread's looper, which here is the main thread.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reloadData(false);
                    }
                }, 1000);
            }
        }
    }
    // endregion

    // region Click handling
    ////////////////////////////////////////////////////////////////////
    // CLICK HANDLING
    ////////////////////////////////////////////////////////////////////
    @OnClick(R.id.backFolderButton) public void onClickToBackFolder() {
        goToParentFolder();
    }

    @OnClick(R.id.sortButton) public void onClickToSort() {
        // The popup is created in initUI, so a tap before that does nothing.
        if (mSortPopupWindow != null) {
            mSortPopupWindow.show();
        }
    }
    // endregion

    // region Initialization
    ////////////////////////////////////////////////////////////////////
    // INITIALIZATION
    ////////////////////////////////////////////////////////////////////
    @Override protected int getContentViewLayoutResId() {
        return R.layout.fragment_tree_documents;
    }

    /**
     * The incoming flags are ignored; the parent is always told to read both the extras and the
     * bundle.
     */
    @Override protected void initData(boolean mustGetExtras, boolean mustGetBundle) {
        super.initData(true, true);

        mFileAdapter = new FileAdapterNew(getApplicationContext());

        // A listener set by the host replaces the default, so folder navigation on tap then
        // happens only if the host calls onListItemSelected itself.
        if (mOnItemClickListener != null) {
            mFileAdapter.setOnItemClickListener(mOnItemClickListener);
        } else {
            mFileAdapter.setOnItemClickListener(new AbstractAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    onListItemSelected(position);
                }
            });
        }

        if (mOnItemLongClickListener != null) {
            mFileAdapter.setOnItemLongClickListener(mOnItemLongClickListener);
        }

        mSortPopupWindowAdapter = new SortPopupWindowAdapter(mParentActivity, mFileAdapter);

        // The action mode set earlier receives the adapter only here, once the adapter exists.
        if (mTempActionMode != null) {
            mTempActionMode.setAdapterSelections(mFileAdapter);
        }
    }

    /**
     * Dart injection is forced whatever the argument says. The header is then drawn for the
     * starting folder before the list and popup are wired up.
     */
    @Override protected void initUI(boolean mustUseDartToInject, @Nullable String optionnalTitle) {
        super.initUI(true, optionnalTitle);

        updateFilesHeader();

        initListView();
        initSortPopupWindow();
    }

    // endregion

    public void sortList(FileAdapterNew.SORT_MODE sortMode) {
        // The sort popup calls this only when the chosen mode differs from the adapter's current
        // one.
        mFileAdapter.sortList(sortMode);
    }

    /**
     * The empty view is switched to loaded, not empty, because the list now holds at least this
     * folder. The folder is also added to mCurrentFolder's cached children so the model matches
     * the list.
     */
    public void addNewFolder(Folder folder) {
        mEmptyView.toLoadingIsFinished(false, mSwipeRefreshLayout);

        if(mCurrentFolder != null){
            mCurrentFolder.folders.add(folder);
        }
        mFileAdapter.addNewFolder(folder);

    }

    public void setOnItemClickListener(AbstractAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AbstractAdapter.OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    /**
     * These delegate to the adapter and need initData to have run first; only getSelection checks
     * for a null adapter, returning null.
     */
    public int getSelectedCount() {
        return mFileAdapter.getSelectedCount();
    }

    public FileSelection getSelection() {
        return (mFileAdapter != null) ? mFileAdapter.getSelection() : null;
    }

    public void resetSelectionAndNotifiy() {
        mFileAdapter.resetSelectionAndNotify();
    }

    public void toggleSelection(int position, View view) {
        mFileAdapter.toggleSelection(position, view);
    }

    /**
     * A folder is opened after the current folder is pushed. A document is stamped with the
     * current folder id, or an empty string at the root, before its detail screen opens. A
     * position that is neither is ignored.
     */
    public void onListItemSelected(int position) {

        if (mFileAdapter.isFolder(position)) {
            Folder folder = (Folder) mFileAdapter.getItem(position);
            goToFolder(true, folder);

        } else if (mFileAdapter.isDocument(position)) {
            Document document = (Document) mFileAdapter.getItem(position);
            document.folderId = (mCurrentFolder != null) ? mCurrentFolder.id : "";
            goToDocument(document);
        }

    }

    public void reloadData() {
        reloadData(true);
    }

    public boolean isFolder(int position) {
        return mFileAdapter.isFolder(position);
    }

    public boolean isDocument(int position) {
        return mFileAdapter.isDocument(position);
    }

    /**
     * Passing null as the folder list makes the list show only the given documents.
     */
    public void setDocumentsList(List<Document> documents) {
        mFileAdapter.updateDataAndNotify(null,documents);
    }

    /**
     * Clearing the history first means a back press at the root is no longer consumed. The root is
     * then loaded without pushing anything onto the stack.
     */
    public void goToRootFolder() {
        mFolderStack.clear();
        goToFolder(false, null);
    }

    public void notifyDataSetChanged() {
        mFileAdapter.notifyDataSetChanged();
    }

    public void updateAndNotify(boolean mustSort) {
        mFileAdapter.updateAndNotify(mustSort);
    }

    /**
     * NAVIGATION redraws the folder header; any other mode hides the back button and shows the
     * search subtitle. The folder state is not changed, so returning to navigation shows the same
     * folder again.
     */
    public void setMode(MODE currentMode) {
        if (currentMode == MODE.NAVIGATION) {
            updateFilesHeader();
        } else {
            mBackFolderButton.setVisibility(View.INVISIBLE);
            mFolderNameTextView.setText(R.string.share_select_document_search_subtitle);
        }
    }

    public void addFolder() {
        addFolder(false);
    }

    /**
     * The flag stays set until the next addFolder call. Validating the dialog goes to
     * mNewFolderDialogListener, which sends the request.
     */
    public void addFolder(boolean goToFolderAfterCreate) {
        mGoToFolderAfterCreate = goToFolderAfterCreate;

        XitiManager.getInstance().sendTag(XitiConfig.Level2.DOCUMENTS, "Gerer_un_document::Creer_un_dossier::Nommage_du_dossier");

        PdnInputDialogFragment.Builder dialogBuilder = new PdnInputDialogFragment.Builder(mParentActivity)
                .setTitle(R.string.documents_folder_create_action)
                .setValidationResId(R.string.home_documents_new_folder_ok)
                .setHint(R.string.document_rename_folder_text)
                .setCancelButtonTitleResId(R.string.common_cancel)
                .setValidateButtonTitleResId(R.string.action_create)
                .setListener(mNewFolderDialogListener)
                .setEnableInputNotEmpty(true);

        dialogBuilder.show();
    }

    /**
     * Before the views are bound, the message is kept for initListView; after that, it is applied
     * to the empty view directly.
     */
    public void setEmptyMessage(String message){
        if(mEmptyView != null){
            mEmptyView.setEmptyLabel(message);
        } else {
            mEmptyMessage = message;
        }
    }

    public Folder getCurrentFolder() {
        return mCurrentFolder;
    }

    /**
     * A null folder is ignored. Otherwise the folder is remembered for the success handler and its
     * name fills the dialog's input.
     */
    public void renameFolder(Folder folder) {
        if (folder != null) {
            mFolderRenamingInProgress = folder;

            PdnInputDialogFragment.Builder dialogBuilder = new PdnInputDialogFragment.Builder(mParentActivity)
                    .setTitle(R.string.action_rename)
                    .setValidationResId(R.string.home_documents_rename_folder_ok)
                    .setHint(R.string.document_rename_folder_text)
                    .setInitialValue(mFolderRenamingInProgress.name)
                    .setCancelButtonTitleResId(R.string.common_cancel)
                    .setValidateButtonTitleResId(R.string.action_rename)
                    .setListener(mRenameFolderDialogListener)
                    .setEnableInputNotEmpty(true);

            dialogBuilder.show();
        }
    }

    public void setActionModeToSetAdapterAfterInit(AbstractPdnActionMode actionMode) {
        this.mTempActionMode = actionMode;
    }

    public FileAdapterNew getFileAdapter() {
        return mFileAdapter;
    }

    /**
     * setHasFixedSize tells the RecyclerView that changes to its items do not change its own size.
     */
    private void initListView() {
        if(!TextUtils.isEmpty(mEmptyMessage)){
            mEmptyView.setEmptyLabel(mEmptyMessage);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 1));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mFileAdapter);
    }

    /**
     * The popup is anchored to the sort button, and its width comes from a dimension resource.
     */
    private void initSortPopupWindow() {
        mSortPopupWindow = new ListPopupWindow(mParentActivity);
        mSortPopupWindow.setAnchorView(mSortButton);
        mSortPopupWindow.setWidth(getResources().getDimensionPixelSize(R.dimen.item_fixed_width));
        mSortPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mSortPopupWindow.setModal(true);
        mSortPopupWindow.setAdapter(mSortPopupWindowAdapter);
        mSortPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking the mode already in use only closes the popup. A different mode re-sorts
                // the list and refreshes the popup's adapter.
                FileAdapterNew.SORT_MODE sortModeSelected = mSortPopupWindowAdapter.getItem(position);

                if (sortModeSelected != null && sortModeSelected != mFileAdapter.getSortMode()) {
                    sortList(sortModeSelected);
                    mSortPopupWindowAdapter.notifyDataSetChanged();
                }

                if (mSortPopupWindow != null) {
                    mSortPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * showLoader is false for the delayed refresh after an upload, so the current list stays
     * visible during that load.
     */
    @Override
    public void reloadData(boolean showLoader) {
        if(showLoader){
            mEmptyView.toLoadingInProgress(mSwipeRefreshLayout);
        }

        // The target folder is the pending preset id first, then the current folder's id, else an
        // empty string for the root. For example, with no preset id and a current folder with id
        // "42", folder "42" is loaded.
        String folderId = "";
        if (!TextUtils.isEmpty(mRootFolderIdToSearch)) {
            folderId = mRootFolderIdToSearch;
        } else if (mCurrentFolder != null) {
            folderId = mCurrentFolder.id;
        }

        // Only the newest code is kept, so results of earlier requests still pending are dropped
        // by the event handlers.
        mGetFilesRequestCode = PdnRequestManager.executeRequest(new GetFilesRequest(folderId, mShowDocuments));
    }

    @Override
    public void updateData(@NonNull Files files) {
        if(!files.isEmpty()) {
            mRecyclerView.scrollToPosition(0);
        }
        // The adapter reports whether the new data is empty. When a pull-to-refresh is showing,
        // only its spinner is stopped and the empty view is left unchanged.
        boolean isEmpty = mFileAdapter.updateDataAndNotify(files.mFolderList, files.mDocumentList);
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            mEmptyView.toLoadingIsFinished(isEmpty,mSwipeRefreshLayout);
        }

        mRecyclerView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }

    /**
     * At the root, back is hidden and the default title is shown. Otherwise the folder name is
     * shown in upper case and also inserted into the header and reload accessibility descriptions.
     */
    private void updateFilesHeader() {
        if (mCurrentFolder == null) {
            mBackFolderButton.setVisibility(View.INVISIBLE);
            mFolderNameTextView.setText(getString(R.string.home_documents_default_folder_name));
            mFolderNameTextView.setContentDescription(getString(R.string.accessibility_documents_root_header_description));
            mSwipeRefreshLayout.setContentDescription(getString(R.string.accessibility_documents_root_reload_description));
        } else {
            mBackFolderButton.setVisibility(View.VISIBLE);
            mFolderNameTextView.setText(mCurrentFolder.name.toUpperCase());
            mFolderNameTextView.setContentDescription(getString(R.string.accessibility_documents_folder_header_description_android, mCurrentFolder.name));
            mSwipeRefreshLayout.setContentDescription(getString(R.string.accessibility_documents_folder_reload_description_android, mCurrentFolder.name));
        }
    }

    /**
     * For example, starting at the root, opening A and then B gives the stack [ROOT_FOLDER, A]
     * with B current. Back pops A, and a second back pops ROOT_FOLDER, which becomes null.
     */
    private void goToFolder(boolean addActualFolderInStack, Folder newFolder) {
        if (addActualFolderInStack) {
            mFolderStack.add((mCurrentFolder != null) ? mCurrentFolder : Folder.ROOT_FOLDER);
        }

        mCurrentFolder = newFolder;
        updateFilesHeader();


        reloadData();
    }

    /**
     * The last entry is popped. A null or root entry becomes null, so the root is represented the
     * same way it was at the start.
     */
    private boolean goToParentFolder() {
        boolean disableBackTouch = false;
        if (mFolderStack.isEmpty() == false) {
            Folder backFolder = mFolderStack.remove(mFolderStack.size() - 1);

            if (backFolder == null || backFolder.isRootFolder()) {
                backFolder = null;
            }

            goToFolder(false, backFolder);
            disableBackTouch = true;
        }

        return disableBackTouch;
    }

    private void goToDocument(Document document) {
        DocumentDetailActivity.start(getActivity(), document);
    }

    /**
     * onCancel sends an analytics click only in add-document mode, then dismisses the dialog.
     */
    private final OnInputDialogClickListener mNewFolderDialogListener = new OnInputDialogClickListener() {
        @Override
        public void onCancel(DialogFragment dialog) {
            if(mIsAddingDocument) {
                XitiManager.getInstance().sendClick(XitiConfig.Level2.DOCUMENTS, "Ajout_document::Nommer_le_dossier::Annuler");
            }
            dialog.dismiss();
        }

        // The dialog is stored so the add-folder events can reach it. The folder is created at the
        // root when there is no current folder or its id is empty, and inside the current folder
        // otherwise.
        @Override
        public void onValidate(PdnInputDialogFragment dialog, String inputText) {
            XitiManager.getInstance().sendTag(XitiConfig.Level2.DOCUMENTS, "Gerer_un_document::Creer_un_dossier::Dossier_cree");
            if(mIsAddingDocument) {
                XitiManager.getInstance().sendClick(XitiConfig.Level2.DOCUMENTS, "Ajout_document::Nommer_le_dossier::Valider");
            }
            newFolderDialog = dialog;
            newFolderDialog.isLoadingInProgress();

            if (mCurrentFolder == null || TextUtils.isEmpty(mCurrentFolder.id)) {
                mPostAddFolderRequestCode = PdnRequestManager.executeRequest(new AddFolderRequest(inputText));
            } else {
                mPostAddFolderRequestCode = PdnRequestManager.executeRequest(new AddFolderRequest(inputText, mCurrentFolder.id));
            }
        }
    };

    private final OnInputDialogClickListener mRenameFolderDialogListener = new OnInputDialogClickListener() {
        @Override
        public void onCancel(DialogFragment dialog) {
            dialog.dismiss();
        }

        // The dialog is stored for the rename events, and the request carries the folder chosen in
        // renameFolder.
        @Override
        public void onValidate(PdnInputDialogFragment dialog, String inputText) {
            renameFolderDialog = dialog;
            renameFolderDialog.isLoadingInProgress();

            mRenameCurrentFolderRequestCode = PdnRequestManager.executeRequest(new RenameFolderRequest(inputText, mFolderRenamingInProgress));

        }
    };
}
