/*
 * First step of creating a share from selected documents. The screen lists the documents, prefills
 * the share name with the first document's title and enables the submit button only while the name
 * is non-empty. Submitting starts ShareFormDateActivity for result with the documents and the
 * typed name. When that activity returns OK or cancelled under its request code, this screen
 * passes the same result on to its own caller, if it was started for result, and finishes, so the
 * whole flow closes together.
 */
package com.solvanor.pdn.ui.activity.impl.sharing;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.f2prateek.dart.InjectExtra;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnSimpleDialogFragment;
import com.solvanor.pdn.ui.holders.share.ShareDocumentSmartphoneViewHolder;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.utils.StringUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import java.util.ArrayList;
import java.util.List;

public class ShareFormNameActivity extends AbstractActivity {

    /* ****************************************** Constants ***************************************** */
    /* ****************************************************************************************************/

    public static final int REQUEST_CODE = 2192;

    private static final String BUNDLE_SELECTED_DOCUMENTS = "BUNDLE_SELECTED_DOCUMENTS";

    /* **************************************** Static methods ************************************** */
    /* ****************************************************************************************************/

    public static void start(final AbstractActivity activity, @NonNull final List<Document> documents) {
        // start and startForResult build the same intent; only startForResult lets a caller
        // receive the result that this screen forwards from the date step.
        activity.startActivity(getIntent(activity, documents));
    }

    public static void startForResult(final AbstractActivity activity, @NonNull final List<Document> documents) {
        activity.startActivityForResult(getIntent(activity, documents), REQUEST_CODE);
    }

    private static Intent getIntent(final AbstractActivity activity, @NonNull final List<Document> documents) {
        final Intent intent = new Intent(activity.getApplicationContext(), ShareFormNameActivity.class);
        // The raw cast requires the documents to be passed as an ArrayList, since
        // putParcelableArrayListExtra accepts only that type.
        intent.putParcelableArrayListExtra(BUNDLE_SELECTED_DOCUMENTS, (ArrayList) documents);

        return intent;
    }

    /* **************************************** Xiti ********************************** */
    /* ***************************************************************************************/

    @Override
    protected void onResume() {
        super.onResume();
        XitiManager.getInstance().sendTag(XitiConfig.Level2.PARTAGE, "Creer_un_nouveau_partage::Nommage_du_document");
    }

