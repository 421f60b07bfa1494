/*
 * Shows the assets of one procedure as a list and returns the one the user picks to the caller.
 * initData builds the adapter from the injected procedure and initUI attaches it to the
 * RecyclerView, so initData has to run first. A tap goes through onListItemSelected. It either
 * returns at once through returnResult or, for a category with no documents, opens
 * AdditionalReferenceDocumentsActivity and returns later from onActivityResult. The cancel button
 * asks for confirmation with the caller's text before it returns the cancel result.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.f2prateek.dart.InjectExtra;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.impl.reference.AdditionalReferenceDocumentsActivity;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.adapter.item_decorator.DividerItemDecoration;
import com.solvanor.pdn.ui.adapter.recyclerview.ProcedureDetailAdapter;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.widget.EmptyView;

/**
 * Lets the user pick one asset of a procedure. The caller gets RESULT_OK with the asset, or the
 * custom RESULT_ASSET_CANCELED with no asset.
 */
public class ChooseAssetFromProcedureActivity extends AbstractActivity {

    /**
     * Callers compare this value with the request code in their own onActivityResult to recognise
     * this screen's result.
     */
    public static final int REQUEST_CODE = 728;
    /**
     * Given by the cancel button. Pressing Back still gives the platform's RESULT_CANCELED (0), so
     * callers may see either value.
     */
    public static final int RESULT_ASSET_CANCELED = 9021;

    private static final String BUNDLE_CANCEL_TEXT = "BUNDLE_CANCEL_TEXT";
    public static final String BUNDLE_PROCEDURE = "BUNDLE_PROCEDURE";
    /**
     * This key has three uses: it holds the asset in the returned intent, it reads the asset sent
     * back by AdditionalReferenceDocumentsActivity, and it stores the choice in the saved instance
     * state.
     */
    public static final String BUNDLE_CHOSEN_ASSET = "BUNDLE_CHOSEN_ASSET";

    @InjectExtra(BUNDLE_PROCEDURE)
    Procedure mProcedure;

    @InjectExtra(BUNDLE_CANCEL_TEXT)
    String mCancelText;

    @Bind(android.R.id.empty) EmptyView emptyView;
    @Bind(R.id.recyclerView) RecyclerView recyclerView;

    private ProcedureDetailAdapter mProcedureAdapter;
    /**
     * Set only when an asset comes back from the additional references screen. It is kept across
     * recreation through the instance state.
     */
    private Asset mChosenAsset;

    public static void startForResult(final AbstractActivity fromActivity, @NonNull final Procedure procedure,
                                      @NonNull final String cancelText) {
        Intent intent = new Intent(fromActivity, ChooseAssetFromProcedureActivity.class);
        intent.putExtra(BUNDLE_PROCEDURE, procedure);
        intent.putExtra(BUNDLE_CANCEL_TEXT, cancelText);
        fromActivity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Choosing a document among the category's additional references
        if (requestCode == AdditionalReferenceDocumentsActivity.REQUEST_CODE_ACTION && resultCode == RESULT_OK) {
            mChosenAsset = data.getParcelableExtra(BUNDLE_CHOSEN_ASSET);
            returnResult(mChosenAsset);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The asset may still be null when nothing has been chosen yet; putParcelable accepts a
        // null value.
        outState.putParcelable(BUNDLE_CHOSEN_ASSET, mChosenAsset);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mChosenAsset = savedInstanceState.getParcelable(BUNDLE_CHOSEN_ASSET);
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_choose_asset_from_procedure;
    }

    @Override
    protected void initData(final boolean bind, final boolean registerEvent) {
        // The arguments are ignored: views are always bound and no events are registered.
        super.initData(true, false);

        mProcedureAdapter = new ProcedureDetailAdapter(getApplicationContext());
        mProcedureAdapter.setOnItemClickListener(mOnItemClickListener);
        mProcedureAdapter.setData(mProcedure);
    }

    /**************************************************************************/
    /* Initialisation de l'UI                                                 */
    /**************************************************************************/

    @Override
    protected void initUI(final boolean bind, final boolean enableUpAction, final boolean loginIsNeeded
            , @Nullable final String actionBarTitle) {
        // The caller's arguments are overridden: binding, the up action and loginIsNeeded are all
        // true, and the action bar shows the procedure's title, so mProcedure must already be
        // injected.
        super.initUI(true, true, true, mProcedure.title);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 1));
        // Fixed size lets RecyclerView skip measuring itself again when the adapter content
        // changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mProcedureAdapter);

        emptyView.toLoadingIsFinished(false, recyclerView);
    }

    /**************************************************************************/
    /* Traitement des listener de l'UI                                        */
    /**************************************************************************/
    private final AbstractAdapter.OnItemClickListener mOnItemClickListener = new AbstractAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(final View itemView, final int position) {
            onListItemSelected(position);
        }
    };

    /**
     * Lors du clic sur un item de la procedure
     *
     * @param position index de cet item
     */
    public void onListItemSelected(final int position) {
        // Example: a category with nbDocuments 3 returns its first document. A category with 0
        // documents opens the references screen and returns later. Any other asset, with or
        // without documents, is returned as it is.
        if (mProcedureAdapter.isFooter(position)) {
            //On a choisi "_ Nouveau document"
            Asset newEmptyAsset = new Asset();
            newEmptyAsset.resetIdentifier();
            returnResult(newEmptyAsset);
        } else {
            Asset asset = mProcedureAdapter.getItem(position);
            if (asset.nbDocuments > 0) {
                //Pour une categorie contenant des documents,
                //on renvoie son premier document.
                if (asset.type.equals(Asset.AssetType.CATEGORY)) {
                    returnResult(asset.getFirstDocumentAsset());
                } else {
                    returnResult(asset);
                }
            } else if (asset.type.equals(Asset.AssetType.CATEGORY)) {
                // Nothing is returned here; the activity stays open until onActivityResult
                // receives the chosen document.
                AdditionalReferenceDocumentsActivity.startForResult(this, asset.assets);
            } else {
                returnResult(asset);
            }
        }
    }

    @OnClick(R.id.activity_choose_procedure_cancel_button)
    public void onClickToCancel() {
        // Cancelling takes two steps: the button only opens the dialog, and only the dialog's
        // click listener ends the activity.
        PdnChoiceDialogFragment.showCancel(this, mCancelText, new OnDialogClickListener() {
            @Override
            public void onClick(final DialogFragment dialogFragment) {
                returnCancelResult();
            }
        });
    }

    private void returnCancelResult() {
        // Reached only from the confirmation dialog of onClickToCancel.
        returnResult(null);
    }

    /**
     * A null asset means cancel: the result is the custom RESULT_ASSET_CANCELED with no asset extra.
     * Otherwise the result is RESULT_OK with the asset under BUNDLE_CHOSEN_ASSET. Always finishes.
     */
    private void returnResult(@Nullable final Asset chosenAsset) {
        Intent returnIntent = new Intent();
        final int resultCode;
        if (chosenAsset == null) {
            resultCode = RESULT_ASSET_CANCELED;
        } else {
            resultCode = RESULT_OK;
            returnIntent.putExtra(BUNDLE_CHOSEN_ASSET, chosenAsset);
        }

        // The intent is sent even on cancel, so the caller gets non-null data in both cases.
        setResult(resultCode, returnIntent);
        finish();
    }
}
