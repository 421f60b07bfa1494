package com.solvanor.pdn.ui.activity.impl.reference;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.solvanor.pdn.R;
import com.solvanor.pdn.cache.PdnNewDocumentData;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.document.manager.data.DocumentTaskConfig;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddMainActivity;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.adapter.item_decorator.DividerItemDecoration;
import com.solvanor.pdn.ui.adapter.recyclerview.AdditionalReferenceDocumentsAdapter;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the document natures passed in, sorted by title. A tap either returns the chosen asset to
 * the caller or opens the add-document screen with it, and always closes this screen.
 */
public class AdditionalReferenceDocumentsActivity
        extends AbstractActivity implements AbstractAdapter.OnItemClickListener {

    /**
     * Show list result code
     */
    public static final int REQUEST_CODE_ACTION = 622;
    /**
     * Document asset list
     */
    private static final String BUNDLE_ADDITIONAL_REFERENCE_DOCUMENTS_LIST = "BUNDLE_ADDITIONAL_REFERENCE_DOCUMENTS_LIST";
    /**
     * User procedure id
     */
    private static final String BUNDLE_USER_PROCEDURE_ID = "BUNDLE_USER_PROCEDURE_ID";
    private static final String BUNDLE_NEEDS_RESULT = "BUNDLE_NEEDS_RESULT";

    /**
     * Document asset list
     */
    @InjectExtra(BUNDLE_ADDITIONAL_REFERENCE_DOCUMENTS_LIST)
    List<Asset> mAssetList;

    /**
     * User procedure id
     */
    @InjectExtra(BUNDLE_USER_PROCEDURE_ID)
    @Optional
    String mUserProcedureId;
    /**
     * Needs result for callback
     */
    @InjectExtra(BUNDLE_NEEDS_RESULT)
    boolean mNeedsResult;
    /**
     * List of nature documents
     */
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Adapter for the nature documents
     */
    private AdditionalReferenceDocumentsAdapter mAdditionalReferenceDocumentsAdapter;

    /**
     * Start activity
     *
     * @param context            context
     * @param additionalReferenceDocumentsList additionalReferenceDocumentsList list of nature documents
     * @param userProcedureId    user procedure id
     */
    public static void start(
            Context context,
            @NonNull List<Asset> additionalReferenceDocumentsList,
            @Nullable String userProcedureId) {

        // Create intent
        Intent intent = new Intent(context, AdditionalReferenceDocumentsActivity.class);
        // The list must be an ArrayList of Parcelable assets because it is cast before being put
        // in the extras; any other List type throws ClassCastException here.
        intent.putParcelableArrayListExtra(BUNDLE_ADDITIONAL_REFERENCE_DOCUMENTS_LIST, (ArrayList<? extends Parcelable>) additionalReferenceDocumentsList);

        // The id is optional. When it is null the extra is left out and mUserProcedureId stays
        // null.
        if (userProcedureId != null) {
            intent.putExtra(BUNDLE_USER_PROCEDURE_ID, userProcedureId);
        }

        // Always set, because the injector throws IllegalStateException for an intent without this
        // extra.
        intent.putExtra(BUNDLE_NEEDS_RESULT, false);

        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK. Any
        // context that is not an AbstractActivity gets the flag.
        if (!(context instanceof AbstractActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Start for result
     *
     * @param activity                         caller activity
     * @param additionalReferenceDocumentsList list of nature documents
     */
    public static void startForResult(
            AbstractActivity activity,
            @NonNull List<Asset> additionalReferenceDocumentsList) {

        // Create intent
        Intent intent = new Intent(activity, AdditionalReferenceDocumentsActivity.class);
        intent.putParcelableArrayListExtra(BUNDLE_ADDITIONAL_REFERENCE_DOCUMENTS_LIST, (ArrayList<? extends Parcelable>) additionalReferenceDocumentsList);
        // True makes onItemClick hand the chosen asset back through setResult instead of opening
        // the add screen.
        intent.putExtra(BUNDLE_NEEDS_RESULT, true);
        // REQUEST_CODE_ACTION is the request code here, so the caller's onActivityResult must match
        // on it.
        activity.startActivityForResult(intent, REQUEST_CODE_ACTION);
    }

    @Override
    protected void onResume() {
        // The tag is sent on every resume, not only on first display.
        super.onResume();

        // Send to xiti add nature document
        XitiManager.getInstance().sendTag(XitiConfig.Level2.DOCUMENTS_DE_REFERENCE, "Ajouter_un_document::Liste_natures_de_documents");
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_additional_reference_documents;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // The arguments are ignored. Extras are always injected and events always registered, so
        // mAssetList is set before it is sorted below.
        super.initData(true, true);

        // Sort documents
        sortAsset(mAssetList);

        // Init adapter
        mAdditionalReferenceDocumentsAdapter = new AdditionalReferenceDocumentsAdapter(getApplicationContext());
        mAdditionalReferenceDocumentsAdapter.setOnItemClickListener(this);

        // Update data
        mAdditionalReferenceDocumentsAdapter.updateDataAndNotify(mAssetList);
    }

    @Override
    protected void initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded, @Nullable String actionBarTitle) {
        // Only loginIsNeeded is passed through; binding, the up action and the title are fixed.
        super.initUI(true, true, loginIsNeeded, getString(R.string.nature_add_title));

        // Connect adapter
        recyclerView.setAdapter(mAdditionalReferenceDocumentsAdapter);

        // Set layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Add divider
        recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL));
    }

    /**
     * Sort the list
     *
     * @param assets assets list
     */
    private void sortAsset(List<Asset> assets) {
        // Sort assets by title
        Collections.sort(assets, new Comparator<Asset>() {
            @Override
            public int compare(Asset lhs, Asset rhs) {
                // Sorts mAssetList in place, case-insensitively by title, so every title must be
                // non-null. For example, "b", "A", "c" becomes "A", "b", "c".
                return lhs.title.compareToIgnoreCase(rhs.title);
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {

        // Get nature asset selected
        Asset natureAsset = mAdditionalReferenceDocumentsAdapter.getItem(position);

        // In the other branch the task config is cached through PdnNewDocumentData before
        // DocumentsAddMainActivity starts.
        if (mNeedsResult) {
            // Create intent for result
            Intent intent = new Intent();
            // The caller reads the asset from the result data under the key "BUNDLE_CHOSEN_ASSET".
            intent.putExtra("BUNDLE_CHOSEN_ASSET", natureAsset);
            setResult(RESULT_OK, intent);
        } else {
            // Create task config

            DocumentTaskConfig.Builder documentTaskConfigBuilder = new DocumentTaskConfig.Builder()
                    .setDocumentAsset(natureAsset)
                    .setProcedureUserId(mUserProcedureId);

            // Save in a cache the processing task references
            PdnNewDocumentData.init(documentTaskConfigBuilder.build());

            // Go to add document screen
            DocumentsAddMainActivity.start(this);
        }

        // Both branches close the list, so going back from the add screen does not return here.
        finish();
    }
}
