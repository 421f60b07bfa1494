/*
 * Shows a profile dashboard with two grids: recent memberships and recent reference-document
 * assets, each with an add button, a "see all" button and an empty view. reloadData sends one
 * dashboard request and keeps its request code. Event-bus success and failure events are matched
 * against that code, then either fill both adapters and empty views or show the error in both
 * sections. Adding a reference document runs a chain. The chooser returns an asset, which is kept
 * and used to seed PdnNewDocumentData before the document-add screens open. A later upload success
 * for an asset with the same identifier triggers a reload. initUI attaches the adapters that
 * initData creates, so initData must have run first.
 */
package com.solvanor.pdn.ui.fragment.impl.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.BindInt;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.cache.PdnNewDocumentData;
import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.document.manager.data.DocumentTaskConfig;
import com.solvanor.pdn.helper.membership.MembershipHelper;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.file.document.UploadDocumentRequest;
import com.solvanor.pdn.network.request.impl.profile.GetProfileDashboardTabletRequest;
import com.solvanor.pdn.ui.activity.impl.document.DocumentDetailActivity;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddMainActivity;
import com.solvanor.pdn.ui.activity.impl.membership.MembershipAddActivity;
import com.solvanor.pdn.ui.activity.impl.membership.MembershipDetailActivity;
import com.solvanor.pdn.ui.activity.impl.membership.MembershipFormActivity;
import com.solvanor.pdn.ui.activity.impl.membership.MembershipsActivity;
import com.solvanor.pdn.ui.activity.impl.reference.ChooseReferenceDocumentsActivity;
import com.solvanor.pdn.ui.activity.impl.reference.ReferenceDocumentsActivity;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.adapter.item_decorator.SpaceItemDecoration;
import com.solvanor.pdn.ui.adapter.recyclerview.GridMembershipsAdapter;
import com.solvanor.pdn.ui.adapter.recyclerview.GridReferenceDocumentAdapter;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnProgressDialogStateFragment;
import com.solvanor.pdn.ui.fragment.AbstractFragment;
import com.solvanor.pdn.ui.listener.interfaces.ILoadedData;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import java.util.ArrayList;

public class ProfileDashboardFragment extends AbstractFragment implements ILoadedData<GetProfileDashboardTabletRequest.ProfileDashboard> {

    //================================================//
    // Variables
    //================================================//

    @BindInt(R.integer.grid_num_columns_forward) int mGridColumns;

    /**
     * Both this inset and mGridColumns are read from resources when binding, and initUI gives both
     * grids the same columns and spacing from them.
     */
    @BindDimen(R.dimen.grid_item_inset) int mItemInset;

    @Bind(R.id.assetsTitle) PdnTextView assetsTitle;
    @Bind(R.id.assetsAddButton) ImageButton assetsAddButton;
    @Bind(R.id.assetsRecyclerView) RecyclerView assetsRecyclerView;
    @Bind(R.id.assetsEmptyView) EmptyView assetsEmptyView;
    @Bind(R.id.assetsLaunchButton) PdnButton assetsLaunchButton;

    @Bind(R.id.membershipsTitle) PdnTextView membershipsTitle;
    @Bind(R.id.membershipsAddButton) ImageButton membershipsAddButton;
    @Bind(R.id.membershipsRecyclerView) RecyclerView membershipRecyclerView;
    @Bind(R.id.membershipsEmptyView) EmptyView membershipsEmptyView;
    @Bind(R.id.membershipsLaunchButton) PdnButton membershipsLaunchButton;

    private GridReferenceDocumentAdapter mAssetsAdapter;
    private GridMembershipsAdapter mMembershipsAdapter;
    private MembershipHelper mMembershipHelper;

    private PdnChoiceDialogFragment mPdnChoiceDialogFragment;
    private PdnProgressDialogStateFragment mPdnProgressDialogStateFragment;

    /**
     * Holds the code returned by the last executeRequest call. Events whose code differs, such as
     * those from an older or foreign dashboard request, are ignored. It is 0 until reloadData
     * first runs.
     */
    private int mGetProfileDashboardRequestCode;

    /**
     * The full asset list from the last successful response, handed to the chooser. It stays null
     * until a success event arrives, so an early tap on the add button passes null.
     */
    private ArrayList<Asset> mProfileAssets;
    /**
     * The asset picked in the chooser. It is kept so a later upload success can be matched to it
     * by identifier.
     */
    private Asset mChosenAsset;

    //================================================//
    // Constructor
    //================================================//

