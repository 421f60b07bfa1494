/*
 * Shows one procedure with its info, status header, convey button and asset list, plus menu
 * actions for sharing, reminders, renaming and deletion. initData builds the adapter, convey
 * helper and action mode that initUI and the handlers then use. Requests go through
 * PdnRequestManager.executeRequest, and each returned code is stored in a field. Most
 * onEventMainThread handlers act only when the event matches that stored code. reloadData either
 * fetches or initialises the procedure, and successful loads go to updateData, which redraws the
 * view. mReminderList and shareId are filled asynchronously and read when the options menu is
 * prepared.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.solvanor.pdn.R;
import com.solvanor.pdn.cache.PdnNewDocumentData;
import com.solvanor.pdn.data.file.document.reminder.Reminder;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.document.manager.data.DocumentTaskConfig;
import com.solvanor.pdn.helper.procedure.IConveyCallback;
import com.solvanor.pdn.helper.procedure.PdnConveyHelper;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.file.document.UploadDocumentRequest;
import com.solvanor.pdn.network.request.impl.procedure.DeleteProcedureRequest;
import com.solvanor.pdn.network.request.impl.procedure.GetProcedureRequest;
import com.solvanor.pdn.network.request.impl.procedure.GetShareProcedureRequest;
import com.solvanor.pdn.network.request.impl.procedure.InitProcedureRequest;
import com.solvanor.pdn.network.request.impl.profile.DeleteAssetDocumentRequest;
import com.solvanor.pdn.network.request.impl.reminder.DeleteReminderDocumentRequest;
import com.solvanor.pdn.network.request.impl.reminder.GetRemindersProcedureRequest;
import com.solvanor.pdn.ui.action_mode.AbstractPdnActionMode;
import com.solvanor.pdn.ui.action_mode.impl.ProcedureDetailsActionMode;
import com.solvanor.pdn.ui.activity.impl.asset.AssetDetailActivity;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddMainActivity;
import com.solvanor.pdn.ui.activity.impl.procedure.ProcedureFormNameActivity;
import com.solvanor.pdn.ui.activity.impl.reference.AdditionalReferenceDocumentsActivity;
import com.solvanor.pdn.ui.activity.impl.reminder.ReminderFormActivity;
import com.solvanor.pdn.ui.activity.impl.sharing.ShareDetailActivity;
import com.solvanor.pdn.ui.activity.impl.sharing.ShareFormDateActivity;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.adapter.item_decorator.DividerItemDecoration;
import com.solvanor.pdn.ui.adapter.recyclerview.ProcedureDetailAdapter;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnSimpleDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnWebViewDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.fragment.AbstractSplitViewDetailFragment;
import com.solvanor.pdn.ui.listener.interfaces.ILoadedData;
import com.solvanor.pdn.ui.listener.interfaces.IPdnActionMode;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;
import com.solvanor.pdn.xiti.tag.XitiUtilsTag;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment which display the details of a
 * {@link com.solvanor.pdn.data.procedure.Procedure}
 *
 * @see {@link ProcedureDetailSmartphoneFragment}
 * @see {@link ProcedureDetailTabletFragment}
 */
