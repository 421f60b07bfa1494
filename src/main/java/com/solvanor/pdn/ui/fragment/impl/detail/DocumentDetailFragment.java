/*
 * Shows one document in a detail pane, with a menu to share, move, trash, open with another app,
 * and add, update or remove a reminder. Results from the folder chooser and the reminder form are
 * stored in onActivityResult and acted on in onResume, and they survive recreation through the
 * saved state. Reminder loading and deletion keep the request code returned by PdnRequestManager,
 * and the event bus handlers act only on events that carry that code. The last known reminder
 * decides which reminder menu items show, and PdnMoveHelper reports finished moves back through
 * the two move callbacks.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.file.document.reminder.Reminder;
import com.solvanor.pdn.data.file.folder.Folder;
import com.solvanor.pdn.document.event.DownloadDocumentEvent;
import com.solvanor.pdn.document.manager.PdnDocumentManager;
import com.solvanor.pdn.helper.move.IMoveCallback;
import com.solvanor.pdn.helper.move.IMoveToTrashCallback;
import com.solvanor.pdn.helper.move.PdnMoveHelper;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.reminder.DeleteReminderDocumentRequest;
import com.solvanor.pdn.network.request.impl.reminder.GetLastReminderDocumentRequest;
import com.solvanor.pdn.ui.activity.impl.document.ChooseFolderActivity;
import com.solvanor.pdn.ui.activity.impl.reminder.ReminderFormActivity;
import com.solvanor.pdn.ui.activity.impl.sharing.ShareFormNameActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnSimpleDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.fragment.AbstractSplitViewDetailFragment;
import com.solvanor.pdn.ui.listener.interfaces.ILoadedData;
import com.solvanor.pdn.ui.listener.interfaces.IRestorableFragment;
import com.solvanor.pdn.ui.view.document.DocumentView;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.utils.IntentUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import java.util.ArrayList;

public class DocumentDetailFragment extends AbstractSplitViewDetailFragment implements
        IRestorableFragment,
        ILoadedData<Reminder>,
        IMoveToTrashCallback,
        IMoveCallback {

    /**
     * These keys must match the ones DocumentDetailFragment$$ExtraInjector reads into mDocument
     * and mNotificationMessage.
     */
    private static final String BUNDLE_DOCUMENT = "BUNDLE_DOCUMENT";
    private static final String BUNDLE_NOTIFICATION_MESSAGE = "BUNDLE_NOTIFICATION_MESSAGE";

    @Bind(R.id.laposteApprovedLayout)
    FrameLayout mLaposteApprovedLayout;

    private static final String BUNDLE_SAVE_DATA_RESULT = "BUNDLE_SAVE_DATA_RESULT";
    private static final String BUNDLE_SAVE_RESULT_CODE_ACTION = "BUNDLE_SAVE_RESULT_CODE_ACTION";

    /**
     * Request code of a result waiting for onResume, paired with mCurrentDataResult; it is reset
     * to -1 once handled and acted on only when the data is non-null.
     */
    private int mCurrentRequestCodeAction;
    private Intent mCurrentDataResult;

    @Bind(R.id.documentView)
    DocumentView mDocumentView;

    @Bind(R.id.footerTextView)
    PdnTextView mFooterTextView;

    @InjectExtra(BUNDLE_DOCUMENT)
    Document mDocument;

    @InjectExtra(BUNDLE_NOTIFICATION_MESSAGE)
    @Optional
    String mNotificationMessage;

    // Move helper
    private PdnMoveHelper mPdnMoveHelper;

    /**
     * Last reminder known for this document, or null when there is none; it drives the reminder
     * menu items and is passed to the reminder form.
     */
    private Reminder mLastReminderUpdated;

    // ============================================================================================
    // LIFECYCLE
    // ============================================================================================

    public DocumentDetailFragment() {
        // For managing reminder
        mGetRemindersRequestCode = -1;
        mRemoveReminderRequestCode = -1;
    }

    /**
     * Passes no notification message, so no dialog appears on resume.
     */
    public static DocumentDetailFragment newInstance(Document document, boolean isSplitViewDetail) {
        return DocumentDetailFragment.newInstance(document, null, isSplitViewDetail);
    }


    public static DocumentDetailFragment newInstance(Document document,
                                                     @Nullable String notificationMessage,
                                                     boolean isSplitViewDetail) {
        final Bundle args = new Bundle();
        args.putParcelable(BUNDLE_DOCUMENT, document);
        args.putBoolean("BUNDLE_IS_SPLITVIEW_DETAIL", isSplitViewDetail);
        // A null or empty message is left out, so the optional extra stays absent and no dialog is
        // shown.
        if (!TextUtils.isEmpty(notificationMessage)) {
            args.putString(BUNDLE_NOTIFICATION_MESSAGE, notificationMessage);
        }
        final DocumentDetailFragment fragment = new DocumentDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The move helper listens only while the fragment is resumed; onPause unregisters it.
        mPdnMoveHelper.register();

        XitiManager.getInstance().sendTag(XitiConfig.Level2.DOCUMENTS, "Visualisation_document::Visualisation_document");
        // While login is launched, the notification and any pending result are not handled, and
        // they stay stored for a later onResume.
        if (!mParentActivity.isLoginLaunched()) {
            showNotificationMessage();
            if (mCurrentRequestCodeAction != -1
                    && mCurrentDataResult != null) {
                treatActivityResult(mCurrentRequestCodeAction, mCurrentDataResult);
                // The pending result is reset so it is handled once; a later resume does nothing
                // with it.
                mCurrentRequestCodeAction = -1;
                mCurrentDataResult = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mPdnMoveHelper.unregister();
        if (mDocumentView != null) {
            // Asks the view to cancel a pending preview download; the null check covers a pause
            // after the views were unbound.
            mDocumentView.cancelDownloadPreviewIfNeeded();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(resultCode, resultCode, data);
        // Only successful results are kept, and they are handled in onResume once login is not
        // launched.
        if (resultCode == Activity.RESULT_OK) {
            mCurrentRequestCodeAction = requestCode;
            mCurrentDataResult = data;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The pending result is saved so a result that arrives just before recreation is still
        // handled afterwards.
        outState.putInt(BUNDLE_SAVE_RESULT_CODE_ACTION, mCurrentRequestCodeAction);
        outState.putParcelable(BUNDLE_SAVE_DATA_RESULT, mCurrentDataResult);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // getInt returns 0 when the key is absent, and with a null data result onResume then does
        // nothing.
        mCurrentRequestCodeAction = savedInstanceState.getInt(BUNDLE_SAVE_RESULT_CODE_ACTION);
        mCurrentDataResult = savedInstanceState.getParcelable(BUNDLE_SAVE_DATA_RESULT);
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.fragment_document_detail;
    }

    @Override
    public void onPdnPrepareOptionsMenu(Menu menu) {
        final MenuItem menuItemOpenWith = menu.findItem(R.id.menu_action_open_with);
        final MenuItem menuItemRemindAdd = menu.findItem(R.id.menu_action_remind_add);
        final MenuItem menuItemRemindGroup = menu.findItem(R.id.menu_action_remind_group);

        // Open with is offered only once the document file is on the device; a download success
        // event refreshes this.
        final boolean isDownloaded = PdnDocumentManager.isDownloaded(mDocument);
        if (isDownloaded) {
            menuItemOpenWith.setVisible(true);
        } else {
            menuItemOpenWith.setVisible(false);
        }

        // With a known reminder, the add item hides and the reminder group shows; with none, it is
        // the reverse.
        if (mLastReminderUpdated != null) {
            menuItemRemindAdd.setVisible(false);
            menuItemRemindGroup.setVisible(true);
        } else {
            menuItemRemindAdd.setVisible(true);
            menuItemRemindGroup.setVisible(false);
        }

    }

    @Override
    public int getMenuResId() {
        return R.menu.fragment_document_detail;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_share:
                // The share form takes a list, so the single document is wrapped in one.
                final ArrayList<Document> listDocument = new ArrayList<Document>();
                listDocument.add(mDocument);
                ShareFormNameActivity.start(mParentActivity, listDocument);
                break;
            case R.id.menu_action_move:
                // Tag XITI
                XitiManager.getInstance().sendTag(XitiConfig.Level2.DOCUMENTS, "Visualisation_document::classer_document");

                // The chosen folder comes back through onActivityResult and treatActivityResult
                // under ChooseFolderActivity.REQUEST_CODE_ACTION.
                ChooseFolderActivity.startForResult(mParentActivity,
                        this,
                        getString(R.string.choice_folder_title),
                        getString(R.string.document_destination_move_cancel_confirm_message),
                        null);
                break;
            case R.id.menu_action_remind_add:
            // Add and update share one handler, which passes the current reminder, or null, to the
            // form.
            case R.id.menu_action_remind_update:
                // Launch reminder action
                addOrUpdateReminder();
                break;
            case R.id.menu_action_remind_remove:
                showDeleteReminderConfirmation();
                break;
            case R.id.menu_action_delete:
                // The trash result arrives through onFilesMovedToTrash.
                mPdnMoveHelper.moveToTrash(mDocument);
                break;
            case R.id.menu_action_open_with:
                onClickToOpenWith();
                break;
            default:
                break;

        }
        // Parent handling runs for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        super.initData(true, true);

        // Init Move helper
        mPdnMoveHelper = new PdnMoveHelper(mParentActivity);
        // This fragment receives both move and trash results; onResume registers the helper later.
        mPdnMoveHelper.setMoveCallback(this);
        mPdnMoveHelper.setMoveToTrashCallback(this);
    }

    @Override
    protected void initUI(boolean bind, @Nullable String actionBarTitle) {
        // The document title becomes the action bar title, so mDocument must already be injected
        // here.
        super.initUI(true, mDocument.title);
        mDocumentView.setData(mDocument);
        // Without a creation date the footer keeps the text from its layout.
        if (mDocument.createdAt != null) {
            final String dateTimeLabel = DateUtils.formatDateTime(getApplicationContext(),
                    mDocument.createdAt.getTime(),
                    DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_YEAR
                            | DateUtils.FORMAT_ABBREV_MONTH);
            mFooterTextView.setText(dateTimeLabel);
        }
        // The approval badge shows only for certified documents; tapping it opens the help dialog.
        mLaposteApprovedLayout.setVisibility(mDocument.certified ? View.VISIBLE : View.GONE);
    }

    // ============================================================================================
    // EVENT BUS
    // ============================================================================================

    public void onEventMainThread(DownloadDocumentEvent.Success event) {
        final Document eventDocument = event.getDownloadDocument().getDocument();
        // Only a download of this document refreshes the menu, so Open with appears once its file
        // is local.
        if (mDocument != null && mDocument.equals(eventDocument)) {
            // Update option menu
            invalidateOptionsMenu();
        }
    }

    // ============================================================================================
    // REMINDER Manager
    // ============================================================================================

    private int mGetRemindersRequestCode;
    private int mRemoveReminderRequestCode;

    public void onEventMainThread(GetLastReminderDocumentRequest.SuccessEvent event) {
        // Events that carry another request code are ignored.
        if (event.isSame(mGetRemindersRequestCode)) {
            updateData(event.mLastReminder);
        }
    }

    public void onEventMainThread(GetLastReminderDocumentRequest.FailureEvent event) {
        // A failed load counts as no reminder, so the add item shows.
        if (event.isSame(mGetRemindersRequestCode)) {
            updateData(null);
        }
    }

    public void onEventMainThread(DeleteReminderDocumentRequest.SuccessEvent event) {
        if (event.isSame(mRemoveReminderRequestCode)) {
            // Closes the progress dialog opened by deleteReminder, then clears the reminder and
            // refreshes the menu.
            dismissDialogIfExist();
            updateData(null);
        }
    }

    public void onEventMainThread(DeleteReminderDocumentRequest.FailureEvent event) {
        if (event.isSame(mRemoveReminderRequestCode)) {
            dismissDialogIfExist();
            PdnErrorDialogFragment.show(mParentActivity,
                    event.getErrorLabel(getApplicationContext()));
        }
    }

    // ============================================================================================
    // BUTTONKNIFE
    // ============================================================================================

    @OnClick(R.id.footerTextView)
    public void onClickToFooter() {
        // Tapping the date footer shows or hides the document info view.
        mDocumentView.toggleInfoView();
    }

    @OnClick(R.id.laposteApprovedLayout)
    public void clickOnLaposteApprovedLayout() {
        PdnSimpleDialogFragment.showHelp(mParentActivity, getString(R.string.certified_explanation));
    }

    // ============================================================================================
    // I Loaded DATA
    // ============================================================================================


    @Override
    public void reloadData(boolean showLoader) {
        // The returned code is stored so the reminder event handlers can pick out this request's
        // result.
        mGetRemindersRequestCode =
                PdnRequestManager.executeRequest(new GetLastReminderDocumentRequest(mDocument));
    }

    // ============================================================================================
    // UPDATE DATA
    // ============================================================================================

    @Override
    public void updateData(Reminder data) {
        // Null means no reminder; rebuilding the menu makes onPdnPrepareOptionsMenu choose the
        // matching items.
        this.mLastReminderUpdated = data;
        invalidateOptionsMenu();
    }

    // ============================================================================================
    // Callback Move
    // ============================================================================================

    @Override
    public void onFilesMoved() {
        DialogUtils.dismissProgressDialog(mParentActivity);
        // The split-view list reloads one second after the progress dialog closes, on the thread
        // that created this Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadSplitViewListIfInDetailSplitView();
            }
        }, 1000L);

    }

    // ============================================================================================
    // Callback Move To Trash
    // ============================================================================================

    @Override
    public void onFilesMovedToTrash() {
        DialogUtils.dismissProgressDialog(mParentActivity);
        // After the progress dialog closes, the fragment finishes or clears its selection, since
        // the document has gone to the trash.
        finishOrUnselect(true);
    }

    // ============================================================================================
    // Private context action
    // ============================================================================================

    private void onClickToOpenWith() {
        final Uri documentUri = mDocumentView.getDocumentUri();
        // Nothing opens until the view has a file URI, nor while abstractDialogFragment holds a
        // dialog.
        if (documentUri != null && abstractDialogFragment == null) {
            IntentUtils.showFileIntent(mParentActivity, documentUri, mDocument.mimeType);
        }
    }

    /**
     * Opens the reminder form with the current reminder, or null for a new one; its result returns
     * through onActivityResult and treatActivityResult.
     */
    private void addOrUpdateReminder() {
        // Tag XITI
        if (mLastReminderUpdated == null) {
            // Add
            XitiManager.getInstance().sendTag(XitiConfig.Level2.DOCUMENTS, "Visualisation_document::rappel_document");
        } else {
            // Update
            XitiManager.getInstance().sendTag(XitiConfig.Level2.DOCUMENTS, "Visualisation_document::rappel_document");
        }

        // Launch form reminder
        ReminderFormActivity.start(getApplicationContext(),
                this,
                mDocument,
                null,
                mLastReminderUpdated,
                true,
                null);
    }

    private void showDeleteReminderConfirmation() {
        // With no known reminder nothing happens and no dialog appears.
        if (mLastReminderUpdated != null) {

            // Tag
            XitiManager.getInstance().sendTag(XitiConfig.Level2.RAPPEL, "Pop_up_suppression_rappel");

            PdnChoiceDialogFragment.show(mParentActivity,
                    R.string.common_confirmation_title,
                    getString(R.string.reminder_confirm_delete_message),
                    R.string.common_no,
                    R.string.common_yes,
                    new OnDialogClickListener() {
                        @Override
                        public void onClick(DialogFragment dialogFragment) {
                            // Tag
                            XitiManager.getInstance().sendClick(XitiConfig.Level2.DOCUMENTS,
                                    "Visualiser_un_document::Supprimer_un_rappel::Non");
                        }
                    }, new OnDialogClickListener() {
                        @Override
                        public void onClick(DialogFragment dialogFragment) {
                            // Tag
                            XitiManager.getInstance().sendTag(XitiConfig.Level2.RAPPEL, "Suppression_rappel_validee");

                            // Tag
                            XitiManager.getInstance().sendClick(XitiConfig.Level2.DOCUMENTS,
                                    "Visualiser_un_document::Supprimer_un_rappel::Oui");

                            // The confirmation closes before the progress dialog for the delete
                            // opens.
                            dialogFragment.dismiss();
                            // The field is read at tap time, so the reminder that is current when
                            // Yes is tapped gets deleted.
                            deleteReminder(mLastReminderUpdated);
                        }
                    });
        }
    }

    private void deleteReminder(final Reminder reminder) {
        // The delete request starts only once the progress dialog is showing, so the delete events
        // have a dialog to dismiss; while the dialog is stored here, Open with does nothing.
        abstractDialogFragment = DialogUtils.showProgressDialog(mParentActivity, new OnDialogShowingListener() {
            @Override
            public void isShowing() {
                mRemoveReminderRequestCode =
                        PdnRequestManager.executeRequest(new DeleteReminderDocumentRequest(reminder));
            }
        });
    }

    private void treatActivityResult(int requestCode, Intent data) {
        // Folder chosen, or reminder form result
        if (requestCode == ChooseFolderActivity.REQUEST_CODE_ACTION) {
            // Moves the document to the chosen folder; onFilesMoved follows when the helper
            // finishes.
            final Folder folderTo = data.getParcelableExtra("BUNDLE_RESULT_FOLDER");
            mPdnMoveHelper.move(mDocument, folderTo);
        } else if (requestCode == ReminderFormActivity.REQUEST_CODE_ACTION
                && data.hasExtra("BUNDLE_OUT_HOLD_REMINDER")
                && data.hasExtra("BUNDLE_OUT_HOLD_REMINDER")) {
            // The updated reminder replaces the known one and the menu refreshes.
            final Reminder updatedReminder = data.getParcelableExtra("BUNDLE_OUT_UPDATED_REMINDER");
            updateData(updatedReminder);

        }

    }

    // ============================================================================================
    // Notification message
    // ============================================================================================
    private void showNotificationMessage() {
        // The message is cleared after it is shown, so later resumes of this instance do not show
        // it again.
        if (!TextUtils.isEmpty(mNotificationMessage)) {
            PdnSimpleDialogFragment.show(mParentActivity,
                    R.string.notification_dialog_title,
                    mNotificationMessage);
            // Reset
            mNotificationMessage = null;
        }

    }


}