    public static ProfileDashboardFragment newInstance() {
        return new ProfileDashboardFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each dialog is dismissed and its reference dropped, so a later pause does not dismiss it
        // a second time.
        if (mPdnProgressDialogStateFragment != null) {
            mPdnProgressDialogStateFragment.dismiss();
            mPdnProgressDialogStateFragment = null;
        }
        if (mPdnChoiceDialogFragment != null) {
            mPdnChoiceDialogFragment.dismiss();
            mPdnChoiceDialogFragment = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply from the chooser is handled; a cancelled chooser changes nothing.
        if (requestCode == ChooseReferenceDocumentsActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            treatChooseAssetResult(data);
        }
    }

    // ================================================//
    // Override Methods
    // ================================================//

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.fragment_profile_dashboard;
    }

    @Override
    protected void initData(final boolean savedInstanceStateIsNull, final boolean hasConnection) {
        // The base class always receives true for hasConnection, whatever value was passed in.
        super.initData(savedInstanceStateIsNull, true);

        final Context context = getApplicationContext();

        mMembershipsAdapter = new GridMembershipsAdapter(context);
        mMembershipsAdapter.setOnItemClickListener(mMembershipClickListener);

        mAssetsAdapter = new GridReferenceDocumentAdapter(context);
        mAssetsAdapter.setOnItemClickListener(mReferenceDocumentsClickListener);

        mMembershipHelper = new MembershipHelper(mParentActivity);
    }

    @Override
    protected void initUI(final boolean savedInstanceStateIsNull, @Nullable final String title) {
        // The base class always receives true for savedInstanceStateIsNull here.
        super.initUI(true, title);

        final Context context = getApplicationContext();

        // RecyclerView membershipRecyclerView part
        membershipRecyclerView.setHasFixedSize(true);
        // Each grid gets its own decoration built from the same inset, 0 and column count. For
        // example, with 3 columns, items fill rows of three and are spaced by mItemInset pixels.
        membershipRecyclerView.setLayoutManager(new GridLayoutManager(context, mGridColumns));
        final RecyclerView.ItemDecoration membershipsItemDecoration =
                SpaceItemDecoration.newInstance(mItemInset, 0, mGridColumns);
        membershipRecyclerView.addItemDecoration(membershipsItemDecoration);
        membershipRecyclerView.setAdapter(mMembershipsAdapter);

        // RecyclerView assetsRecyclerView part
        assetsRecyclerView.setHasFixedSize(true);
        assetsRecyclerView.setLayoutManager(new GridLayoutManager(context, mGridColumns));
        final RecyclerView.ItemDecoration assetsItemDecoration =
                SpaceItemDecoration.newInstance(mItemInset, 0, mGridColumns);
        assetsRecyclerView.addItemDecoration(assetsItemDecoration);
        assetsRecyclerView.setAdapter(mAssetsAdapter);
    }

    // ================================================//
    // Click Methods
    // ================================================//

    @OnClick(R.id.membershipsAddButton)
    void onMembershipsAddButtonClicked() {
        // A click is recorded under the profile-information level before the add screen opens; the
        // launch button below records nothing.
        XitiManager.getInstance().sendClick(XitiConfig.Level2.PROFIL_MES_INFORMATIONS, "Ajouter_un_organisme");

        MembershipAddActivity.start(mParentActivity);
    }

    @OnClick(R.id.membershipsLaunchButton)
    void onMembershipsLaunchButtonClicked() {
        MembershipsActivity.start(mParentActivity);
    }

