/*
 * Shows the user's reference documents as an expandable list of asset categories, with an optional
 * help header and a contextual action mode for deletion. initData creates the adapter and action
 * mode before initUI wires them to the list. reloadData sends a request and keeps its code. The
 * matching success event passes the assets to updateData, which moves assets with no documents
 * into an extra sub-category before filling the adapter. Clicks either toggle a selection while
 * the action mode is shown or open a detail, an extra-documents screen or the add-document flow.
 * Deletion goes through a confirmation, then a progress dialog, then a request whose success
 * triggers a reload.
 */
package com.solvanor.pdn.ui.fragment.impl.list;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.cache.PdnNewDocumentData;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Assets;
import com.solvanor.pdn.document.manager.data.DocumentTaskConfig;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.file.document.UploadDocumentRequest;
import com.solvanor.pdn.network.request.impl.profile.DeleteAssetDocumentRequest;
import com.solvanor.pdn.network.request.impl.profile.document.GetAssetsProfileDocumentsRequest;
import com.solvanor.pdn.preference.manager.PdnPreferenceManager;
import com.solvanor.pdn.ui.action_mode.AbstractPdnActionMode;
import com.solvanor.pdn.ui.action_mode.impl.ReferenceDocumentsActionMode;
import com.solvanor.pdn.ui.activity.impl.asset.AssetDetailActivity;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddMainActivity;
import com.solvanor.pdn.ui.activity.impl.reference.AdditionalReferenceDocumentsActivity;
import com.solvanor.pdn.ui.adapter.expandable.ReferenceDocumentsExpandableAdapter;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.event.DeleteAllAssetsFromReferenceDocumentEvent;
import com.solvanor.pdn.ui.fragment.AbstractGroupedSelectableItemFragment;
import com.solvanor.pdn.ui.fragment.impl.detail.AbstractAssetDetailFragment;
import com.solvanor.pdn.ui.listener.interfaces.ILoadedData;
import com.solvanor.pdn.ui.listener.interfaces.IPdnActionMode;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are Asset objects shown in groups, and details open as AbstractAssetDetailFragment
 * instances, either in a split panel or in their own activity.
 */
