/*
 * Shows the child assets of one asset in a list and lets the user open, add, replace and delete
 * documents. initData must run before initUI, which reads the title, adapter and action mode that
 * initData creates. reloadData sends a procedure search when a procedure is present and a
 * profile-documents request otherwise. It stores the returned code so each event handler reacts
 * only to its latest request before passing the list to updateData. Long clicks start a selection
 * action mode whose delete action confirms, sends one delete request and reloads on success.
 * Read-only mode hides the add action and disables long clicks.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.solvanor.pdn.R;
import com.solvanor.pdn.cache.PdnNewDocumentData;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.document.manager.data.DocumentTaskConfig;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.file.document.UploadDocumentRequest;
import com.solvanor.pdn.network.request.impl.procedure.SearchProcedureAssetsRequest;
import com.solvanor.pdn.network.request.impl.profile.DeleteAssetDocumentRequest;
import com.solvanor.pdn.network.request.impl.profile.document.GetAssetProfileDocumentsRequest;
import com.solvanor.pdn.ui.action_mode.AbstractPdnActionMode;
import com.solvanor.pdn.ui.action_mode.impl.AssetDetailActionMode;
import com.solvanor.pdn.ui.activity.impl.document.DocumentDetailActivity;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddMainActivity;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.adapter.recyclerview.AssetAdapter;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.event.DeleteAllAssetsFromReferenceDocumentEvent;
import com.solvanor.pdn.ui.fragment.AbstractSplitViewDetailFragment;
import com.solvanor.pdn.ui.listener.interfaces.ILoadedData;
import com.solvanor.pdn.ui.listener.interfaces.IPdnActionMode;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;
import com.solvanor.pdn.xiti.tag.XitiUtilsTag;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAssetDetailFragment extends AbstractSplitViewDetailFragment implements ILoadedData<List<Asset>>, AbstractAdapter.OnItemClickListener, AbstractAdapter.OnItemLongClickListener, IPdnActionMode {


    private final static String BUNDLE_PARENT_ASSET = "BUNDLE_PARENT_ASSET";
    private final static String BUNDLE_ASSET = "BUNDLE_ASSET";
    private final static String BUNDLE_PROCEDURE = "BUNDLE_PROCEDURE";

    @Bind(R.id.emptyView)
    EmptyView emptyView;

	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;
    @Bind(R.id.errorLayout)
    ViewGroup errorLayout;
    @Bind(R.id.errorTextView)
    PdnTextView errorTextView;
	/**
	 * This is null when the layout lacks the id, and initUI then sets the toolbar title instead of
	 * this text.
	 */
	@Nullable
	@Bind(R.id.natureName)
	TextView natureName;


	/**
	 * Chosen in initData and passed by initUI as the action bar title.
	 */
	private String mTitle;

	private AssetAdapter mAdapter;

	/**
	 * Required: injection throws if the arguments lack it, so the rest of the class dereferences
	 * it without null checks.
	 */
	@InjectExtra(BUNDLE_ASSET)
	Asset mAsset;

	@InjectExtra(BUNDLE_PARENT_ASSET)
	@Optional
	Asset mParentAsset;


    @InjectExtra(BUNDLE_PROCEDURE)
    @Optional
    Procedure mProcedure;

    private AssetDetailActionMode mAssetDetailActionMode;

    /**
     * These are the codes PdnRequestManager returned for the latest request of each kind, and each
     * is -1 until one is sent. Events compare against them with isSame, so responses to other
     * requests, including an older reload replaced by a newer one, are ignored.
     */
    private int mDeleteAssetDocumentsRequestCode = -1;

    private int mSearchProcedureAssetsRequestCode = -1;

    private int mGetProfileDocumentsAssetRequestCode = -1;

	public static AbstractAssetDetailFragment newInstance(final Asset asset, final boolean isSplitViewDetail) {
        return newInstance(null, asset, null, isSplitViewDetail);
	}

    /**
     * isSplitViewDetail picks the concrete subclass and is also stored in the arguments. The
     * parent asset is always put, even as null, while the procedure is put only when given; either
     * way an absent value leaves the field null. Example: (null, asset, procedure, true) yields an
     * AssetDetailTabletFragment that reloads through SearchProcedureAssetsRequest.
     */
    public static AbstractAssetDetailFragment newInstance(@Nullable final Asset parentAsset, @NonNull final Asset asset, @Nullable final Procedure procedure, final boolean isSplitViewDetail) {
		final Bundle args = new Bundle();
		args.putParcelable(BUNDLE_PARENT_ASSET, parentAsset);
		args.putParcelable(BUNDLE_ASSET, asset);
        if(procedure != null) args.putParcelable(BUNDLE_PROCEDURE, procedure);
        args.putBoolean("BUNDLE_IS_SPLITVIEW_DETAIL", isSplitViewDetail);

		final AbstractAssetDetailFragment fragment;
		if(isSplitViewDetail) {
			fragment = new AssetDetailTabletFragment();
		} else {
			fragment = new AssetDetailSmartphoneFragment();
		}
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onResume() {
		super.onResume();

        // The analytics tag for this screen is sent only when an activity is attached and no login
        // is in progress.
        if(mParentActivity != null && !mParentActivity.isLoginLaunched()) {
            XitiUtilsTag.sendXitiTagForProfileDocumentsAssetDetail(mProcedure);
        }
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mAdapter is only set in initData, so it is null if the fragment is destroyed before
        // initData ran.
        if (mAdapter != null) {
            PdnEventManager.getInstance().unregisterChildren(mAdapter);
        }
    }

    @Override
    public void onPdnPrepareOptionsMenu(Menu menu) {
        super.onPdnPrepareOptionsMenu(menu);
        // findItem's result is used without a null check, so the menu from getMenuResId must keep
        // menu_action_add.
        MenuItem menuItemAdd = menu.findItem(R.id.menu_action_add);
        menuItemAdd.setVisible(!isReadOnlyMode());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.menu_action_add) {
            //----- send xiti -----
            XitiManager.getInstance().sendClick(XitiConfig.Level2.DEMARCHES, "Asset_detail::Ajouter");
            //---------------------
            final DocumentTaskConfig.Builder documentTaskConfigBuilder = new DocumentTaskConfig.Builder();
            // The new-document config targets this asset and carries the procedure's user id, or
            // null when there is no procedure. It is set up before the add screen starts.
            documentTaskConfigBuilder.setDocumentAsset(mAsset)
                    .setProcedureUserId((mProcedure != null) ? mProcedure.userProcedureId : null);
            PdnNewDocumentData.init(documentTaskConfigBuilder.build());
            DocumentsAddMainActivity.start(mParentActivity);

        }
        // The add item still falls through to the superclass, and the superclass's result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getMenuResId() {
        return R.menu.fragment_asset_detail;
    }

	@Override
	protected void initData(boolean injectData, boolean registerEvent){
		// Both parameters are ignored; the superclass always gets true for each.
		super.initData(true, true);

		// The adapter and action mode are created here and used unguarded by initUI, updateData
		// and the click handlers, so these calls require initData to run first.
		mAdapter = new AssetAdapter(getApplicationContext(), mIsSplitViewDetail);
        mAssetDetailActionMode = new AssetDetailActionMode(mParentActivity, isDisplayInDetailSplitView(), mAdapter);
        mAssetDetailActionMode.setActionModeListener(this);

        mAdapter.setOnItemClickListener(this);
        // In read-only mode no long-click listener is set. A plain click toggles selection only
        // while the action mode is already shown, so selection cannot start from the list.
        if(!isReadOnlyMode()) {
            mAdapter.setOnItemLongClickListener(this);
        }

		// A parent that is a category or document group lends its title. Example: a CATEGORY
		// parent titled A over asset B gives A; any other parent type, or no parent, gives B.
		if(mParentAsset != null && (mParentAsset.type == Asset.AssetType.CATEGORY || mParentAsset.type == Asset.AssetType.DOCUMENT_GROUP)) {
			mTitle = mParentAsset.title;
		} else if(mAsset != null) {
			mTitle = mAsset.title;
		} else {
			mTitle = getString(R.string.profile_document_title);
		}
	}

	@Override
	protected void initUI(boolean bind, @Nullable String actionBarTitle) {
		// Passes true and mTitle, ignoring both arguments.
		super.initUI(true, mTitle);
		// When the natureName label exists, it shows the asset's title; otherwise the toolbar
		// title is set to the default folder name.
		if(natureName != null) {
			natureName.setText(mAsset.title);
		} else {
			this.setTitleActionDetailToolbar(getString(R.string.home_documents_default_folder_name));
		}
        // The action mode draws into the toolbar that the superclass returns for action modes.
        mAssetDetailActionMode.setCabToolbar(getActionModeToolbar());

		initError();

		initRecyclerView();
	}

    /**
     * After a successful delete, the progress dialog closes and both the split-view list and this
     * list reload, with this list showing the loader.
     */
    public void onEventMainThread(DeleteAssetDocumentRequest.SuccessEvent event) {
        if (event.isSame(mDeleteAssetDocumentsRequestCode)) {
            DialogUtils.dismissProgressDialog(mParentActivity);
            reloadSplitViewListIfInDetailSplitView();
            reloadData(true);
        }
    }

    public void onEventMainThread(DeleteAssetDocumentRequest.FailureEvent event) {
        if (event.isSame(mDeleteAssetDocumentsRequestCode)) {
            DialogUtils.dismissProgressDialog(mParentActivity);
            Toast.makeText(mParentActivity, event.getErrorLabel(getApplicationContext()), Toast.LENGTH_SHORT).show();
        }
    }


    public void onEventMainThread(SearchProcedureAssetsRequest.SuccessEvent event) {
        if(event.isSame(mSearchProcedureAssetsRequestCode)) {
            // A non-null search result replaces mAsset itself. A null group becomes an empty list, so
            // updateData never receives null.
            final Asset documentGroupAsset = event.getDocumentGroupAsset();
            if(documentGroupAsset != null) mAsset = documentGroupAsset;
            updateData((documentGroupAsset != null) ? documentGroupAsset.assets : new ArrayList<Asset>());
        }
    }

    public void onEventMainThread(SearchProcedureAssetsRequest.FailureEvent event) {
        if(event.isSame(mSearchProcedureAssetsRequestCode)) {
            emptyView.showError(event.getErrorLabel(getApplicationContext()), recyclerView);
        }
    }

    public void onEventMainThread(GetAssetProfileDocumentsRequest.SuccessEvent event) {
        if(event.isSame(mGetProfileDocumentsAssetRequestCode)) {
            mAsset.assets = event.getDocumentsAsset();
            updateData(mAsset.assets);

        }
    }

    public void onEventMainThread(GetAssetProfileDocumentsRequest.FailureEvent event) {
        if(event.isSame(mGetProfileDocumentsAssetRequestCode)) {
            emptyView.showError(event.getErrorLabel(getApplicationContext()), recyclerView);
        }
    }

    public void onEventMainThread(UploadDocumentRequest.SuccessEvent event) {
        // Uploads are not matched by request code: any upload whose config targets an asset with
        // mAsset's identifier triggers a reload. Uploads without a target asset are ignored.
        if(event.getDocumentToUpload() != null) {
            final DocumentTaskConfig documentTaskConfig = event.getDocumentToUpload().getDocumentTaskConfig();
            if(documentTaskConfig.getDocumentAsset() != null && documentTaskConfig.getDocumentAsset().getIdentifier().equals(mAsset.getIdentifier())) {
                reloadSplitViewListIfInDetailSplitView();
                reloadData(true);
            }
        }
    }

    public void onEventMainThread(DeleteAllAssetsFromReferenceDocumentEvent event) {
        if(mAsset.getIdentifier().equals(event.getNatureAssetId())) {
            finishOrUnselect(false);
        }
    }

    @Override
    public void reloadData(boolean showLoader) {
        // With showLoader false the empty view keeps its state, and updateData later either stops
        // the swipe-refresh spinner or finishes the empty view.
        if(showLoader) emptyView.toLoadingInProgress(mSwipeRefreshLayout);
        // Each call overwrites the stored code for its kind, so only the latest request's response
        // is shown. Example: two quick reloads returning codes 7 and 8 leave 8 stored, and the
        // event for 7 is dropped.
        if(mProcedure != null) {
            mSearchProcedureAssetsRequestCode = PdnRequestManager.executeRequest(new SearchProcedureAssetsRequest(mProcedure, mAsset));
        } else {
            mGetProfileDocumentsAssetRequestCode = PdnRequestManager.executeRequest(new GetAssetProfileDocumentsRequest(mAsset));
        }
    }

    @Override
    public void updateData(@NonNull List<Asset> data) {
        // Any open selection is closed before the list is replaced.
        if (mAssetDetailActionMode.isShown()) {
            mAssetDetailActionMode.hide();
        }

        mAdapter.updateDataAndNotify(data);
        // During a running swipe refresh, only the spinner is stopped. Otherwise the empty view
        // finishes loading and shows its empty state when data is empty. Example: a refresh
        // returning no assets stops the spinner without calling toLoadingIsFinished.
        if(mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else if(emptyView != null) {
            emptyView.toLoadingIsFinished(data.isEmpty(), mSwipeRefreshLayout);
        }
    }

	/*
	 * -------------------------------------- Handle selection --------------------------------------
	 */

    @Override
    public void onItemClick(View view, int position) {
        // While the action mode is open, a tap toggles selection; otherwise it opens the item.
        if (mAssetDetailActionMode.isShown()) {
            handleSelection(view, position);
        } else {
            onListItemSelected(position);
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        handleSelection(view, position);
        return true;
    }

    @Override
    public AbstractPdnActionMode getActionMode() {
        return mAssetDetailActionMode;
    }

    @Override
    public void onActionModeStateChanged(boolean hidden) {
        // Hiding the action mode clears all selection, and showing it redraws the list.
        if (hidden) {
            mAdapter.resetSelectionAndNotify();
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onActionModeActionClicked(int action) {
        boolean consumed = false;
        // Only the delete action is consumed; any other id returns false.
        switch (action) {
            case R.id.menu_action_delete:
                deleteSelection();
                consumed = true;
                break;
            default:
                break;
        }
        return consumed;
    }

	private void initError() {
		// TextUtils.isEmpty treats null and empty alike, so the error banner shows only for a
		// non-empty refusal ground.
		if(!TextUtils.isEmpty(mAsset.refusalGround)) {
			errorTextView.setText(mAsset.refusalGround);
			errorLayout.setVisibility(View.VISIBLE);
		} else {
			errorLayout.setVisibility(View.GONE);
		}
	}

	protected void initRecyclerView() {
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(mAdapter);
	}

	private void onListItemSelected(int position) {
		final Asset asset = mAdapter.getItem(position);
		// A refused child opens a choice dialog with go-to-document and replace actions, while any
		// other child opens its detail screen directly.
		if(!TextUtils.isEmpty(asset.refusalGround)) {
			// Refused document: offer to open it or to replace it
			final PdnChoiceDialogFragment.Builder builder = new PdnChoiceDialogFragment.Builder(mParentActivity);
			builder.setTitle(R.string.common_error_title);
			builder.setMessage(asset.refusalGround);
			builder.setCancelButtonTitleResId(-1);
			builder.setValidateButtonTitleResId(R.string.action_go_to_document);
			builder.setCancelListener(null);
			final Asset childAsset = asset;
			builder.setValidateListener(new OnDialogClickListener() {
                @Override
                public void onClick(DialogFragment dialogFragment) {
                    openDetailsDocument(childAsset);
                }
            });

			builder.setOtherActionButtonTitleResId(R.string.action_replace);
			builder.setOtherActionListener(new OnDialogClickListener() {

				@Override
				public void onClick(DialogFragment dialogFragment) {
					// Replacing keeps mAsset as the target asset and marks the refused child as
					// the one to replace. If init returns null, nothing starts.
					final DocumentTaskConfig.Builder documentTaskConfigBuilder = new DocumentTaskConfig.Builder();
					documentTaskConfigBuilder.setDocumentAsset(mAsset).setProcedureUserId((mProcedure != null) ? mProcedure.userProcedureId : null);
                    PdnNewDocumentData newDocumentData = PdnNewDocumentData.init(documentTaskConfigBuilder.build());
                    if(newDocumentData != null) {
                        newDocumentData.getDocumentTaskConfig().setDocumentAssetToReplace(childAsset);
                        DocumentsAddMainActivity.start(mParentActivity);
                    }
				}
			});
			abstractDialogFragment = builder.show();
		} else {
			openDetailsDocument(asset);
		}
	}

	private void openDetailsDocument(Asset asset) {
		DocumentDetailActivity.start(mParentActivity, asset.documentId);
	}

    private void handleSelection(View view, int position) {
        mAdapter.toggleSelection(position, view);
        mAssetDetailActionMode.toggle();
    }

    private boolean isReadOnlyMode() {
        // Read-only needs a procedure, plus either a partner document asset or a read-only
        // procedure. Example: with no procedure this is false even for a partner asset.
        return (mProcedure != null && (mAsset.isPartenerDocumentAsset() || mProcedure.readOnlyMode()));
    }

    public void deleteSelection() {
        if (mAdapter != null && mAdapter.getSelection() != null) {
            // The count picks the plural form, and the warning text depends on whether a procedure
            // is present.
            final int count = mAdapter.getSelection().getAssetList().size();
            final String warningMessage = (mProcedure != null) ? getResources().getQuantityString(R.plurals.remove_document_procedure_warning_android, count) : getResources().getQuantityString(R.plurals.remove_document_reference_document_warning_android, count);
            // The selection is copied now, so the request deletes exactly the assets that were
            // selected when the dialog opened.
            final List<Asset> selectedAssets = new ArrayList<>(mAdapter.getSelection().getAssetList());
            PdnChoiceDialogFragment.showConfirmation(mParentActivity, warningMessage, new OnDialogClickListener() {

                @Override
                public void onClick(DialogFragment dialogFragment) {

                    //----- send xiti -----
                    XitiManager.getInstance().sendClick(XitiConfig.Level2.DEMARCHES, "Asset_detail::Retirer");
                    //---------------------------
                    if (mAdapter != null && mAdapter.getSelection() != null) {
                        // The delete request is sent only once the progress dialog is showing. Its
                        // code is stored so the delete success and failure handlers react to it.
                        DialogUtils.showProgressDialog(mParentActivity, new OnDialogShowingListener() {

                            @Override
                            public void isShowing() {
                                mDeleteAssetDocumentsRequestCode = PdnRequestManager.executeRequest(new DeleteAssetDocumentRequest(selectedAssets, mProcedure, mAsset));
                            }
                        });
                    }

                }
            });
        }
    }
}
