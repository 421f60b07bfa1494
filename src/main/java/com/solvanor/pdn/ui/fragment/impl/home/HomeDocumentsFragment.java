package com.solvanor.pdn.ui.fragment.impl.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.FileSelection;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.file.folder.Folder;
import com.solvanor.pdn.helper.move.IMoveCallback;
import com.solvanor.pdn.helper.move.IMoveToTrashCallback;
import com.solvanor.pdn.helper.move.PdnMoveHelper;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.file.document.RenameDocumentRequest;
import com.solvanor.pdn.preference.manager.PdnPreferenceManager;
import com.solvanor.pdn.ui.action_mode.AbstractPdnActionMode;
import com.solvanor.pdn.ui.action_mode.impl.DocumentListActionMode;
import com.solvanor.pdn.ui.activity.impl.SearchActivity;
import com.solvanor.pdn.ui.activity.impl.TrashActivity;
import com.solvanor.pdn.ui.activity.impl.document.ChooseFolderActivity;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddMainActivity;
import com.solvanor.pdn.ui.activity.impl.help.contextual.ContextualHelpActivity;
import com.solvanor.pdn.ui.activity.impl.membership.MembershipAddActivity;
import com.solvanor.pdn.ui.activity.impl.reference.AssociateDocumentsToReferenceDocumentActivity;
import com.solvanor.pdn.ui.activity.impl.sharing.ShareFormNameActivity;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.dialog.impl.PdnInputDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnInputDialogClickListener;
import com.solvanor.pdn.ui.fragment.AbstractSimpleSelectableItemFragment;
import com.solvanor.pdn.ui.fragment.impl.TreeDocumentsFragment;
import com.solvanor.pdn.ui.fragment.impl.detail.DocumentDetailFragment;
import com.solvanor.pdn.ui.listener.interfaces.IPdnActionMode;
import com.solvanor.pdn.ui.listener.interfaces.IRefreshableData;
import com.solvanor.pdn.ui.listener.interfaces.IRestorableFragment;
import com.solvanor.pdn.utils.FragmentManagerUtils;
import com.solvanor.pdn.utils.HelpContentUtils;
import com.solvanor.pdn.utils.file.FileNameUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import java.util.List;

/**
 * Home fragment in order to read documents and manage folders
 */
