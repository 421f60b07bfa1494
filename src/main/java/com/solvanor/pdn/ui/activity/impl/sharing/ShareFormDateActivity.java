/*
 * Second step of creating a share: the user picks the date until which the share stays active, and
 * submit creates the share on the server. start passes a Procedure, and submit then sends a single
 * PostShareProcedureRequest. startForResult passes documents and a share name; submit then sends a
 * PostShareRequest and, when its success event arrives, a PutShareDocumentsRequest that attaches
 * the documents. mSharingDateTime holds the chosen end date, which defaults to a week ahead and is
 * replaced by the date picker callback. The request codes stored on submit let the event handlers
 * ignore results of other requests, and a final success opens ShareDetailActivity and closes this
 * screen.
 */
package com.solvanor.pdn.ui.activity.impl.sharing;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.data.procedure.ProcedureShareData;
import com.solvanor.pdn.data.share.ShareData;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.procedure.PostShareProcedureRequest;
import com.solvanor.pdn.network.request.impl.share.PostShareRequest;
import com.solvanor.pdn.network.request.impl.share.PutShareDocumentsRequest;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.MutableDateTime;

/**
 * Implements OnDateSetListener so the picker opened by onClickToDate reports the user's choice
 * back through onDateSet.
 */
public class ShareFormDateActivity extends AbstractActivity implements DatePickerDialog.OnDateSetListener {

    /* ****************************************** Constants ***************************************** */
    /* ****************************************************************************************************/

    public static final int REQUEST_CODE = 8921;

    /**
     * Tag under which the date picker dialog is added to the support fragment manager.
     */
    private static final String DATEPICKER_TAG = "datepicker_tag";
    private static final String BUNDLE_SHARE_NAME = "BUNDLE_SHARE_NAME";
    private static final String BUNDLE_PROCEDURE = "BUNDLE_PROCEDURE";
    private static final String BUNDLE_DOCUMENT_LIST = "BUNDLE_DOCUMENT_LIST";

    /* **************************************** Static methods ************************************** */
    /* ****************************************************************************************************/

    public static void startForResult(final AbstractActivity activity, @NonNull final List<Document> documents,
            @NonNull final String shareName) {
        final Intent intent = new Intent(activity, ShareFormDateActivity.class);

        // The raw cast to ArrayList requires the caller to pass an ArrayList, since
        // putParcelableArrayListExtra accepts only that type.
        intent.putParcelableArrayListExtra(BUNDLE_DOCUMENT_LIST, (ArrayList) documents);
        intent.putExtra(BUNDLE_SHARE_NAME, shareName);

        // Starting for result with REQUEST_CODE lets the calling activity see the RESULT_OK that
        // finishNewSharingSuccess sets.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void start(final Context context, @NonNull final Procedure procedure) {
        final Intent intent = new Intent(context, ShareFormDateActivity.class);

        intent.putExtra(BUNDLE_PROCEDURE, procedure);
        // NEW_TASK is needed because the given context may not be an Activity, and Android
        // requires this flag when starting an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    /* **************************************** Xiti ********************************** */
    /* ***************************************************************************************/

    @Override
    protected void onResume() {
        super.onResume();
        XitiManager.getInstance().sendTag(XitiConfig.Level2.PARTAGE, "Creer_un_nouveau_partage::Duree_du_lien_actif");
    }

    /* ********************************* Life cycle ******************************************** */
    /* ***************************************************************************************/

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_sharing_form_date;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // The arguments are ignored: the base class is always asked to inject extras and register
        // for events.
        super.initData(true, true);

        // The default end date is seven days from now. updateDateLabel in initUI reads this value,
        // so it must be set before the UI is initialised.
        mSharingDateTime = new DateTime().plusDays(7);

    }

