/*
 * Lets the user pick a procedure from a list loaded over the network, then either returns it at
 * once or opens ChooseAssetFromProcedureActivity and returns the procedure together with the asset
 * chosen there. reloadData starts a GetProceduresRequest and keeps its code. The success and
 * failure events are matched against that code before they fill the adapter or show an error. The
 * chosen procedure and asset survive recreation through the saved state, so the asset screen's
 * answer can still be paired with its procedure.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.f2prateek.dart.InjectExtra;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.data.procedure.StateProcedures;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.procedure.GetProceduresRequest;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.adapter.base.procedure.ProceduresAdapter;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.listener.interfaces.ILoadedData;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

/**
 * Cette classe est l'activity permettant de choisir une démarche parmi une liste.
 *
 *
 */
public class ChooseProcedureActivity extends AbstractActivity implements ILoadedData<StateProcedures> {

    /**
     * Callers use this code to recognise this activity's answer in their onActivityResult.
     */
    public static final int REQUEST_CODE_ACTION = 901;
    /**
     * Custom result code for the dissociate action. It differs from RESULT_OK (-1) and
     * RESULT_CANCELED (0), so callers can test for it on its own; no intent data comes with it.
     */
    public static final int RESULT_DISSOCIATE = 1278;


    public static final String BUNDLE_CHOSEN_PROCEDURE = "BUNDLE_CHOSEN_PROCEDURE";
    /**
     * This key is private, so only startForResult here can set it, and it must match the key the
     * injector checks.
     */
    private static final String BUNDLE_CANCEL_TEXT = "BUNDLE_CANCEL_TEXT";
    public static final String BUNDLE_NEEDS_ASSET_SELECTION = "BUNDLE_NEEDS_ASSET_SELECTION";
    public static final String BUNDLE_SHOW_DISSOCIATE_ACTION = "BUNDLE_SHOW_DISSOCIATE_ACTION";

    @Bind(R.id.listView)
    ListView listView;

    @Bind(android.R.id.empty)
    EmptyView emptyView;

    @InjectExtra(BUNDLE_CANCEL_TEXT)
    String mCancelText;

    /**
     * When true, a tapped procedure leads to asset selection, and updateData empties the validated
     * procedures before the list is shown.
     */
    @InjectExtra(BUNDLE_NEEDS_ASSET_SELECTION)
    boolean mNeedsAssetSelection;

    /**
     * Read in onPrepareOptionsMenu to decide whether the dissociate item is visible.
     */
    @InjectExtra(BUNDLE_SHOW_DISSOCIATE_ACTION)
    boolean mShowDissociateAction;

    /**
     * Adapter de la liste des procédures.
     */
    private ProceduresAdapter mProceduresAdapter;

    /**
     * Sauvegarde de la procédure choisi
     */
    private Procedure mChosenProcedure;

    /**
     * Sauvegarde de l'asset choisi
     */
    private Asset mChosenAsset;

    /**
     * identifiant de la request.
     */
    private int mGetProceduresRequestCode;

    /**
     * Permet de lancer l'activité.
     *
     * @param activity   l'activité sur laquelle on lance cette activité.
     * @param cancelText le texte que l'on va afficher pour permettre d'annuler la sélection d'une démarche.
     */
    public static void startForResult(final AbstractActivity activity, final String cancelText, final boolean showDissociateAction) {
        // Defaults to needing asset selection.
        startForResult(activity, cancelText, true, showDissociateAction);
    }