public abstract class AbstractProcedureDetailFragment extends
        AbstractSplitViewDetailFragment implements ILoadedData<Procedure>, IPdnActionMode {

    /**
     * The extra key for getting the Procedure in the bundle.
     */
    public static final String BUNDLE_PROCEDURE = "BUNDLE_PROCEDURE";

    /**
     * The procedure displayed.
     */
    @InjectExtra(BUNDLE_PROCEDURE)
    public Procedure mProcedure;

    /**
     * Optional message, set only by the three-argument newInstance when it is non-null;
     * showNotificationMessage shows it in a dialog during initUI when it is not empty.
     */
    @InjectExtra("BUNDLE_NOTIFICATION_MESSAGE")
    @Optional
    String mNotificationMessage;

    /**
     * General information of the procedure
     */
    @Bind(R.id.infoTextView)
    PdnTextView infoTextView;

    // Status of the procedure

    /**
     * Layout for the status of the procedure
     */
    @Bind(R.id.statusLayout)
    ViewGroup statusLayout;

    /**
     * The label to identify the status
     */
    @Bind(R.id.statusTextView)
    PdnTextView statusTextView;

    /**
     * The button to convey the procedure
     */
    @Bind(R.id.conveyButton)
    PdnButton conveyButton;

    // Documents
    /**
     * The view which display the list of documents to add/read.
     */
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The view which display a particular message when list of
     * available documents is empty.
     */
    @Bind(android.R.id.empty)
    EmptyView emptyView;

    /**
     * Handled the action of conveying procedure.
     */
    private PdnConveyHelper mConveyHelper;

    /**
     * The adapter for displaying the list of documents to read or add.
     */
    private ProcedureDetailAdapter mProcedureAdapter;

    /**
     * The UI representation of selection.
     */
    private ProcedureDetailsActionMode mActionMode;

    /**
     * Each request-code field starts at -1 before any request is sent and is replaced with the
     * code from PdnRequestManager.executeRequest; the matching event handlers compare events
     * against it through isSame.
     */
    private int mGetShareProcedure = -1;

    private int mInitProcedureRequestCode = -1;

    private int mGetProcedureRequestCode = -1;

    private int mDeleteProcedureRequestCode = -1;

    private int mGetRemindersRequestCode = -1;

    private int mRemoveReminderRequestCode = -1;

    private int mDeleteMultiDocumentsRequestCode = -1;

    /**
     * Stays null until the reminder request succeeds, and null makes the menu hide both reminder
     * items; once loaded it holds the latest future reminder, if any. updateReminder and the
     * delete handler later change it in place.
     */
    private List<Reminder> mReminderList;

    /**
     * Filled by the share request's success event; a shared procedure offers its share details
     * only once this holds a non-empty id.
     */
    public String shareId;

    /**
     * While the action mode is shown, a tap toggles selection instead of opening the item, so
     * navigation and multi-selection never happen on the same tap.
     */
    private final AbstractAdapter.OnItemClickListener mOnItemClickListener = new AbstractAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            if (mActionMode.isShown()) {
                handleSelection(itemView, position);
            } else {
                onListItemSelected(position);
            }
        }
    };

    /**
     * Registered only for personal procedures in initData, so a long press starts selection only
     * there.
     */
    private final AbstractAdapter.OnItemLongClickListener mOnItemLongClickListener = new AbstractAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(View itemView, int position) {
            return handleSelection(itemView, position);
        }
    };

    /**
     * Inits an instance of {@link ProcedureDetailSmartphoneFragment} or
     * {@link ProcedureDetailTabletFragment} with the given
     * {@link com.solvanor.pdn.data.procedure.Procedure}
     *
     * @param procedure the {@link com.solvanor.pdn.data.procedure.Procedure} to display
     * @param isSplitViewDetail whether the fragment is displayed as the detail of a split view
     * @return the inited {@link ProcedureDetailSmartphoneFragment} or
     * {@link ProcedureDetailTabletFragment} with the given {@link Procedure}
     */
    public static AbstractProcedureDetailFragment newInstance(@NonNull Procedure procedure, boolean isSplitViewDetail) {
        // Delegates with a null message, so no notification extra is put in the bundle.
        return newInstance(procedure, null, isSplitViewDetail);
    }

    /**
     * Inits an instance of {@link ProcedureDetailSmartphoneFragment} or
     * {@link ProcedureDetailTabletFragment} with the given
     * {@link com.solvanor.pdn.data.procedure.Procedure}
     *
     * @param procedure the {@link com.solvanor.pdn.data.procedure.Procedure} to display
     * @param extraMessageToShow an optional message shown in a dialog when the fragment is displayed
     * @param isSplitViewDetail whether the fragment is displayed as the detail of a split view
     * @return the inited {@link ProcedureDetailSmartphoneFragment} or
     * {@link ProcedureDetailTabletFragment} with the given {@link Procedure}
     */
    public static AbstractProcedureDetailFragment newInstance(@NonNull Procedure procedure, @Nullable String extraMessageToShow, boolean isSplitViewDetail) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_PROCEDURE, procedure);
        // The split-view flag is stored as an argument and also picks the subclass below: true
        // gives the tablet fragment, false the smartphone one.
        args.putBoolean("BUNDLE_IS_SPLITVIEW_DETAIL", isSplitViewDetail);
        if (extraMessageToShow != null) {
            args.putString("BUNDLE_NOTIFICATION_MESSAGE", extraMessageToShow);
        }
        AbstractProcedureDetailFragment fragment;
        if (isSplitViewDetail) {
            fragment = new ProcedureDetailTabletFragment();
        } else {
            fragment = new ProcedureDetailSmartphoneFragment();
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The convey helper is unregistered here and registered again in onResume, so it is only
        // registered while the fragment is resumed; the null check covers lifecycle calls before
        // initData has created it.
        if (mConveyHelper != null) {
            mConveyHelper.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mConveyHelper != null) {
            mConveyHelper.register();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results of the reminder form are handled; a cancelled form leaves
        // mReminderList untouched.
        if (resultCode == Activity.RESULT_OK) {
            // Result of the reminder form
            if (requestCode == ReminderFormActivity.REQUEST_CODE_ACTION) {
                updateReminder(data);
            }
        }
    }

    @Override
    public void onPdnPrepareOptionsMenu(Menu menu) {
        MenuItem menuItemShare = menu.findItem(R.id.menu_action_share);
        MenuItem menuItemRemindAdd = menu.findItem(R.id.menu_action_remind_add);
        MenuItem menuItemRemindGroup = menu.findItem(R.id.menu_action_remind_group);
        // Rename and delete are made visible only for personal procedures; for other types they
        // keep the visibility the menu resource gives them.
        if (mProcedure!= null && mProcedure.type == Procedure.Type.PERSONAL) {
            MenuItem menuItemUpdate = menu.findItem(R.id.menu_action_update_rename);
            MenuItem menuItemDelete = menu.findItem(R.id.menu_action_update_delete);
            menuItemUpdate.setVisible(true);
            menuItemDelete.setVisible(true);
        }

        // Three cases: reminders loaded and non-empty show the reminder group; loaded and empty
        // show the add item; not loaded yet hide both and disable the add item.
        if (mReminderList != null) {
            if (!mReminderList.isEmpty()) {
                menuItemRemindAdd.setVisible(false);
                menuItemRemindGroup.setVisible(true);
            } else {
                menuItemRemindAdd.setVisible(true);
                menuItemRemindGroup.setVisible(false);
            }
            menuItemRemindAdd.setEnabled(true);
        } else {
            menuItemRemindAdd.setVisible(false);
            menuItemRemindGroup.setVisible(false);
            menuItemRemindAdd.setEnabled(false);
        }
        // Share is shown for a procedure that is not shared, or for a shared one whose shareId has
        // arrived; a shared procedure with an empty shareId hides it until the share request
        // succeeds.
        if(mProcedure != null && ((mProcedure.shared && !TextUtils.isEmpty(shareId)) || !mProcedure.shared)){
            menuItemShare.setVisible(true);
        } else {
            menuItemShare.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every branch falls through to the superclass, whose result is returned, so no item is
        // reported as consumed by this switch alone.
        switch (menuItem.getItemId()) {
            case R.id.menu_action_share:
                shareAction();
                break;
            case R.id.menu_action_remind_add:
                addRemindAction();
                break;
            case R.id.menu_action_remind_update:
                updateRemindsAction();
                break;
            case R.id.menu_action_remind_remove:
                deleteRemindsAction();
                break;
            case R.id.menu_action_update_delete:
                deleteProcedureAction(mProcedure.userProcedureId);
                break;
            case R.id.menu_action_update_rename:
                renameAction();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public int getMenuResId() {
        return R.menu.fragment_procedure_details;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // Both arguments are ignored and true is always passed up, so extras are always injected
        // and events always registered before the fields below are built.
        super.initData(true, true);
        mConveyHelper = new PdnConveyHelper(mParentActivity);
        mProcedureAdapter = new ProcedureDetailAdapter(mParentActivity);
        mProcedureAdapter.setOnItemClickListener(mOnItemClickListener);
        // Only personal procedures get the long-click listener that starts selection.
        if (mProcedure.type == Procedure.Type.PERSONAL) {
            mProcedureAdapter.setOnItemLongClickListener(mOnItemLongClickListener);
        }

        // The action mode shares the adapter, so it works on the same selection the list shows;
        // the fragment listens for its state changes and actions.
        mActionMode = new ProcedureDetailsActionMode(mParentActivity, isDisplayInDetailSplitView(), mProcedureAdapter);
        mActionMode.setActionModeListener(this);
    }

    @Override
    protected void initUI(boolean bind, @Nullable String actionBarTitle) {
        // The action bar title argument is ignored and the procedure title is used instead.
        super.initUI(true, mProcedure.title);
        // initData must have run first, since mActionMode and the adapter used by initRecyclerView
        // are created there.
        mActionMode.setCabToolbar(getActionModeToolbar());
        initInfo();
        initStatus();
        initRecyclerView();
        showNotificationMessage();
    }

    @SuppressWarnings ("unused")
    public void onEventMainThread(InitProcedureRequest.SuccessEvent event) {
        // On a successful init the progress dialog closes, the returned procedure replaces the
        // local one, and share and reminder loading start now that the procedure has a server
        // identity.
        if (event.isSame(mInitProcedureRequestCode)) {
            dismissDialogIfExist();
            updateData(event.getProcedure());
            initShare();
            initReminders();
        }
    }

    @SuppressWarnings ("unused")
    public void onEventMainThread(InitProcedureRequest.FailureEvent event) {
        if (event.isSame(mInitProcedureRequestCode)) {
            DialogUtils.dismissProgressDialog(mParentActivity);
            PdnErrorDialogFragment.show(mParentActivity, event.getErrorLabel(getApplicationContext()));
        }
    }

    @SuppressWarnings ("unused")
    public void onEventMainThread(GetProcedureRequest.SuccessEvent event) {
        if (event.isSame(mGetProcedureRequestCode)) {
            updateData(event.getProcedure());
        }
    }

    @SuppressWarnings ("unused")
    public void onEventMainThread(GetProcedureRequest.FailureEvent event) {
        if (event.isSame(mGetProcedureRequestCode)) {
            // On a failed fetch the list is cleared and the empty view switches to its error
            // state.
            mProcedureAdapter.setData(null);
            emptyView.showError(mSwipeRefreshLayout);
        }
    }

    @SuppressWarnings ("unused")
    public void onEventMainThread(DeleteProcedureRequest.SuccessEvent event) {
        // The progress dialog belongs only to this fragment's own delete request.
        if (event.isSame(mDeleteProcedureRequestCode)) {
            DialogUtils.dismissProgressDialog(mParentActivity);
        }
        // The fragment also reacts when another request deletes the same user procedure;
        // finishOrUnselect is told whether the deletion was its own.
        if (event.isSame(mDeleteProcedureRequestCode) || event.getUserProcedureId().equals(mProcedure.userProcedureId)) {
            finishOrUnselect(event.isSame(mDeleteProcedureRequestCode));
        }
    }

    @SuppressWarnings ("unused")
    public void onEventMainThread(DeleteProcedureRequest.FailureEvent event) {
        if (event.isSame(mDeleteProcedureRequestCode)) {
            dismissDialogIfExist();
            PdnErrorDialogFragment.show(mParentActivity, event.getErrorLabel(getApplicationContext()));
        }
    }

    @SuppressWarnings ("unused")
    public void onEventMainThread(GetRemindersProcedureRequest.SuccessEvent event) {
        if (event.isSame(mGetRemindersRequestCode)) {
            Reminder lastReminderUpdated = null;
            // Keeps the reminder with the latest date that is still in the future. Example, with
            // now at 100 and dates 50, 150 and 120: 50 is past and skipped, 150 is taken, and 120
            // is not later than 150, so 150 remains.
            for (Reminder reminder : event.getReminders().list) {
                if ((lastReminderUpdated == null || lastReminderUpdated.date.getTime() < reminder.date.getTime())
                        && reminder.date.getTime() > System.currentTimeMillis()) {
                    lastReminderUpdated = reminder;
                }
            }
            // The list is replaced by one holding the chosen reminder or nothing, so an empty list
            // means loaded with no future reminder.
            mReminderList = new ArrayList<Reminder>();
            if (lastReminderUpdated != null) {
                mReminderList.add(lastReminderUpdated);
            }
            invalidateOptionsMenu();
        }
    }

    @SuppressWarnings ("unused")
    public void onEventMainThread(GetRemindersProcedureRequest.FailureEvent event) {
        if (event.isSame(mGetRemindersRequestCode)) {
            DialogUtils.dismissProgressDialog(mParentActivity);
            PdnErrorDialogFragment.show(mParentActivity, event.getErrorLabel(getApplicationContext()));
        }
    }

    @SuppressWarnings ("unused")
    public void onEventMainThread(DeleteReminderDocumentRequest.SuccessEvent event) {
        if (event.isSame(mRemoveReminderRequestCode)) {
            // Removes the deleted reminder and refreshes the menu, which turns back to the add
            // item once the list is empty.
            mReminderList.remove(event.getHoldReminder());
            invalidateOptionsMenu();
            dismissDialogIfExist();
        }
    }

    @SuppressWarnings ("unused")
    public void onEventMainThread(DeleteReminderDocumentRequest.FailureEvent event) {
        if (event.isSame(mRemoveReminderRequestCode)) {
            dismissDialogIfExist();
            PdnErrorDialogFragment.show(mParentActivity, event.getErrorLabel(getApplicationContext()));
        }
    }

    @SuppressWarnings ("unused")
    public void onEventMainThread(GetShareProcedureRequest.SuccessEvent event) {
        // A success without share data leaves shareId unchanged.
        if (event.isSame(mGetShareProcedure) && event.getShareData() != null) {
            shareId = event.getShareData().id;
        }
    }

    @SuppressWarnings ("unused")
    public void onEventMainThread(GetShareProcedureRequest.FailureEvent event) {
        if (event.isSame(mGetShareProcedure)) {
            PdnErrorDialogFragment.show(mParentActivity, event.getErrorLabel(getApplicationContext()));
        }
    }

    @SuppressWarnings ("unused")
    public void onEventMainThread(UploadDocumentRequest.SuccessEvent event) {
        // Upload events are not filtered by request code; the reload happens only when the
        // uploaded document has an asset and targets this procedure. TextUtils.equals treats two
        // nulls as equal.
        if (event.getDocumentToUpload() != null) {
            DocumentTaskConfig documentTaskConfig = event.getDocumentToUpload().getDocumentTaskConfig();
            if (documentTaskConfig.getDocumentAsset() != null && TextUtils.equals(documentTaskConfig.getUserProcedureId(), mProcedure.userProcedureId)) {
                reloadSplitViewListIfInDetailSplitView();
                reloadData(true);

            }
        }
    }

    @SuppressWarnings ("unused")
    public void onEventMainThread(DeleteAssetDocumentRequest.SuccessEvent event) {
        // After documents are removed, the split-view list and this procedure are reloaded, since
        // the asset list has changed.
        if (event.isSame(mDeleteMultiDocumentsRequestCode)) {
            dismissDialogIfExist();
            reloadSplitViewListIfInDetailSplitView();
            reloadData(true);
        }
    }

    @SuppressWarnings ("unused")
    public void onEventMainThread(DeleteAssetDocumentRequest.FailureEvent event) {
        if (event.isSame(mDeleteMultiDocumentsRequestCode)) {
            DialogUtils.dismissProgressDialog(mParentActivity);
            // This failure is shown as a toast rather than the error dialog used by the other
            // handlers.
            Toast.makeText(getApplicationContext(), event.getErrorLabel(getApplicationContext()), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void reloadData(boolean showLoader) {
        // A procedure with a user id is fetched, and reminders and share data are requested
        // alongside; reminders are only requested if not already loaded.
        if (mProcedure.userProcedureId != null) {
            if (showLoader) {
                emptyView.toLoadingInProgress(mSwipeRefreshLayout);
            }
            mGetProcedureRequestCode = PdnRequestManager.executeRequest(new GetProcedureRequest(mProcedure.userProcedureId));
            initReminders();
            initShare();
        } else {
            // Without a user id the procedure is initialised instead. The request is only sent
            // once the progress dialog is showing, and the dialog is kept in
            // abstractDialogFragment so the handlers can dismiss it.
            abstractDialogFragment = DialogUtils.showProgressDialog(mParentActivity, new OnDialogShowingListener() {
                @Override
                public void isShowing() {
                    mInitProcedureRequestCode = PdnRequestManager.executeRequest(new InitProcedureRequest(mProcedure));
                }
            });
        }
    }

    @Override
    public void updateData(@NonNull Procedure data) {
        // The new procedure replaces the old one before the title, info, status and list are
        // redrawn from it.
        mProcedure = data;
        setTitleAndActionBarTitle(mProcedure.title);
        initInfo();
        initStatus();
        updateRecyclerView();
    }

    @Override
    public AbstractPdnActionMode getActionMode() {
        return mActionMode;
    }

    @Override
    public void onActionModeStateChanged(boolean hidden) {
        // Hiding the action mode clears the adapter's selection; showing it only redraws the list
        // so rows can show their selection state.
        if (hidden) {
            mProcedureAdapter.resetSelectionAndNotify();
        } else {
            mProcedureAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onActionModeActionClicked(int action) {
        boolean consumed = false;
        // Only the delete action is consumed; any other id returns false.
        if (action == R.id.menu_action_delete) {
            deleteSelection();
            consumed = true;
        }
        return consumed;
    }

    // Convey

    /**
     * Handle click action on the convey button
     */
    @OnClick(R.id.conveyButton)
    public void onConveyClicked() {
        // The helper is only created in initData, so a click before that does nothing.
        if (mConveyHelper != null) {
            mConveyHelper.convey(mProcedure, new IConveyCallback() {
                @Override
                public void onProcedureConveyed(Procedure procedureUpdated) {
                    // The conveyed procedure replaces the local one, then a click is tracked and
                    // the status and list are redrawn, which hides the convey button once the
                    // status is no longer started.
                    mProcedure = procedureUpdated;
                    XitiManager.getInstance().sendClick(XitiConfig.Level2.DEMARCHES, "Demarche_specifique::Transmettre_ma_demarche");
                    initStatus();
                    updateRecyclerView();
                }
            });
        }
    }

    // Contextual Help
    @OnClick(R.id.infoTextView)
    public void onClickOnInformation() {
        // Only generic procedures open their description in a web view dialog; taps on other types
        // do nothing.
        if (mProcedure != null && mProcedure.type == Procedure.Type.GENERIC) {
            PdnWebViewDialogFragment.show(mParentActivity, mProcedure.title, mProcedure.description);
        }
    }

    /**
     * Init the status of the procedure;
     */
    private void initStatus() {
        XitiUtilsTag.sendTagForDetailInProcedurePage(mProcedure);
        // A non-empty refusal ground takes precedence: the status row shows it with an error icon
        // whatever the type or status.
        if (!TextUtils.isEmpty(mProcedure.refusalGround)){
            statusLayout.setVisibility(View.VISIBLE);
            statusTextView.setText(mProcedure.refusalGround);
            statusTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_circle, 0, 0, 0);
        } else {
            // Status header
            if (mProcedure.type == Procedure.Type.SPECIFIC && mProcedure.status != Procedure.Status.STARTED) {
                statusLayout.setVisibility(View.VISIBLE);
                if (mProcedure.status == Procedure.Status.REQUESTED) {
                    statusTextView.setText(R.string.procedure_requested_status_header_label);
                    statusTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_procedure_requestated_status, 0, 0, 0);
                    statusTextView.setTextColor(ContextCompat.getColor(mParentActivity, R.color.procedure_requested));
                } else if (mProcedure.status == Procedure.Status.VALIDATED) {
                    statusTextView.setText(R.string.procedure_validated_status_header_label);
                    statusTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_procedure_validated_status, 0, 0, 0);
                    statusTextView.setTextColor(ContextCompat.getColor(mParentActivity, R.color.procedure_validated));
                }
            } else {
                statusLayout.setVisibility(View.GONE);
            }
        }

        // Convey button
        conveyButton.setVisibility((mProcedure.type != Procedure.Type.SPECIFIC || mProcedure.status != Procedure.Status.STARTED) ? View.GONE : View.VISIBLE);
    }

    /**
     * Init the {@link RecyclerView}and
     * {@link com.solvanor.pdn.ui.adapter.recyclerview.ProcedureDetailAdapter}
     * which the content is currently the overall of Assets for the current
     * procedure/category.
     */
    private void initRecyclerView() {
        // The adapter is attached here, but its data is first set by updateRecyclerView once a
        // procedure arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 1));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mProcedureAdapter);
    }

    /**
     * Updates the list of assets.
     */
    private void updateRecyclerView() {
        mProcedureAdapter.setData(mProcedure);
        // A pull-to-refresh is stopped if one is running; otherwise the empty view is told loading
        // has finished.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else if (emptyView != null) {
            emptyView.toLoadingIsFinished(false, mSwipeRefreshLayout);
        }
    }

    /**
     * Handle event on a click on an item of the {@link android.support.v7.widget.RecyclerView}
     *
     * @param position the position of the clicked item in the {@link android.support.v7.widget.RecyclerView}
     */
    private void onListItemSelected(int position) {
        DocumentTaskConfig.Builder documentTaskConfigBuilder = new DocumentTaskConfig.Builder();
        // The footer row starts adding a document to a fresh asset whose identifier is reset,
        // linked to this procedure.
        if (mProcedureAdapter.isFooter(position)) {
            Asset newEmptyAsset = new Asset();
            newEmptyAsset.resetIdentifier();
            documentTaskConfigBuilder.setDocumentAsset(newEmptyAsset)
                    .setProcedureUserId(mProcedure.userProcedureId);
            PdnNewDocumentData.init(documentTaskConfigBuilder.build());
            DocumentsAddMainActivity.start(mParentActivity);
        } else {
            Asset asset = mProcedureAdapter.getItem(position);
            // An asset with documents opens its detail. A category passes itself plus its first
            // document asset, and any other asset passes a null category and itself.
            if (asset.nbDocuments > 0) {
                XitiUtilsTag.sendTagForAssetDetailInProcedurePage(mProcedure);
                if(asset.type.equals(Asset.AssetType.CATEGORY)) {
                    AssetDetailActivity.start(mParentActivity, asset, asset.getFirstDocumentAsset(), mProcedure);
                } else {
                    AssetDetailActivity.start(mParentActivity, null, asset, mProcedure);
                }
            } else {
                // An asset without documents leads to adding one: a category opens its sub-assets
                // as reference documents, while a single asset starts the add-document flow with
                // itself.
                if (asset.type.equals(Asset.AssetType.CATEGORY)) {
                    AdditionalReferenceDocumentsActivity.start(mParentActivity, asset.assets, mProcedure.userProcedureId);
                } else {
                    documentTaskConfigBuilder.setDocumentAsset(asset)
                            .setProcedureUserId(mProcedure.userProcedureId);
                    // The task config is stored in PdnNewDocumentData before the add-document
                    // activity starts.
                    PdnNewDocumentData.init(documentTaskConfigBuilder.build());
                    DocumentsAddMainActivity.start(mParentActivity);
                }
            }
        }
    }

    /**
     * Handle when a click selection of document is performed.
     *
     * Private procedures are available for selection of document with a long click,
     * whereas generic procedures are only readable.
     *
     * @param position the index of the {@link Asset} in the internal list to handle as clicked.
     * @param view the clicked view
     */
    private boolean handleSelection(View view, int position) {
        boolean consumed = false;
        // Read-only procedures and rows the adapter does not allow for long press are ignored, and
        // false reports the event as not consumed.
        if (!mProcedure.readOnlyMode() && mProcedureAdapter.isLongPressedAvailable(position)) {
            mProcedureAdapter.toggleSelection(position, view);
            // The adapter selection and the action mode are toggled together so the toolbar
            // follows the selection.
            mActionMode.toggle();
            consumed = true;
        }
        return consumed;
    }

    /**
     * Asks for confirmation, then deletes the procedure with the given identifier.
     *
     * @param userProcedureId the user procedure id to delete
     */
    private void deleteProcedureAction(final String userProcedureId) {
        // A tag is sent when the confirmation opens, and separate clicks are sent for confirm and
        // cancel.
        XitiUtilsTag.sendTagToDeletePersonalProcedure(mProcedure, true);
        String message = getString(R.string.procedure_confirm_remove_document);
        PdnChoiceDialogFragment.showConfirmation(mParentActivity, message, new OnDialogClickListener() {
            @Override
            public void onClick(DialogFragment dialogFragment) {
                XitiUtilsClick.sendXitiClickToDeletePersonalProcedure(mProcedure, true, true);
                // The delete request is sent only once the progress dialog is showing; the success
                // handler dismisses it.
                abstractDialogFragment = DialogUtils.showProgressDialog(mParentActivity, new OnDialogShowingListener() {
                    @Override
                    public void isShowing() {
                        mDeleteProcedureRequestCode = PdnRequestManager.executeRequest(new DeleteProcedureRequest(userProcedureId));
                    }
                });
            }
        }, new OnDialogClickListener() {
            @Override
            public void onClick(DialogFragment dialogFragment) {
                XitiUtilsClick.sendXitiClickToDeletePersonalProcedure(mProcedure, true, false);
            }
        });
    }

    private void updateRemindsAction() {
        if (mReminderList != null) {
            // Both reminder actions act on the first element, the only one left after the reminder
            // request succeeds.
            if (!mReminderList.isEmpty()) {
                XitiUtilsTag.sendTagForReminderModificationInProcedurePage(mProcedure, true);
                ReminderFormActivity.start(mParentActivity, mProcedure, mReminderList.get(0), true);
            }
        }
    }

    private void deleteRemindsAction() {
        if (mReminderList != null) {
            if (!mReminderList.isEmpty()) {
                XitiManager.getInstance().sendTag(XitiConfig.Level2.RAPPEL, "Pop_up_suppression_rappel");
                PdnChoiceDialogFragment.showConfirmation(mParentActivity, getString(R.string.reminder_confirm_delete_message),
                        new OnDialogClickListener() {
                            @Override
                            public void onClick(DialogFragment dialogFragment) {
                                XitiManager.getInstance().sendTag(XitiConfig.Level2.RAPPEL, "Suppression_rappel_validee");
                                // The confirmation is dismissed before the progress dialog for the
                                // removal is shown.
                                dialogFragment.dismiss();
                                removeReminder(mReminderList.get(0));
                            }
                        }
                );
            }
        }
    }

    private void removeReminder(final Reminder reminder) {
        // As for the other requests, the request code is stored only after the progress dialog
        // appears, so the matching handlers can close it.
        abstractDialogFragment = DialogUtils.showProgressDialog(mParentActivity, new OnDialogShowingListener() {
            @Override
            public void isShowing() {
                mRemoveReminderRequestCode = PdnRequestManager.executeRequest(new DeleteReminderDocumentRequest(reminder));
            }
        });
    }

    private void updateReminder(Intent data) {
        if (data.hasExtra("BUNDLE_OUT_HOLD_REMINDER") && data.hasExtra("BUNDLE_OUT_HOLD_REMINDER")) {
            Reminder holdReminder = data.getParcelableExtra("BUNDLE_OUT_HOLD_REMINDER");
            Reminder updatedReminder = data.getParcelableExtra("BUNDLE_OUT_UPDATED_REMINDER");
            // The updated reminder takes the old one's place only if the old one is found; indexOf
            // gives -1 otherwise and the list is left as it is.
            final int index = mReminderList.indexOf(holdReminder);
            if (index >= 0 && index < mReminderList.size()) {
                mReminderList.set(index, updatedReminder);
            }
        } else if (data.hasExtra("BUNDLE_OUT_NEW_REMINDER")) {
            Reminder newReminder = data.getParcelableExtra("BUNDLE_OUT_NEW_REMINDER");
            mReminderList.add(newReminder);
        }
        // The menu is prepared again, so it offers to change the reminder instead of adding one.
        invalidateOptionsMenu();
    }

    private void initReminders() {
        // A non-null list means reminders are already loaded, so they are requested at most once
        // per instance unless the list is cleared elsewhere.
        if (mProcedure != null && mReminderList == null) {
            mGetRemindersRequestCode = PdnRequestManager.executeRequest(new GetRemindersProcedureRequest(mProcedure));
        }
    }

    private void initShare() {
        // Share data exists only for a procedure with a user id, so no request is sent before
        // initialisation.
        if (mProcedure  != null && !TextUtils.isEmpty(mProcedure.userProcedureId)) {
            mGetShareProcedure = PdnRequestManager.executeRequest(new GetShareProcedureRequest(mProcedure.userProcedureId));
        }
    }

    private void renameAction() {
        XitiUtilsTag.sendXitiTagToDefineRenameOrCreatePersonalProcedurePage(mProcedure, true);
        ProcedureFormNameActivity.start(mParentActivity, mProcedure, true);
    }

    private void addRemindAction() {
        XitiUtilsTag.sendTagForReminderCreationInProcedurePage(mProcedure, true);
        ReminderFormActivity.start(mParentActivity, mProcedure, null, true);
    }

    private void shareAction() {
        // A shared procedure with a known shareId opens its share details; all other cases start a
        // new share from its date form.
        if(mProcedure.shared && !TextUtils.isEmpty(shareId)){
            XitiUtilsTag.sendTagForShareModificationInProcedurePage(mProcedure, true);
            ShareDetailActivity.start(mParentActivity, shareId);
        } else {
            XitiUtilsTag.sendTagForShareCreationInProcedurePage(mProcedure, true);
            ShareFormDateActivity.start(mParentActivity, mProcedure);
        }
    }

    /**
     * Each subclass fills the info text; it is called from initUI and again from updateData on
     * every new procedure.
     */
    protected abstract void initInfo();

    private void showNotificationMessage() {
        if (!TextUtils.isEmpty(mNotificationMessage)) {
            PdnSimpleDialogFragment.show(mParentActivity, R.string.notification_dialog_title, mNotificationMessage);
        }
    }

    /**
     * Asks for confirmation, then removes the selected documents from the procedure.
     *
     */
    private void deleteSelection() {
        // The plural form is chosen from the number of selected items, so one item and several get
        // different wording.
        String warningTitle = getResources()
                .getQuantityString(R.plurals.remove_document_procedure_warning_android, mProcedureAdapter.getSelectedCount());
        // The selection is copied now, so the request uses the assets selected when the dialog
        // opened even if the adapter selection changes later.
        final List<Asset> selectedAssets = new ArrayList<Asset>(mProcedureAdapter.getSelection().getAssetList());
        PdnChoiceDialogFragment.showConfirmation(
                mParentActivity,
                warningTitle,
                new OnDialogClickListener() {
                    @Override
                    public void onClick(final DialogFragment dialogFragment) {
                        // With nothing selected, confirming does nothing and the dialog stays
                        // open.
                        if (!selectedAssets.isEmpty()) {
                            XitiManager.getInstance().sendClick(XitiConfig.Level2.DEMARCHES, "Demarche::Asset_detail::Confirmation_retirer_documents::Oui");

                            dialogFragment.dismiss();

                            abstractDialogFragment = DialogUtils.showProgressDialog(mParentActivity, new OnDialogShowingListener() {
                               @Override
                                public void isShowing() {
                                    // The request code is stored so only this deletion's events
                                    // trigger the reload or the error toast.
                                    mDeleteMultiDocumentsRequestCode = PdnRequestManager.executeRequest(
                                    new DeleteAssetDocumentRequest(selectedAssets, mProcedure));
                                }
                            });
                        }
                    }
                }, new OnDialogClickListener() {
                    @Override
                    public void onClick(DialogFragment dialogFragment) {
                        XitiManager.getInstance().sendClick(XitiConfig.Level2.DEMARCHES, "Demarche::Asset_detail::Confirmation_retirer_documents::Non");
                    }
                }
        );
    }
}
