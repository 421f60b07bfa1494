/*
 * Shows one list, either assets or documents, and returns the document id of the tapped row to the
 * caller under BUNDLE_RESULT_DOCUMENT_ID. The launch extras fill mAssetList or mDocumentList.
 * initData builds the adapter that matches, initUI attaches it to the recycler view, and
 * onItemClick reads the row back through whichever adapter exists. When both lists are present the
 * asset list wins. When neither is present no adapter is built and the list stays empty.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Assets;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.adapter.recyclerview.AssetAdapter;
import com.solvanor.pdn.ui.adapter.recyclerview.ChooseReferenceDocumentAdapter;
import com.solvanor.pdn.ui.fragment.AbstractFragment;

import java.util.ArrayList;
import java.util.List;

public class ChooseIdentityDocumentActivity extends AbstractActivity implements AbstractAdapter.OnItemClickListener {

    /**
     * Both launchers use this same request code, so a caller must tell the two modes apart by its
     * own state, not by the code.
     */
    public static final int REQUEST_CODE_ACTION = 133;

    public static final String BUNDLE_RESULT_DOCUMENT_ID = "BUNDLE_RESULT_DOCUMENT_ID";
    public static final String BUNDLE_ASSET_LIST = "BUNDLE_ASSET_LIST";
    public static final String BUNDLE_DOCUMENT_LIST = "BUNDLE_DOCUMENT_LIST";

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @InjectExtra(BUNDLE_DOCUMENT_LIST)
    @Optional
    public List<Document> mDocumentList;

    @InjectExtra(BUNDLE_ASSET_LIST)
    @Optional
    public List<Asset> mAssetList;

    private ChooseReferenceDocumentAdapter mDocumentAdapter;

    private AssetAdapter mAssetAdapter;

    /**
     * Starts asset mode. When a fragment is given it starts the activity, so its own
     * onActivityResult receives the answer; otherwise the activity does.
     */
    public static void startForResult(AbstractActivity abstractActivity, AbstractFragment abstractFragment, ArrayList<Assets> assetsList) {
        Intent intent = new Intent(abstractActivity, ChooseIdentityDocumentActivity.class);
        intent.putExtra(BUNDLE_ASSET_LIST, assetsList);

        if (abstractFragment != null) {
            abstractFragment.startActivityForResult(intent, REQUEST_CODE_ACTION);
        } else {
            abstractActivity.startActivityForResult(intent, REQUEST_CODE_ACTION);
        }
    }

    /**
     * Starts document mode, and the answer always goes back to the given activity.
     */
    public static void startForResult(AbstractActivity activity, ArrayList<Document> documentList) {

        Intent intent = new Intent(activity, ChooseIdentityDocumentActivity.class);
        intent.putExtra(BUNDLE_DOCUMENT_LIST, documentList);

        activity.startActivityForResult(intent, REQUEST_CODE_ACTION);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the asset adapter is removed from the PdnEventManager children; the document
        // adapter gets no such call.
        if (mAssetAdapter != null) {
            PdnEventManager.getInstance().unregisterChildren(mAssetAdapter);
        }
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_choose_identity_document_assetss;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // The incoming flags are replaced by true and false. The fields read below are the ones
        // filled from the launch extras.
        super.initData(true, false);

        // Asset mode takes precedence: if both lists came in, the document list is ignored and
        // mDocumentAdapter stays null.
        if (mAssetList != null) {
            mAssetAdapter = new AssetAdapter(this);
            mAssetAdapter.setOnItemClickListener(this);
            mAssetAdapter.updateDataAndNotify(mAssetList);
        } else if (mDocumentList != null) {
            mDocumentAdapter = new ChooseReferenceDocumentAdapter(this);
            mDocumentAdapter.setOnItemClickListener(this);
            mDocumentAdapter.updateDataAndNotify(mDocumentList);
        }

    }

    @Override
    protected void initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded, @Nullable String actionBarTitle) {
        // The title is always the identity-document title, whatever actionBarTitle was passed in.
        super.initUI(true, true, loginIsNeeded, getString(R.string.choice_identity_document_title));

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        if (mAssetAdapter != null) {
            recyclerView.setAdapter(mAssetAdapter);
        } else if (mDocumentAdapter != null) {
            recyclerView.setAdapter(mDocumentAdapter);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Stays null if neither adapter exists, and the caller then still receives RESULT_OK with
        // a null id.
        String documentId = null;

        if (mAssetAdapter != null) {
            Asset currentAsset = mAssetAdapter.getItem(position);
            // In asset mode the returned id is the asset's documentId, so both modes answer with a
            // document id.
            documentId = currentAsset.documentId;
        } else if (mDocumentAdapter != null) {
            Document document = mDocumentAdapter.getItem(position);
            documentId = document.id;
        }

        Intent returnIntent = new Intent();
        returnIntent.putExtra(BUNDLE_RESULT_DOCUMENT_ID, documentId);
        setResult(RESULT_OK, returnIntent);

        finish();
    }
}