    /**
     * @param activity            l'activité sur laquelle on lance cette activité.
     * @param cancelText          le texte que l'on va afficher pour permettre d'annuler la sélection d'une démarche.
     * @param needsAssetSelection true pour continuer avec l'activité de choix de pièces
     * @param showDissociateAction true pour afficher l'action de dissociation
     */
    public static void startForResult(final AbstractActivity activity, final String cancelText,
                                      boolean needsAssetSelection, final boolean showDissociateAction) {
        Intent intent = new Intent(activity, ChooseProcedureActivity.class);
        intent.putExtra(BUNDLE_CANCEL_TEXT, cancelText);
        intent.putExtra(BUNDLE_NEEDS_ASSET_SELECTION, needsAssetSelection);
        intent.putExtra(BUNDLE_SHOW_DISSOCIATE_ACTION, showDissociateAction);
        // The answer always goes back to the given activity, with REQUEST_CODE_ACTION.
        activity.startActivityForResult(intent, REQUEST_CODE_ACTION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the asset screen's request is handled here; every other request code is left to the
        // base class call above.
        switch (requestCode) {
            // retour du choix de la pièce
            case ChooseAssetFromProcedureActivity.REQUEST_CODE:

                if (resultCode == RESULT_OK) {
                    // The asset is read under the same key this activity later uses for its own
                    // result. It is paired with the procedure saved before the asset screen
                    // opened; if that procedure were null, returnResult would answer
                    // RESULT_CANCELED and drop the asset.
                    mChosenAsset = data.getParcelableExtra("BUNDLE_CHOSEN_ASSET");

                    returnResult(mChosenProcedure, mChosenAsset);

                } else if ( resultCode == ChooseAssetFromProcedureActivity.RESULT_ASSET_CANCELED) {
                    // The cancel button's code also ends this activity as cancelled.
                    returnCancelResult();
                }

                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Needed because the asset screen may answer after this activity was recreated.
        // onRestoreInstanceState runs before onActivityResult, so the restored procedure is there
        // to pair with the asset.
        outState.putParcelable(BUNDLE_CHOSEN_PROCEDURE, mChosenProcedure);
        outState.putParcelable("BUNDLE_CHOSEN_ASSET", mChosenAsset);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mChosenProcedure = savedInstanceState.getParcelable(BUNDLE_CHOSEN_PROCEDURE);
        mChosenAsset = savedInstanceState.getParcelable("BUNDLE_CHOSEN_ASSET");
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_choose_procedure;
    }

    @Override
    protected void initData(final boolean injectData, final boolean registerEvent) {
        // Both flags are forced to true. The adapter starts empty and only gets data through
        // updateData.
        super.initData(true, true);
        mProceduresAdapter = new ProceduresAdapter(getApplicationContext());
    }

    @Override
    protected void initUI(final boolean bind, final boolean enableUpAction, final boolean loginIsNeeded, final @Nullable String actionBarTitle) {
        super.initUI(true, true, loginIsNeeded, getString(R.string.procedure_title));
        listView.setAdapter(mProceduresAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.activity_choose_procedure, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        MenuItem dissociateMenuItem = menu.findItem(R.id.menu_action_dissociate);
        // Runs each time the menu is prepared. The item follows mShowDissociateAction, which is
        // fixed for the life of this activity.
        dissociateMenuItem.setVisible(mShowDissociateAction);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        if (item.getItemId() == R.id.menu_action_dissociate) {
            // returnDissociateResult finishes the activity, yet the item still goes on to the base
            // handling below.
            returnDissociateResult();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Évènement déclencher si la récupération des démarches est un succès.
     */
    public void onEventMainThread(final GetProceduresRequest.SuccessEvent event) {
        // Events from other requests carry other codes and are ignored, and so is a response to a
        // request that a later reloadData call has replaced.
        if (event.isSame(mGetProceduresRequestCode)) {
            updateData(event.mStateProcedures);
        }
    }

    /**
     * Évènement déclencher si la récupération des démarches est un échec.
     */
    public void onEventMainThread(final GetProceduresRequest.FailureEvent event) {
        if (event.isSame(mGetProceduresRequestCode)) {
            // On failure the adapter keeps its current data and the empty view switches to its
            // error state.
            emptyView.showError(listView);
        }
    }

    @OnItemClick(R.id.listView)
    public void onItemClick(final int position) {
        final Procedure procedure = mProceduresAdapter.getItem(position);

        // A null row, or a procedure with no asset list, is ignored and the screen stays open.
        if (procedure == null || procedure.assets == null) {
            return;
        }

        // Kept in a field, and in the saved state, because the asset screen answers later through
        // onActivityResult.
        mChosenProcedure = procedure;

        if (mNeedsAssetSelection) {
            ChooseAssetFromProcedureActivity.startForResult(this, mChosenProcedure, mCancelText);
        } else {
            returnResult(mChosenProcedure);
        }
    }

    @OnClick(R.id.cancelButton)
    public void onClickToCancel() {
        // The click is reported to Xiti before the confirmation dialog appears. The activity only
        // closes if the dialog's listener fires.
        XitiManager.getInstance().sendClick(XitiConfig.Level2.DOCUMENTS, "Import_document::Association_de_demarche::Annuler");

        PdnChoiceDialogFragment.showCancel(this, mCancelText, new OnDialogClickListener() {
            @Override
            public void onClick(DialogFragment dialogFragment) {
                returnCancelResult();
            }
        });
    }

    @Override
    public void reloadData(final boolean showLoader) {
        if (showLoader) {
            emptyView.toLoadingInProgress(listView);
        }

        // Each call overwrites the stored code, so only the latest request's events pass the
        // isSame checks.
        mGetProceduresRequestCode = PdnRequestManager.executeRequest(new GetProceduresRequest());
    }

    @Override
    public void updateData(@NonNull StateProcedures data) {
        if (mNeedsAssetSelection){
            // The validated procedures are cleared in place on the object passed in, not on a
            // copy, before the adapter receives it.
            data.mValidatedProcedures.clear();
        }

        mProceduresAdapter.setData(data);
        // Whether the adapter is empty after that filtering decides the finished state the empty
        // view shows.
        emptyView.toLoadingIsFinished(mProceduresAdapter.isEmpty(), listView);
    }

    private void returnDissociateResult() {
        // No intent is attached, so the caller only sees the result code.
        setResult(RESULT_DISSOCIATE);
        finish();
    }

    private void returnCancelResult() {
        // A null procedure makes returnResult answer RESULT_CANCELED with an intent that has no
        // extras.
        returnResult(null, null);
    }

    private void returnResult(final Procedure chosenProcedure) {
        returnResult(chosenProcedure, null);
    }

    /**
     * Examples: procedure P with asset A gives RESULT_OK with both extras; P alone gives RESULT_OK
     * with only BUNDLE_CHOSEN_PROCEDURE; a null procedure gives RESULT_CANCELED, and any asset
     * passed with it is dropped.
     */
    private void returnResult(final Procedure chosenProcedure, final Asset chosenAsset) {
        final Intent returnIntent = new Intent();

        final int resultCode;

        if (chosenProcedure == null) {
            resultCode = RESULT_CANCELED;
        } else {
            resultCode = RESULT_OK;
            returnIntent.putExtra(BUNDLE_CHOSEN_PROCEDURE, chosenProcedure);

            if (chosenAsset != null) {
                returnIntent.putExtra("BUNDLE_CHOSEN_ASSET", chosenAsset);
            }
        }

        setResult(resultCode, returnIntent);
        finish();
    }
}