public class HomeDocumentsFragment extends AbstractSimpleSelectableItemFragment<DocumentDetailFragment, Document>
        implements AbstractAdapter.OnItemClickListener, AbstractAdapter.OnItemLongClickListener,
        IMoveToTrashCallback, IMoveCallback, IRestorableFragment, IPdnActionMode, IRefreshableData {

    /** Save the request code when start choice folder activity for result */
    public static final String BUNDLE_SAVE_INSTANCE_CHOICE_FOLDER_RESULT_CODE_ACTION =
            "BUNDLE_SAVE_INSTANCE_CHOICE_FOLDER_RESULT_CODE_ACTION";

    /** Bundle key of the root folder id */
    private static final String BUNDLE_ROOT_FOLDER_ID = "BUNDLE_ROOT_FOLDER_ID";

    /** Hold the fragment which contain the tree folder to display list of {@link Document} */
    private TreeDocumentsFragment mTreeDocumentsFragment;
    /** Hold the action mode to manage the file selection */
    private DocumentListActionMode mActionMode;

    /** Move helper to manage the move to trash and the move of folders and documents */
    private PdnMoveHelper mPdnMoveHelper;

    /** Current document which is renaming */
    private Document mDocumentRenamingInProgress;

    /** Dialog to rename a {@link Document} */
    private PdnInputDialogFragment mRenameDocumentDialog;

    /** Save request code for choice folder */
    private int mChoiceFolderResultRequestCode = -1;
    /** Current request code in order to rename a {@link Document} @see #mRenameDocumentDialogListener */
    private int mRenameDocumentRequestCode = -1;

    /**
     * Filled from the argument bundle by the extras injector. It stays null when newInstance got a
     * null or empty id, because the key is then never written.
     */
    @InjectExtra(BUNDLE_ROOT_FOLDER_ID)
    @Optional
    public String mRootFolderId;

    /************************************************ INSTANCE *******************************************************/

    /** Build a {@link HomeDocumentsFragment} without root folder, see {@link #newInstance(String)} */
    public static HomeDocumentsFragment newInstance() {
        // A null id passes the empty check in newInstance(String), so no root folder key is put in
        // the arguments.
        return newInstance(null);
    }

    /**
     * Build a {@link HomeDocumentsFragment}. If parentFolderId is not empty,
     * it is added to the bundle as the root folder id.
     */
    public static HomeDocumentsFragment newInstance(@Nullable String parentFolderId) {
        Bundle b = new Bundle();
        // Null and empty ids are treated alike. The key is left out, so mRootFolderId stays null
        // rather than holding an empty string.
        if (!TextUtils.isEmpty(parentFolderId)) {
            b.putString(BUNDLE_ROOT_FOLDER_ID, parentFolderId);
        }
        HomeDocumentsFragment homeDocumentsFragment = new HomeDocumentsFragment();
        homeDocumentsFragment.setArguments(b);
        return homeDocumentsFragment;
    }

    /**************************************** ACTIVITY LIFE CYCLE *********************************/

    @Override
    public void onResume() {
        super.onResume();
        // While the login screen is launched, the move helper stays unregistered and any saved
        // activity result waits for a later resume.
        if (mParentActivity != null && !mParentActivity.isLoginLaunched()) {
            mPdnMoveHelper.register();

            // Treat the result saved in onActivityResult
            if (mCurrentRequestCode != -1 && mCurrentDataResult != null) {
                // The result saved in onActivityResult is handled here, after register() above, so
                // the move it triggers runs with the helper registered.
                treatActivityResult(mCurrentRequestCode, mCurrentDataResult);
                mCurrentRequestCode = -1;
                mCurrentDataResult = null;
            }

            // Send Xiti page tag
            XitiManager.getInstance().sendTag(XitiConfig.Level2.DOCUMENTS, "Mes_documents");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with register() in onResume.
        mPdnMoveHelper.unregister();

        // The rename dialog does not survive a pause. The isAdded check limits dismiss to a dialog
        // that is currently attached.
        if (mRenameDocumentDialog != null && mRenameDocumentDialog.isAdded()) {
            mRenameDocumentDialog.dismiss();
        }
    }

    // Activity result
    private Intent mCurrentDataResult;
    private int mCurrentRequestCode;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(resultCode, resultCode, data);

        // Save request code in order to treat it in onResume
        if (resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK results are stored. Any other result leaves the previously stored
            // code and data untouched.
            mCurrentRequestCode = requestCode;
            mCurrentDataResult = data;
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean isHandledBackPressed = super.onBackPressed();

        if (!isHandledBackPressed) {
            // In order to manage the back key on the tree folder element
            // treeFolder's fragment handled back key pressed
            isHandledBackPressed = mTreeDocumentsFragment.onBackPressed();
        }
        return isHandledBackPressed;
    }

    /** Save the choice folder request code (toward {@link ChooseFolderActivity}) */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the ChooseFolderActivity request code across recreation. Without it the code falls
        // back to -1, and treatActivityResult no longer matches the returned result.
        outState.putInt(BUNDLE_SAVE_INSTANCE_CHOICE_FOLDER_RESULT_CODE_ACTION, mChoiceFolderResultRequestCode);
        super.onSaveInstanceState(outState);
    }

    /** Restore the choice folder request code (toward {@link ChooseFolderActivity}) */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // getInt yields 0 when the key is absent from the bundle.
            mChoiceFolderResultRequestCode = savedInstanceState.getInt(BUNDLE_SAVE_INSTANCE_CHOICE_FOLDER_RESULT_CODE_ACTION);
        }
    }

    /**************************************** TOOLBAR MENU **************************************/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled, including ids the switch ignores.
        clickToActionMenuItem(item.getItemId());
        return true;
    }

    /**
     * Handle click on the action menu option item
     */
    private void clickToActionMenuItem(int itemId) {
        switch (itemId) {
            case R.id.menu_action_add_folder:
                mTreeDocumentsFragment.addFolder();
                break;

            case R.id.menu_action_search:
                XitiManager.getInstance().sendClick(XitiConfig.Level2.CLICS_TRANSVERSES, "Header::Recherche");
                SearchActivity.start(mParentActivity);
                break;

            case R.id.menu_action_add_document:
                Folder currentFolder = mTreeDocumentsFragment.getCurrentFolder();
                // With no current folder in the tree, documents are added to Folder.ROOT_FOLDER.
                DocumentsAddMainActivity.start(mParentActivity, currentFolder == null ? Folder.ROOT_FOLDER : currentFolder);
                break;

            case R.id.menu_action_add_membership:
                MembershipAddActivity.start(mParentActivity);
                break;

            case R.id.menu_action_trash_folder:
                TrashActivity.start(mParentActivity);
                break;

            case R.id.menu_action_help:
                helpAction();
                break;

            default:
                break;
        }
    }

    /************************ TO IMPLEMENT ******************************/

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.fragment_home_documents;
    }

    @Override
    public int getMenuResId() {
        return R.menu.fragment_home_documents;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // Both flags are forced to true whatever the caller passes. mRootFolderId, read below when
        // the tree fragment is built, is an injected extra.
        super.initData(true, true);

        // Move
        mPdnMoveHelper = new PdnMoveHelper(mParentActivity);
        mPdnMoveHelper.setMoveCallback(this);
        // The helper reports back through onFilesMoved and onFilesMovedToTrash.
        mPdnMoveHelper.setMoveToTrashCallback(this);

        // Instance tree folder which display all documents and folders
        mTreeDocumentsFragment = TreeDocumentsFragment.newInstance(true, true, mRootFolderId, false);

        // Action mode
        mActionMode = new DocumentListActionMode(mParentActivity, false);
        // State changes and action clicks come back through onActionModeStateChanged and
        // onActionModeActionClicked.
        mActionMode.setActionModeListener(this);

        // Set listener on every item of tree folder
        mTreeDocumentsFragment.setOnItemClickListener(this);
        // A long click is what starts selection, see onItemLongClick.
        mTreeDocumentsFragment.setOnItemLongClickListener(this);

        // Set the action mode on the tree folder in order to handle the checkbox selection
        mTreeDocumentsFragment.setActionModeToSetAdapterAfterInit(mActionMode);

        // Show contextual help if not shown yet
        if (!PdnPreferenceManager.sContextualHelp.document) {
            // Shown once only. The flag is saved straight after, so later initialisations skip it;
            // helpAction still opens it on demand.
            ContextualHelpActivity.start(mParentActivity, HelpContentUtils.HelpContextualScreenType.DOCUMENT);

            // Remember that the document contextual help was shown
            PdnPreferenceManager.getInstance().saveDocumentContextualHelp(true);
        }
    }

    @Override
    protected void initUI(boolean bind, @Nullable String titleArg) {
        // Arguments are ignored, and the base class is always asked to bind with no title.
        super.initUI(true, null);

        if (mParentActivity != null) {
            // The tree fragment built in initData fills the container, replacing whatever was
            // there.
            FragmentManagerUtils.replaceFragment(mParentActivity, R.id.fragmentContainer, mTreeDocumentsFragment);

            // Set action mode in the toolbar
            if (mParentActivity.mMainToolbar != null) {
                // Without a main toolbar, the action mode gets no toolbar to show in.
                mActionMode.setCabToolbar(mParentActivity.mMainToolbar);
            }
        }
    }

    /***************************************** ACTION (from contextual action mode) **********************************/
    /**
     * Called when the rename document request succeeds
     */
    public void onEventMainThread(RenameDocumentRequest.SuccessEvent successEvent) {
        // isSame matches the stored request code, so events from other rename requests are
        // ignored. A null dialog means no rename was validated yet.
        if (successEvent.isSame(mRenameDocumentRequestCode) && mRenameDocumentDialog != null) {
            // Set new Title on the document
            mDocumentRenamingInProgress.title = successEvent.getDocument().title;

            // Refresh new document tree
            mRenameDocumentDialog.loadingIsFinished();
            // The title is changed in place on the held Document, then the list is redrawn to show
            // it.
            mTreeDocumentsFragment.notifyDataSetChanged();
        }
    }

    /**
     * Called when the rename document request fails
     */
    public void onEventMainThread(RenameDocumentRequest.FailureEvent failureEvent) {
        if (failureEvent.isSame(mRenameDocumentRequestCode) && mRenameDocumentDialog != null) {
            // On failure the dialog stays open and shows the error label.
            mRenameDocumentDialog.setError(failureEvent.getErrorLabel(mParentActivity));
        }
    }

    /**************************************** INTERFACES *********************************************/

    @Override
    public void reloadData(boolean refreshing) {
        mTreeDocumentsFragment.reloadData(refreshing);
    }

    // Fragment item on inner clicked
    @Override
    public void onItemClick(View view, int position) {
        // Selection -> handle selection / deselection
        if (mActionMode.isShown()) {
            // While the action mode is shown, a click toggles selection instead of opening the
            // item.
            handleSelection(position, view);
        }
        // Can be open detail -> open in a detail fragment
        else if (canShowSplitViewDetail(position)) {
            // onItemSplitViewSelected casts the item to Document. That cast relies on
            // canShowSplitViewDetail having checked isDocument.
            onItemSplitViewSelected(position);
        }
        // Simple selection -> open the document or the folder
        else {
            onItemSimpleSelected(position);
        }
    }

    // Selection
    @Override
    public boolean onItemLongClick(View view, int position) {
        // Select the item
        handleSelection(position, view);
        // Returning true consumes the long click.
        return true;
    }

    // Move
    @Override
    public void onFilesMoved() {
        // Go back to the root folder
        mTreeDocumentsFragment.goToRootFolder();
    }

    @Override
    public void onFilesMovedToTrash() {
        // Refresh list
        mTreeDocumentsFragment.reloadData();
    }

    /**************************** ACTION MODE *************************************/

    @Override
    public AbstractPdnActionMode getActionMode() {
        return mActionMode;
    }

    @Override
    public void onActionModeStateChanged(boolean hidden) {
        // Close the action mode, reset the selection because the list file is not destroyed
        if (hidden) {
            // Closing the action mode clears the selection, because the list fragment is kept.
            // Showing it only redraws the list to reveal the selection state.
            mTreeDocumentsFragment.resetSelectionAndNotifiy();
        }
        else {
            mTreeDocumentsFragment.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onActionModeActionClicked(int itemId) {
        boolean isConsumed = true;
        switch (itemId) {
            case R.id.menu_action_delete:
                // The copy() result is passed instead of the live selection, which is reset when
                // the action mode closes.
                moveToTrash(mTreeDocumentsFragment.getSelection().copy());
                break;

            case R.id.menu_action_share:
                shareDocuments(mTreeDocumentsFragment.getSelection().getDocumentsSelected());
                break;

            case R.id.menu_action_move:
                showChoiceFolderActivity(mTreeDocumentsFragment.getSelection().copy());
                break;

            case R.id.menu_action_rename:
                // Only a folder or document can be selected
                renameSelection();
                break;

            case R.id.menu_action_to_reference_document:
                // Only max one document can be selected => in action mode list
                toReferenceDocument(mTreeDocumentsFragment.getSelection().getDocumentsSelected().get(0));
                break;

            default:
                // Unknown ids are reported as not consumed.
                isConsumed = false;
                break;
        }
        return isConsumed;
    }

    /*********************************** DOCUMENT DETAIL LIST (ONLY IN INHERITED CLASS) **************************************/

    // getNewDetailInstance is called by onItemSplitViewSelected
    @Override
    protected DocumentDetailFragment getNewDetailInstance(Document data) {
        return DocumentDetailFragment.newInstance(data, true);
    }

    @Override
    protected void onItemSimpleSelected(int position) {
        mTreeDocumentsFragment.onListItemSelected(position);
    }

    /**
     * Open details of a {@link Document}
     */
    @Override
    protected void onItemSplitViewSelected(int position) {
        // Get adapter
        Document document = (Document) mTreeDocumentsFragment.getFileAdapter().getItem(position);

        // Notify the listener which manages the new split view detail fragment display
        mSelectableItemListener.onItemSelected(getNewDetailInstance(document));
    }

    /**
     * Return true if the item at the given position can be shown in the split view detail
     */
    @Override
    protected boolean canShowSplitViewDetail(int position) {
        // Item must be a document and it must be compatible with the splitView detail
        return mTreeDocumentsFragment.getFileAdapter().isDocument(position) && super.canShowSplitViewDetail(position);
    }

    /********************************************* PRIVATE METHOD *******************************************************/

    /**
     * Start the choose folder activity in order to move the file selection
     */
    public void showChoiceFolderActivity(FileSelection fileSelection) {
        // Skipped when detached, since getString needs an attached fragment. The returned request
        // code is kept so treatActivityResult can recognise the result.
        if (mParentActivity != null && isAdded()) {
            mChoiceFolderResultRequestCode = ChooseFolderActivity.startForResult(mParentActivity, this,
                    getString(R.string.action_classify), getString(R.string.document_destination_move_cancel_confirm_message),
                    fileSelection);
        }
    }

    /**
     * Rename a {@link Document}
     */
    public void renameDocument(Document document) {
        // A null document is ignored.
        if (document != null) {
            // Held until the request result arrives so the new title can be set on it. The dialog
            // starts from the title without extension, and its input must be non-empty.
            mDocumentRenamingInProgress = document;

            // Send xiti tag for the document naming
            XitiManager.getInstance().sendTag(XitiConfig.Level2.DOCUMENTS, "Gerer_un_document::Renommer_un_document::Nommage_d_un_document");

            // Show rename dialog
            new PdnInputDialogFragment.Builder(mParentActivity)
                    .setTitle(R.string.action_rename)
                    .setSubtitle(R.string.document_naming_action)
                    .setValidationResId(R.string.home_documents_rename_document_ok)
                    .setInitialValue(FileNameUtils.getTitleWithoutExtension(document))
                    .setCancelButtonTitleResId(R.string.common_cancel)
                    .setValidateButtonTitleResId(R.string.action_rename)
                    .setListener(mRenameDocumentDialogListener)
                    .setEnableInputNotEmpty(true)
                    .show();
        }
    }

    /**
     * Share selected documents
     */
    public void shareDocuments(List<Document> documents) {
        // Opens the share form for every document passed. The list comes from the selection and is
        // not checked for emptiness here.
        XitiManager.getInstance().sendTag(XitiConfig.Level2.DOCUMENTS, "Gerer_un_document::Supprimer_un_document::Confirmation_suppression");
        ShareFormNameActivity.start(mParentActivity, documents);
    }

    /**
     * to reference the selected document (in fact start associate document to reference activity)
     */
    public void toReferenceDocument(Document document) {
        AssociateDocumentsToReferenceDocumentActivity.start(mParentActivity, document);
    }

    /**
     * Move to trash the file selection
     */
    public void moveToTrash(FileSelection fileSelection) {
        XitiManager.getInstance().sendTag(XitiConfig.Level2.DOCUMENTS, "Gerer_un_document::Supprimer_un_document::Confirmation_suppression");
        // The move itself is done by the helper, which calls onFilesMovedToTrash once it finishes.
        mPdnMoveHelper.moveToTrash(fileSelection);
    }

    /**
     * Toggle action mode and toggle selection on a position at the tree folder
     */
    private void handleSelection(int position, View itemView) {
        // Selection state lives in the tree fragment. The action mode is toggled after every
        // selection change.
        mTreeDocumentsFragment.toggleSelection(position, itemView);
        mActionMode.toggle();
    }

    /************************************ CALL BACK / LISTENER ****************************************/

    /**
     * Listener in order to rename a {@link Document}
     */
    private final OnInputDialogClickListener mRenameDocumentDialogListener = new OnInputDialogClickListener() {
        @Override
        public void onCancel(DialogFragment dialog) {
            // Cancelling only dismisses; no request is sent and the held document is kept.
            dialog.dismiss();
        }

        @Override
        public void onValidate(PdnInputDialogFragment dialog, String value) {
            // Save rename dialog
            mRenameDocumentDialog = dialog;
            // The dialog is stored above so the success or failure event can end its loading or
            // show an error. The request code stored below lets those events be matched.
            dialog.isLoadingInProgress();

            // Request in order to rename the current document
            mRenameDocumentRequestCode = PdnRequestManager.executeRequest(new RenameDocumentRequest(value, mDocumentRenamingInProgress));
        }
    };

    /******************************* PRIVATE ******************************/

    /**
     * Handle help action
     */
    private void helpAction() {
        // Send xiti indicate that a click on the header in order to help user
        XitiManager.getInstance().sendClick(XitiConfig.Level2.CLICS_TRANSVERSES, "Header::Aide");

        // Send tutorial click on document
        XitiManager.getInstance().sendTag(XitiConfig.Level2.TUTORIEL, "Points_d_interrogations::Mes_documents");
        // Opened on every help click, whatever the saved contextual-help flag says.
        ContextualHelpActivity.start(mParentActivity, HelpContentUtils.HelpContextualScreenType.DOCUMENT);
    }

    /**
     * Called from onResume to treat the result of {@link ChooseFolderActivity} started by {@link #showChoiceFolderActivity(FileSelection)}
     */
    private void treatActivityResult(int requestCode, Intent resultData) {
        // Only a result matching the stored choose-folder code is handled. Folder and selection
        // are both read back from the result extras.
        if (requestCode == mChoiceFolderResultRequestCode) {
            Folder folder = resultData.getParcelableExtra("BUNDLE_RESULT_FOLDER");
            // Move the selected file
            FileSelection fileSelection = resultData.getParcelableExtra("BUNDLE_OUT_SELECTION");
            mPdnMoveHelper.move(fileSelection, folder);
        }
    }

    /**
     * Rename selection as folder or document
     */
    private void renameSelection() {
        // Only a folder or document can be selected
        // Handle document / folder rename
        List<Folder> foldersSelected = mTreeDocumentsFragment.getSelection().getFoldersSelected();
        List<Document> documentsSelected = mTreeDocumentsFragment.getSelection().getDocumentsSelected();

        // A document is checked first, so a selection of one document and one folder renames the
        // document. Any count other than exactly one does nothing.
        if (documentsSelected != null && documentsSelected.size() == 1) {
            // Rename a document
            Document doc = documentsSelected.get(0);
            renameDocument(doc);
        }
        else if (foldersSelected != null && foldersSelected.size() == 1) {
            // Rename a folder
            Folder folderToRename = foldersSelected.get(0);
            mTreeDocumentsFragment.renameFolder(folderToRename);
        }
    }
}