    @OnClick(R.id.assetsAddButton)
    void onReferenceDocumentsAddButtonClicked() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.PROFIL_MES_INFORMATIONS, "Ajouter_un_document_de_reference");

        // The chooser is started for a result from this fragment, so its answer comes back through
        // onActivityResult with ChooseReferenceDocumentsActivity.REQUEST_CODE.
        ChooseReferenceDocumentsActivity.startForResult(ProfileDashboardFragment.this, mProfileAssets);
    }

    @OnClick(R.id.assetsLaunchButton)
    void onReferenceDocumentsLaunchButtonClicked() {
        ReferenceDocumentsActivity.start(mParentActivity);
    }

    @Override
    public void reloadData(final boolean goBackToTop) {
        // goBackToTop is not used. Each call overwrites the stored code, so only the newest
        // request's events are acted on.
        mGetProfileDashboardRequestCode = PdnRequestManager.executeRequest(new GetProfileDashboardTabletRequest());
    }

    @Override
    public void updateData(@NonNull final GetProfileDashboardTabletRequest.ProfileDashboard profileDashboard) {
        // Only the short lastMemberships and lastAssets lists feed the grids. Both must be
        // non-null, since isEmpty is called on them next.
        mMembershipsAdapter.updateDataAndNotify(profileDashboard.lastMemberships);
        mAssetsAdapter.updateDataAndNotify(profileDashboard.lastAssets);

        // Empty view
        membershipsEmptyView.toLoadingIsFinished(profileDashboard.lastMemberships.isEmpty(), membershipRecyclerView);
        assetsEmptyView.toLoadingIsFinished(profileDashboard.lastAssets.isEmpty(), assetsRecyclerView);

    }

    // Listener part
    // ------------

    private final AbstractAdapter.OnItemClickListener mMembershipClickListener = new AbstractAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(final View view, final int position) {
            final Membership membership = mMembershipsAdapter.getItem(position);
            // A membership whose type is neither FORM nor DETAIL opens nothing. The type is looked
            // up again for the second comparison.
            if (mMembershipHelper.getDetailType(membership) == MembershipHelper.MembershipsDetailsType.FORM) {
                MembershipFormActivity.start(mParentActivity, membership);
            } else if (mMembershipHelper.getDetailType(membership) == MembershipHelper.MembershipsDetailsType.DETAIL) {
                MembershipDetailActivity.start(mParentActivity, membership);
            }
        }
    };

    private final AbstractAdapter.OnItemClickListener mReferenceDocumentsClickListener = new AbstractAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(final View view, final int position) {
            final Asset asset = mAssetsAdapter.getItem(position);
            // Only NATURE assets respond to a tap, and they open the detail screen of their first
            // document asset; other types are ignored.
            if (Asset.AssetType.NATURE.equals(asset.type)) {
                final Asset firstDocumentAsset = asset.getFirstDocumentAsset();
                DocumentDetailActivity.start(mParentActivity, firstDocumentAsset.documentId);
            }
        }
    };

    private void treatChooseAssetResult(final Intent data) {
        // If the extra is missing, mChosenAsset becomes null, and the identifier check in the
        // upload handler then never reloads.
        mChosenAsset = data.getParcelableExtra("BUNDLE_CHOSEN_ASSET");

        final DocumentTaskConfig.Builder documentTaskConfigBuilder = new DocumentTaskConfig.Builder();
        documentTaskConfigBuilder.setDocumentAsset(mChosenAsset);

        // The shared new-document data is seeded with the chosen asset before the add flow starts.
        // The same asset travels inside the upload's DocumentTaskConfig, which is what the upload
        // handler compares against.
        PdnNewDocumentData.init(documentTaskConfigBuilder.build());

        DocumentsAddMainActivity.start(mParentActivity);
    }

    /* EVENT BUS */
    public void onEventMainThread(final GetProfileDashboardTabletRequest.SuccessEvent event) {
        if (event.isSame(mGetProfileDashboardRequestCode)) {
            // The list is cast to ArrayList to match the field; a response holding any other List
            // type would throw ClassCastException here.
            mProfileAssets = (ArrayList<Asset>) event.profileDashboard.assets.list;
            updateData(event.profileDashboard);
        }
    }

    /* EVENT BUS */
    public void onEventMainThread(final GetProfileDashboardTabletRequest.FailureEvent event) {
        if (event.isSame(mGetProfileDashboardRequestCode)) {
            // The same error label appears in both sections, because a single request feeds them
            // both.
            membershipsEmptyView.showError(event.getErrorLabel(getApplicationContext()), membershipRecyclerView);
            assetsEmptyView.showError(event.getErrorLabel(getApplicationContext()), assetsRecyclerView);
        }
    }

    /* EVENT BUS */
    public void onEventMainThread(final UploadDocumentRequest.SuccessEvent event) {
        if (event.getDocumentToUpload() != null) {
            final DocumentTaskConfig documentTaskConfig = event.getDocumentToUpload().getDocumentTaskConfig();
            // A reload happens only when the uploaded document carries an asset and a chosen asset
            // exists. The two identifiers must also match. For example, uploads started elsewhere
            // for other assets leave the dashboard as it is.
            if (documentTaskConfig.getDocumentAsset() != null && mChosenAsset != null && documentTaskConfig.getDocumentAsset().getIdentifier().equals(mChosenAsset.getIdentifier())) {
                reloadData(true);
            }
        }
    }
}
