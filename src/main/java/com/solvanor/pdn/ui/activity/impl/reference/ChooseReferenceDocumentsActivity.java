/*
 * Lets the user pick one reference asset from an expandable list and returns it to the caller as
 * an activity result. Callers start it through startForResult with an optional asset list.
 * initData feeds the injected list to the adapter, and initUI attaches that adapter and a
 * child-click listener. When no list was passed, reloadData sends a profile-documents request, and
 * the matching success or failure event either fills the adapter or shows an error. A child click
 * finishes the activity with RESULT_OK and the asset, or with RESULT_CANCELED when the child is
 * not a NATURE asset.
 */
package com.solvanor.pdn.ui.activity.impl.reference;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Assets;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.profile.document.GetAssetsProfileDocumentsRequest;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.adapter.expandable.AssociateReferenceDocumentsExpandableAdapter;
import com.solvanor.pdn.ui.fragment.AbstractFragment;
import com.solvanor.pdn.ui.listener.interfaces.ILoadedData;
import com.solvanor.pdn.ui.widget.EmptyView;

import java.util.ArrayList;

public class ChooseReferenceDocumentsActivity extends AbstractActivity implements ILoadedData<Assets> {

    /**
     * Request code that both startForResult overloads send, so callers can match the result that
     * comes back.
     */
    public static final int REQUEST_CODE = 813;
    /**
     * Extra key under which the chosen asset is returned with RESULT_OK.
     */
    public static final String BUNDLE_CHOSEN_ASSET = "BUNDLE_CHOSEN_ASSET";
    private static final String BUNDLE_ASSETS = "BUNDLE_ASSETS";
    @Optional
    @InjectExtra(BUNDLE_ASSETS)
    ArrayList<Asset> mAssets;
    @Bind(R.id.documentReferencesExpandableListView)
    ExpandableListView documentReferencesExpandableListView;
    @Bind(R.id.empty)
    EmptyView emptyView;
    private AssociateReferenceDocumentsExpandableAdapter mAdapter;
    /**
     * Code of the last profile-documents request started here, used to ignore events that belong
     * to other requests.
     */
    private int mGetProfileDocumentsRequestCode;

    public static void startForResult(AbstractActivity activity, ArrayList<Asset> assets) {
        Intent intent = new Intent(activity, ChooseReferenceDocumentsActivity.class);
        intent.putParcelableArrayListExtra(BUNDLE_ASSETS, assets);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void startForResult(AbstractFragment fragment, ArrayList<Asset> assets) {
        // Builds the intent from the application context but launches through the fragment rather
        // than through an activity.
        Intent intent = new Intent(fragment.getApplicationContext(), ChooseReferenceDocumentsActivity.class);
        intent.putParcelableArrayListExtra(BUNDLE_ASSETS, assets);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_choose_reference_documents;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // registerEvent is forced to true whatever the caller passes. The adapter is created after
        // super has run, so it gets the current mAssets, which may be null.
        super.initData(injectData, true);
        mAdapter = new AssociateReferenceDocumentsExpandableAdapter(getApplicationContext(), mAssets);
    }

    @Override
    protected void initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded,
                          @Nullable String actionBarTitle) {
        // Binding and the up action are always enabled and the title is fixed, so the passed
        // values are ignored. The empty view starts in its finished state, depending on whether
        // the adapter is empty.
        super.initUI(true, true, loginIsNeeded, getString(R.string.documents_title_add_profile_document));
        this.documentReferencesExpandableListView.setAdapter(mAdapter);
        this.emptyView.toLoadingIsFinished(mAdapter.isEmpty(), this.documentReferencesExpandableListView);
        this.documentReferencesExpandableListView.setOnChildClickListener(new ExpandableListView
                .OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                choiceItem(groupPosition, childPosition);
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    @Override
    public void reloadData(boolean showLoader) {
        // Fetches from the server only when no asset list came in the intent; a passed list is
        // shown as is and never reloaded.
        if (mAssets == null) {
            this.emptyView.toLoadingInProgress(this.documentReferencesExpandableListView);
            mGetProfileDocumentsRequestCode = PdnRequestManager.executeRequest(new GetAssetsProfileDocumentsRequest());
        }
    }

    @Override
    public void updateData(@NonNull Assets data) {
        mAdapter.setData(data.list);
        // The empty view shows its empty state when the response holds zero assets.
        this.emptyView.toLoadingIsFinished(data.list.isEmpty(), this.documentReferencesExpandableListView);
    }

    public void onEventMainThread(GetAssetsProfileDocumentsRequest.SuccessEvent event) {
        // Each event carries its request code, and only the one matching
        // mGetProfileDocumentsRequestCode is handled.
        if (event.isSame(mGetProfileDocumentsRequestCode)) {
            updateData(event.getAssets());
        }
    }

    public void onEventMainThread(GetAssetsProfileDocumentsRequest.FailureEvent event) {
        if (event.isSame(mGetProfileDocumentsRequestCode)) {
            this.emptyView.showError(event.getErrorLabel(this), this.documentReferencesExpandableListView);
        }
    }

    private void choiceItem(int groupPosition, int childPosition) {
        Asset choosenAsset = this.mAdapter.getChild(groupPosition, childPosition);
        // A child that is missing or is not of type NATURE cancels instead of returning, so only
        // NATURE assets reach the caller.
        if (choosenAsset == null || choosenAsset.type != Asset.AssetType.NATURE) {
            returnCancelResult();
        } else {
            returnResult(choosenAsset);
        }
    }

    private void returnCancelResult() {
        returnResult(null);
    }

    private void returnResult(Asset chosenAsset) {
        Intent returnIntent = new Intent();
        int resultCode;
        if (chosenAsset == null) {
            resultCode = RESULT_CANCELED;
        } else {
            resultCode = RESULT_OK;
            // The asset travels in the result intent; on cancel the intent carries no extra.
            returnIntent.putExtra(BUNDLE_CHOSEN_ASSET, chosenAsset);
        }
        // The intent is set even on cancel, so the caller gets a data intent that has no asset in
        // it.
        setResult(resultCode, returnIntent);
        finish();
    }
}