public class ReferenceDocumentsFragment extends AbstractGroupedSelectableItemFragment<AbstractAssetDetailFragment, Asset>
                                        implements ILoadedData<Assets>, ExpandableListView.OnChildClickListener,
                                                   AdapterView.OnItemLongClickListener, IPdnActionMode {

    @Bind      (R.id.empty)
    EmptyView mEmptyView;
    @Bind      (R.id.documentReferencesExpandableListView)
    ExpandableListView  mDocumentReferencesExpandableListView;

    private ReferenceDocumentsExpandableAdapter mAdapter;
    private View mHeaderView;
    /**
     * Both codes stay -1 until a request is sent. The event handlers compare each incoming event
     * with these codes, so responses to requests this fragment did not send are ignored.
     */
    private int mGetProfileDocumentsRequestCode      = -1;
    private int mDeleteProfileDocumentsRequestCode   = -1;
    private ReferenceDocumentsActionMode mActionMode;

    // ========================================================================
    // Constructors & factories
    // ========================================================================

    public static ReferenceDocumentsFragment newInstance() {
        return new ReferenceDocumentsFragment();
    }

    // ========================================================================
    // Overridden Methods
    // ========================================================================

    @Override
    public void onDestroy() {
        // The adapter is unregistered only when initData has created it.
        super.onDestroy();

        // Unregister adapter from EventBus
        if (mAdapter != null) {
            PdnEventManager.getInstance().unregisterChildren(mAdapter);
        }
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.fragment_reference_documents;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // The arguments are ignored: data injection and event registration are always requested.
        super.initData(true, true);

        // Init adapter
        mAdapter = new ReferenceDocumentsExpandableAdapter(getApplicationContext(), null);

        // Action mode
        mActionMode = new ReferenceDocumentsActionMode(mParentActivity, false, mAdapter);
        // This fragment receives the mode's show and hide changes and its action clicks through
        // the IPdnActionMode callbacks below.
        mActionMode.setActionModeListener(this);
    }

    @Override
    protected void initUI(boolean bind, @Nullable String actionBarTitle) {
        // The arguments are again ignored, so views are always bound and the title always comes
        // from profile_document_title.
        super.initUI(true, getString(R.string.profile_document_title));

        // Add header
        addHeader();

        // Binding
        mDocumentReferencesExpandableListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mDocumentReferencesExpandableListView.setAdapter(mAdapter);
        mDocumentReferencesExpandableListView.setOnChildClickListener(this);
        mDocumentReferencesExpandableListView.setOnItemLongClickListener(this);

        // ActionBar
        mActionMode.setCabToolbar(mParentActivity.mMainToolbar);
    }

    @Override
    public void reloadData(boolean showLoader) {
        if (showLoader) {
            // Passing true replaces the list with the loading state; the upload handler passes
            // false so the current list stays visible while data refreshes.
            mEmptyView.toLoadingInProgress(mDocumentReferencesExpandableListView);
        }
        // The code is overwritten on each call, so only the response to the latest request is
        // applied.
        mGetProfileDocumentsRequestCode = PdnRequestManager.executeRequest(new GetAssetsProfileDocumentsRequest());
    }
    /**
     * Make a sub-category with asset which don't have document
     */
    @Override
    public void updateData(@NonNull Assets assets) {
            // mHeaderView is null when addHeader skipped the help card.
            if (mHeaderView != null) {
                mHeaderView.setVisibility(View.VISIBLE);
            }

            // The received categories are changed in place. Example: a category holding A with 2
            // documents, and B and C with 0, ends up holding A followed by a new CATEGORY child
            // that contains B and C.
            for (Asset category : assets.list) {
                List<Asset> otherNatureAssets = new ArrayList<>();
                for (Asset natureAsset : category.assets) {
                    if (natureAsset.nbDocuments == 0) {
                        otherNatureAssets.add(natureAsset);
                    }
                }
                // Make new category
                if (!otherNatureAssets.isEmpty()) {
                    // The assets are removed before the sub-category is appended, so B and C
                    // appear only inside it and not twice.
                    category.assets.removeAll(otherNatureAssets);
                    // The new sub-category has only its type and child list set.
                    Asset otherCategoryAssset = new Asset();
                    otherCategoryAssset.type = Asset.AssetType.CATEGORY;
                    otherCategoryAssset.assets = otherNatureAssets;
                    category.assets.add(otherCategoryAssset);
                }
            }
            // Update adapter
            updateAndNotify(assets);
        }

    /**
     * Sub categories with assets can't be selected; outside of the
     * action mode, every click is handled by {@link #openItem(int, int)}
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Asset currentAsset = mAdapter.getChild(groupPosition, childPosition);
        // onClick is false only for a sub-category that has children; ordinary assets and empty
        // sub-categories count as clickable items.
        final boolean onClick = currentAsset.type != Asset.AssetType.CATEGORY
                                || currentAsset.assets == null
                                || currentAsset.assets.isEmpty();

        // Select item
        if (mActionMode.isShown()) {
            if (onClick) {
                handleSelection(v, groupPosition, childPosition);
            } else {
                // User wanna click on category
                mActionMode.hide();
            }
        } else {
            // Open item
            openItem(groupPosition, childPosition);
        }

        // The click is always reported as handled.
        return true;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        boolean consumed = true;
        // The id is a packed position. A long press on a group header falls through and returns
        // false.
        if (ExpandableListView.getPackedPositionType(id) ==
                ExpandableListView.PACKED_POSITION_TYPE_CHILD) {

            int groupPosition = ExpandableListView.getPackedPositionGroup(id);
            int childPosition = ExpandableListView.getPackedPositionChild(id);

            Asset currentAsset = mAdapter.getChild(groupPosition, childPosition);
            // Check on categories
            final boolean onClick = currentAsset.type != Asset.AssetType.CATEGORY
                                    || currentAsset.assets == null
                                    || currentAsset.assets.isEmpty();
            if (onClick) {
                handleSelection(view, groupPosition, childPosition);
            } else {
                // Returning false leaves the long press to the list's default handling.
                consumed = false;
            }

        } else {
            consumed = false;
        }

        return consumed;
    }

    @Override
    public AbstractPdnActionMode getActionMode() {
        return mActionMode;
    }

    @Override
    public void onActionModeStateChanged(boolean actionModeHidden) {
        // When the mode hides, the selection is cleared; when it shows, the rows are redrawn so
        // they can reflect the selection state.
        if (actionModeHidden) {
            // None selection after
            mAdapter.resetSelectionAndNotify();
        } else  {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onActionModeActionClicked(int itemId) {
        boolean consumed = false;

        // Delete is the only action handled here; any other id returns false.
        if (itemId == R.id.menu_action_delete) {
            deleteSelection();
            consumed = true;
        }

        return consumed;
    }

    // ========================================================================
    // Inherited Methods
    // ========================================================================

    @Override
    protected AbstractAssetDetailFragment getNewDetailInstance(Asset data) {
        return AbstractAssetDetailFragment.newInstance(data, true);
    }

    @Override
    protected void onItemSimpleSelected(int groupPosition, int childPosition) {
        // On the single-pane path, the chosen asset opens in AssetDetailActivity.
        Asset referenceDocument = mAdapter.getChild(groupPosition, childPosition);
        AssetDetailActivity.start(mParentActivity, referenceDocument);
    }

    @Override
    protected void onItemSplitViewSelected(int groupPosition, int childPosition) {
        // On the split-view path, the detail fragment goes to the selectable item listener instead
        // of a new activity.
        Asset referenceDocument = mAdapter.getChild(groupPosition, childPosition);
        mSelectableItemListener.onItemSelected(getNewDetailInstance(referenceDocument));
    }

    // ========================================================================
    // Subscribe Methods
    // ========================================================================

    @SuppressWarnings("unused")
    public void onEventMainThread(UploadDocumentRequest.SuccessEvent successEvent) {
        // Only uploads flagged as a new reference document reload the list, without the loader.
        if (successEvent.getDocumentToUpload().getDocumentTaskConfig().isNewReferenceDocument()) {
            reloadData(false);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(GetAssetsProfileDocumentsRequest.SuccessEvent successEvent) {
        // isSame compares the event against the stored request code.
        if (successEvent.isSame(mGetProfileDocumentsRequestCode)) {
            updateData(successEvent.getAssets());
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(GetAssetsProfileDocumentsRequest.FailureEvent failureEvent) {
        if (failureEvent.isSame(mGetProfileDocumentsRequestCode)) {
            // The refresh spinner is stopped and the empty view shows the error text in place of
            // the list.
            mSwipeRefreshLayout.setRefreshing(false);
            mEmptyView.showError(failureEvent.getErrorLabel(getApplicationContext()),
                                 mDocumentReferencesExpandableListView);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(DeleteAssetDocumentRequest.SuccessEvent successEvent) {
        // Stale delete responses are ignored through the request code. On a match, the progress
        // dialog closes, other subscribers learn the nature asset id whose assets left the
        // reference documents, and the list reloads with the loader.
        if (successEvent.isSame(mDeleteProfileDocumentsRequestCode)) {
            // Dismiss progress dialog
            dismissDialogIfExist();
            // remove all assets from profile reference documents
            PdnEventManager.getInstance().postEvent(
                    new DeleteAllAssetsFromReferenceDocumentEvent(successEvent.getNatureAssetId()));
            // Force reload
            reloadData(true);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(DeleteAssetDocumentRequest.FailureEvent failureEvent) {
        // On failure the list is left as it is and the error label is shown briefly.
        if (failureEvent.isSame(mDeleteProfileDocumentsRequestCode)) {
            // Dismiss progress dialog
            DialogUtils.dismissProgressDialog(mParentActivity);
            // Display Toast
            Toast.makeText(mParentActivity, failureEvent.getErrorLabel(getApplicationContext()), Toast.LENGTH_SHORT).show();
        }
    }

    // ========================================================================
    // Private Methods
    // ========================================================================

    /**
     * Adds the help header card, hidden until data is loaded
     */
    private void addHeader() {
        final LayoutInflater layoutInflater = mParentActivity.getLayoutInflater();
        // hasKitKatFix is read from the isTablet boolean resource.
        final boolean  hasKitKatFix = getResources().getBoolean(R.bool.isTablet);
        final HeaderViewHolder viewHolder;

        // The card is added only while the timeline help flag is unset and hasKitKatFix is false.
        if (!PdnPreferenceManager.sHelp.timeline && !hasKitKatFix) {
            mHeaderView = layoutInflater.inflate(R.layout.include_header_card, mDocumentReferencesExpandableListView, false);

            viewHolder = new HeaderViewHolder(mHeaderView);
            viewHolder.helpTitle.setText(R.string.tutorial_profile_title);
            viewHolder.helpDescription.setText(R.string.tutorial_profile_content);
            viewHolder.helpImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_references_document));

            viewHolder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Save to store preference
                    PdnPreferenceManager.getInstance().saveTimelineHelp(true);
                    // Saving the flag keeps later addHeader calls from adding the card again, and
                    // the card is removed from the list at once.
                    mDocumentReferencesExpandableListView.removeHeaderView(mHeaderView);
                }
            });

            mDocumentReferencesExpandableListView.addHeaderView(mHeaderView);
            // INVISIBLE keeps the card's space but hides it until updateData makes it visible.
            mHeaderView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Update Adapter with the new update
     */
    private void updateAndNotify(Assets assets) {
        // Expansion happens only when the adapter had no groups before this update. Example: on
        // the first load 3 groups arrive and group 0 is expanded; on later reloads the group count
        // is already above 0, so expandGroup is not called.
        final boolean expand = mAdapter.getGroupCount() == 0;
        // isEmpty is true for null assets, a null list or an empty list.
        final boolean isEmpty = assets == null || assets.list == null || assets.list.isEmpty();
        mAdapter.setData(assets != null ? assets.list : null);

        // When a swipe refresh is running, only its spinner stops; otherwise the empty view leaves
        // the loading state and shows either the list or the empty state.
        if (mSwipeRefreshLayout != null
            && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            mEmptyView.toLoadingIsFinished(isEmpty, mDocumentReferencesExpandableListView);
        }

        if (expand && mAdapter.getGroupCount() > 0) {
            mDocumentReferencesExpandableListView.expandGroup(0);
        }
    }

    /**
     * Just select specific child
     */
    private void handleSelection(View v, int groupPosition, int childPosition) {
        // The adapter selection and the action mode are flipped together. When the mode hides,
        // onActionModeStateChanged clears the adapter selection.
        mAdapter.toggleSelection(groupPosition, childPosition, v);
        mActionMode.toggle();
    }

    /**
     * Open the asset detail, or for a sub category the additional
     * reference documents or the document add flow
     */
    private void openItem(int groupPosition, int childPosition) {
        Asset currentAsset = mAdapter.getChild(groupPosition, childPosition);
        final boolean onClick = currentAsset.type != Asset.AssetType.CATEGORY
                          || currentAsset.assets == null
                          || currentAsset.assets.isEmpty();
        // For ordinary assets, a tracking tag is sent, then canShowSplitViewDetail chooses between
        // the split panel and a separate activity.
        if (onClick) {
            XitiManager.getInstance().sendTag(XitiConfig.Level2.DOCUMENTS_DE_REFERENCE, "Asset_detail");
            if (canShowSplitViewDetail(groupPosition, childPosition)) {
                onItemSplitViewSelected(groupPosition, childPosition);
            } else {
                onItemSimpleSelected(groupPosition, childPosition);
            }
        } else {
            XitiUtilsClick.sendClickOnAddReferenceDocuments(mAdapter.getGroup(groupPosition));
            // A sub-category with children outside the last group opens the extra reference
            // documents screen with its assets. In the last group it starts adding a document for
            // its first asset. Example: with 4 groups, group 3 starts the add flow and group 1
            // opens the extra screen.
            boolean lastCategorySelected = groupPosition == mAdapter.getGroupCount() - 1;
            if (!lastCategorySelected) {
                AdditionalReferenceDocumentsActivity.start(mParentActivity, currentAsset.assets, null);
            } else {
                if (currentAsset.assets != null && !currentAsset.assets.isEmpty()) {
                    final Asset mNatureAsset = currentAsset.assets.get(0);

                    final DocumentTaskConfig.Builder documentTaskConfigBuilder = new DocumentTaskConfig.Builder();
                    documentTaskConfigBuilder.setDocumentAsset(mNatureAsset);

                    // The document data is initialised before DocumentsAddMainActivity starts, so
                    // the configuration is ready when that activity opens.
                    PdnNewDocumentData.init(documentTaskConfigBuilder.build());
                    XitiManager.getInstance().sendClick(XitiConfig.Level2.DOCUMENTS_DE_REFERENCE, "Asset_detail::Ajouter");
                    DocumentsAddMainActivity.start(mParentActivity);
                }
            }
        }
    }

    /**
     * Asks for confirmation, then deletes the selected asset
     */
    public void deleteSelection() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.DOCUMENTS_DE_REFERENCE, "Asset_detail::Retirer");
        // The quantity is fixed at 1, matching the single selection made in CHOICE_MODE_SINGLE.
        String confirmationMessage = getResources().getQuantityString(R.plurals.remove_document_reference_document_warning_android, 1);
        final Asset selection = mAdapter.getSelection();
        // Nothing happens without a selection that has a non-null assets list.
        if (selection != null && selection.assets != null) {
            // Confirmation dlg
            abstractDialogFragment
                    = PdnChoiceDialogFragment.showConfirmation(mParentActivity, confirmationMessage, new OnDialogClickListener() {
                @Override
                public void onClick(DialogFragment dialog) {
                    if (selection != null) {
                        dialog.dismiss();
                        // The request is sent only once the progress dialog is showing, and its
                        // code is stored so the delete event handlers can match the response.
                        abstractDialogFragment = DialogUtils.showProgressDialog(mParentActivity, new OnDialogShowingListener() {
                            @Override
                            public void isShowing() {
                                // Execute Request
                                mDeleteProfileDocumentsRequestCode = PdnRequestManager.executeRequest(
                                        new DeleteAssetDocumentRequest(selection));
                            }
                        });
                    }
                }
            });
        }
    }

    // ========================================================================
    // Inner Classes
    // ========================================================================

    static class HeaderViewHolder {
        /**
         * The fields are package-private so that the binder in the same package can assign them
         * directly.
         */
        @Bind(R.id.helpCloseButton)
        ImageButton closeButton;
        @Bind(R.id.helpImageView)
        ImageView helpImageView;
        @Bind(R.id.helpTitle)
        TextView helpTitle;
        @Bind(R.id.helpDescription)
        TextView helpDescription;

        public HeaderViewHolder(View view) {
            // Binding fills all four fields from the header view, so the constructor must receive
            // the inflated include_header_card view.
            ButterKnife.bind(this, view);
        }
    }
}