    /* ********************************* User Activity Result ******************************************* */
    /* ***************************************************************************************/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK or cancelled results of the date step close this screen; any other result code,
        // or another request code, leaves it open.
        if (requestCode == ShareFormDateActivity.REQUEST_CODE &&
                (resultCode == RESULT_OK || resultCode == RESULT_CANCELED)) {

            if (isStartedForResult()) {
                // Forwards the date step's result code unchanged to this screen's caller.
                setResult(resultCode);
            }

            finish();
        }
    }

    /* ********************************* Life cycle ******************************************** */
    /* ***************************************************************************************/

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_sharing_form_name;
    }

    @Override
    protected void initData(final boolean injectData, final boolean registerEvent) {
        // Extras are always injected and events always registered, whatever the arguments, and
        // injection throws if the document list extra is missing.
        super.initData(true, true);
    }

    @Override
    protected void initUI(final boolean bind, final boolean enableUpAction, final boolean loginIsNeeded,
            @Nullable final String actionBarTitle) {
        // initDocumentsListUI writes into the bound view fields, so it must run after the base
        // initialisation.
        super.initUI(true, true, loginIsNeeded, getString(R.string.share_add_title));
        initDocumentsListUI();
    }

    /* ********************************* Ui events ********************************************* */
    /* ***************************************************************************************/

    @SuppressWarnings("unused")
    @OnTextChanged(R.id.sharing_edit_name)
    public void onTextChanged() {
        // Re-evaluated on every edit: deleting the last character disables the button, and typing
        // one character enables it again.
        mSharingSubmitButton.setEnabled(!StringUtils.isEmpty(mSharingName));
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.sharing_edit_name)
    public void onClickOnName() {
        mSharingName.setCursorVisible(true);
    }

    @SuppressWarnings("unused")
    @OnEditorAction(R.id.sharing_edit_name)
    public boolean onEditorAction() {

        // The keyboard action behaves like the submit button, but only when a name is present. It
        // returns true in every case, so the editor action is always consumed.
        if (mSharingSubmitButton.isEnabled()) {
            onClickToNextButton();
        }

        return true;
    }

    @OnClick(R.id.sharing_edit_submit)
    public void onClickToNextButton() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.PARTAGE, "Nommer_envoi::Envoyer");
        // The typed text becomes the share name. The date step's result comes back under
        // ShareFormDateActivity.REQUEST_CODE and is handled in onActivityResult.
        ShareFormDateActivity.startForResult(this, mDocumentsList, mSharingName.getText().toString());
    }

    @OnClick(R.id.sharing_edit_cancel)
    public void onClickToCancelButton() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.PARTAGE, "Nommer_envoi::Annuler");
        DialogUtils.showCancelAddShareDialog(this);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.activity_sharing_edit_help)
    public void onClickToHelpButton() {
        PdnSimpleDialogFragment.showHelp(this, getString(R.string.share_naming_info));
    }

    /* ********************************* Utils *************************************************** */
    /* ***************************************************************************************/

    private void initDocumentsListUI() {
        // A null list leaves the count label and the container empty and the name field unfilled.
        if (mDocumentsList != null) {
            // getQuantityString picks the plural form from the list size and also formats that
            // size into the text.
            mNbDocuments.setText(
                    getResources().getQuantityString(R.plurals.sharing_edit_nb_documents_android, mDocumentsList.size(),
                            mDocumentsList.size()));

            final LayoutInflater inflater = getLayoutInflater();

            for (int i = 0; i < mDocumentsList.size(); i++) {
                final Document document = mDocumentsList.get(i);

                final String mTitle;

                // A null title becomes an empty string, so the name field and setSelection get a
                // non-null value.
                if (document.title != null) {
                    mTitle = document.title;
                } else {
                    mTitle = "";
                }

                // Only the first document prefills the share name; with titles A and B, the name
                // starts as A.
                if (i == 0) {
                    initNameWithFirst(mTitle);
                }

                final ShareDocumentSmartphoneViewHolder shareDocumentSmartphoneViewHolder =
                        ShareDocumentSmartphoneViewHolder.newInstance(inflater, mDocumentsListContainer, null);

                shareDocumentSmartphoneViewHolder.bind(document);
                // The second bind tells the holder whether this row is the last one; in a
                // three-document list, it is true only when i is 2.
                shareDocumentSmartphoneViewHolder.bind(i == mDocumentsList.size() - 1);
                // Rows are added to the container in list order.
                mDocumentsListContainer.addView(shareDocumentSmartphoneViewHolder.itemView);
            }
        }
    }

    private void initNameWithFirst(final String mTitle) {
        mSharingName.setText(mTitle);
        // Places the cursor after the prefilled text. The button starts enabled only if the title
        // is non-empty, the same rule that onTextChanged applies.
        mSharingName.setSelection(mTitle.length());
        mSharingSubmitButton.setEnabled(mTitle.length() > 0);
    }

    /* ********************************* Variables UI binding ************************************ */
    /* **************************************************************************************/

    @Bind(R.id.sharing_edit_name)
    EditText mSharingName;

    @Bind(R.id.sharing_edit_nb_documents)
    TextView mNbDocuments;

    @Bind(R.id.sharing_edit_container)
    LinearLayout mDocumentsListContainer;

    /**
     * The enabled state of this button is the only gate for moving to the date step, for both the
     * click and the keyboard editor action.
     */
    @Bind(R.id.sharing_edit_submit)
    Button mSharingSubmitButton;

    /* ********************************* Variables ************************************************ */
    /* **************************************************************************************/

    @InjectExtra(BUNDLE_SELECTED_DOCUMENTS)
    List<Document> mDocumentsList;
}