    @Override
    protected void initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded, @Nullable String actionBarTitle) {
        // The title depends on the entry path: a procedure shows the procedure edit title,
        // otherwise the add-share title is used. mProcedure must already be injected at this
        // point.
        super.initUI(true, true, loginIsNeeded, getString((mProcedure != null)
                ? R.string.sharing_procedure_edit_title : R.string.share_add_title));
        // Shows the default end date in the label as soon as the views are bound.
        updateDateLabel();
    }

    /* ********************************* Ui events ********************************************* */
    /* ***************************************************************************************/

    @OnClick(R.id.sharing_edit_date_end)
    public void onClickToDate() {
        // The picker allows end dates from tomorrow up to one year from now. Both limits are
        // computed from the current time on each click: opened on day D, the selectable range runs
        // from D+1 day to D+1 year.
        final DateTime minEndDate = new DateTime();
        final MutableDateTime mutableMinEndDateTime = minEndDate.toMutableDateTime();
        mutableMinEndDateTime.addDays(1);

        final DateTime maxEndDate = new DateTime();
        final MutableDateTime mutableMaxEndDateTime = maxEndDate.toMutableDateTime();
        mutableMaxEndDateTime.addYears(1);

        // Opens on the current selection, so reopening the picker shows the date chosen last.
        final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, mSharingDateTime, false);
        datePickerDialog.setStartDate(mutableMinEndDateTime.toDateTime());
        datePickerDialog.setEndDate(mutableMaxEndDateTime.toDateTime());
        datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
    }

    @OnClick(R.id.sharing_edit_submit)
    public void onClickToSubmitButton() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.PARTAGE, "Duree_du_lien_actif::Envoyer");
        // Requests are sent only once the progress dialog reports that it is showing, so the
        // dialog is on screen before any result handler tries to dismiss it.
        DialogUtils.showProgressDialog(this, new OnDialogShowingListener() {
            @Override
            public void isShowing() {
                // A procedure means the procedure path, and it takes priority even if a share name
                // or documents were also supplied.
                if (mProcedure != null) {

                    final ProcedureShareData procedureShareData = new ProcedureShareData();
                    procedureShareData.description = null;
                    // The range runs from now to the chosen end date, converted from Joda millis
                    // to java.util.Date.
                    procedureShareData.endDate = new Date(mSharingDateTime.getMillis());
                    procedureShareData.startDate = new Date(new DateTime().getMillis());

                    // Storing the returned code lets the PostShareProcedureRequest handlers
                    // recognise their own result.
                    mPostShareProcedureRequestCode = PdnRequestManager.executeRequest(
                            new PostShareProcedureRequest(mProcedure.userProcedureId, procedureShareData));

                } else {
                    // Document path: the share is created first with its title and date range, and
                    // the documents are attached only after this succeeds.
                    final ShareData mShareData = new ShareData();
                    mShareData.title = mShareName;
                    mShareData.startDate = new Date();
                    mShareData.endDate = new Date(mSharingDateTime.getMillis());

                    mPostShareRequestCode = PdnRequestManager.executeRequest(
                            new PostShareRequest(mShareData));
                }
            }
        });

    }

    @OnClick(R.id.sharing_edit_cancel)
    public void onClickToCancelButton() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.PARTAGE, "Duree_du_lien_actif::Annuler");
        DialogUtils.showCancelAddShareDialog(this);
    }

    /* ********************************* Ui callbacks ****************************************** */
    /* ***************************************************************************************/

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, Date date) {
        // Keeps the picked date in mSharingDateTime, so the next submit and the next picker
        // opening both use it, and refreshes the label at once.
        mSharingDateTime = new DateTime(date.getTime());
        updateDateLabel();
    }

    /* ********************************* Events ************************************************ */
    /* ***************************************************************************************/

    public void onEventMainThread(PostShareRequest.SuccessEvent event) {
        // Second step of the document path: once the share exists, mDocumentList is attached to
        // the returned share data. The progress dialog stays up because the flow is not finished.
        // An event carrying no share data is not acted on.
        if (event.isSame(mPostShareRequestCode) && event.getShareData() != null) {
            mPutShareDocumentsRequestCode = PdnRequestManager.executeRequest(
                    new PutShareDocumentsRequest(event.getShareData(), mDocumentList));
        }
    }

    public void onEventMainThread(PostShareRequest.FailureEvent event) {
        // A failure of the first request dismisses the progress dialog and shows the server's
        // error label, leaving this screen open.
        if (event.isSame(mPostShareRequestCode)) {
            DialogUtils.dismissProgressDialog(this);
            PdnErrorDialogFragment.show(this, event.getErrorLabel(this));
        }
    }

    public void onEventMainThread(PutShareDocumentsRequest.SuccessEvent event) {
        // The document path completes only here, after both of its requests have succeeded.
        if (event.isSame(mPutShareDocumentsRequestCode)) {
            finishNewSharingSuccess(event.getShareData());
        }
    }

    public void onEventMainThread(PutShareDocumentsRequest.FailureEvent event) {
        // A failure while attaching documents is handled like a creation failure: the dialog is
        // dismissed and the error is shown on this screen.
        if (event.isSame(mPutShareDocumentsRequestCode)) {
            DialogUtils.dismissProgressDialog(this);
            PdnErrorDialogFragment.show(this, event.getErrorLabel(this));
        }
    }

    public void onEventMainThread(PostShareProcedureRequest.SuccessEvent event) {
        // The procedure path needs a single request, so its success finishes the flow directly.
        if (event.isSame(mPostShareProcedureRequestCode)) {
            finishNewSharingSuccess(event.getShareData());
        }
    }

    public void onEventMainThread(PostShareProcedureRequest.FailureEvent event) {
        if (event.isSame(mPostShareProcedureRequestCode)) {
            DialogUtils.dismissProgressDialog(this);
            PdnErrorDialogFragment.show(this, event.getErrorLabel(this));
        }
    }

    /* ********************************* Utils *************************************************** */
    /* ***************************************************************************************/

    private void updateDateLabel() {
        // Formats the end date with an abbreviated weekday, the date and the year, following the
        // device locale.
        mSharingEndDate.setText(DateUtils.formatDateTime(getApplicationContext(), mSharingDateTime.getMillis(),
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_WEEKDAY));
    }

    /**
     * Opens the share detail, reports RESULT_OK to a caller that asked for a result, then closes.
     * ShareFormNameActivity receives that result and finishes in turn.
     */
    private void finishNewSharingSuccess(ShareData shareData) {
        DialogUtils.dismissProgressDialog(this);
        ShareDetailActivity.start(this, shareData, true);

        if (isStartedForResult()) {
            setResult(RESULT_OK);
        }

        finish();
    }

    /* ********************************* Variables UI binding ************************************ */
    /* **************************************************************************************/

    @Bind(R.id.sharing_edit_date_end)
    TextView mSharingEndDate;

    /**
     * All three extras are optional: start supplies mProcedure, while startForResult supplies
     * mShareName and mDocumentList.
     */
    @InjectExtra(BUNDLE_SHARE_NAME)
    @Optional
    String mShareName;

    @InjectExtra(BUNDLE_DOCUMENT_LIST)
    @Optional
    List<Document> mDocumentList;

    @InjectExtra(BUNDLE_PROCEDURE)
    @Optional
    Procedure mProcedure;

    /* ********************************* Requests and events codes ******************************** */
    /* **************************************************************************************/

    private int mPostShareRequestCode = -1;
    /**
     * Each code stays -1 until its request is sent on submit, and each event handler compares
     * incoming events against these values.
     */
    private int mPutShareDocumentsRequestCode = -1;
    private int mPostShareProcedureRequestCode = -1;

    /* ********************************* Curent Sharing Date TIME ******************************** */
    /* **************************************************************************************/

    private DateTime mSharingDateTime;
}
