/*
 * Drives identity-document verification for one screen, from status lookup through confirmation
 * dialogs to the verify request. Construction sends two requests at once: a search for the
 * identity category asset and an identity status check. register and unregister subscribe this
 * object to PdnEventManager, whose results arrive in the onEventMainThread handlers; each handler
 * matches the event against the request code it stored. launchVerifyIdentityProcess branches on
 * the last known status. With no status it fetches the profile documents, picks identity cards or
 * passports, confirms and verifies; with a validated or pending status it shows an information
 * dialog; otherwise it deletes the asset and shows a failure dialog.
 */
package com.solvanor.pdn.helper.identity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Assets;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.file.document.UploadDocumentRequest;
import com.solvanor.pdn.network.request.impl.file.document.VerifyDocumentRequest;
import com.solvanor.pdn.network.request.impl.profile.DeleteAssetDocumentRequest;
import com.solvanor.pdn.network.request.impl.profile.SearchProfileDocumentAssetsRequest;
import com.solvanor.pdn.network.request.impl.profile.document.CheckIdentityStatusRequest;
import com.solvanor.pdn.network.request.impl.profile.document.GetAssetsProfileDocumentsRequest;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.impl.HomeActivity;
import com.solvanor.pdn.ui.activity.impl.reference.AdditionalReferenceDocumentsActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnProgressDialogStateFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnSimpleDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VerifyIdentityWorkflowHelper
{

  /**
   * Application context, used for strings, toasts and activity starts so that these never hold the
   * activity itself.
   */
  private Context mContext;
  /**
   * Held weakly: every UI step reads it first and silently does nothing once the activity is gone.
   */
  private WeakReference<AbstractActivity> mActivityWeakReference;
  private IVerifyIdentityCallback mPdnVerifyIdentityCallback;
  /**
   * Codes returned by PdnRequestManager.executeRequest, -1 before a request is sent; each handler
   * ignores events whose code does not match through isSame.
   */
  private int mGetProfileDocumentsRequestCode = -1;
  private int mVerifyDocumentRequestCode = -1;
  private int mSearchDocumentAssetsRequestCode = -1;
  private int mCheckIdentityStatusRequestCode = -1;

  /**
   * Last known status, from the status check or set locally to PENDING after a verify succeeds;
   * null makes launchVerifyIdentityProcess start the document lookup.
   */
  private Asset mCurrentAssetStatus;
  /**
   * Id taken from an activity result intent and waiting to be verified; cleared as soon as its
   * verify request is sent.
   */
  private String mDocumentToVerifyId;
  /**
   * Progress dialog for the verify request; its result is shown inside it, and verify results are
   * dropped while it is null.
   */
  private PdnProgressDialogStateFragment mProgressDialogStateFragment;

  /**
   * Identity category from the constructor's search, used when the user adds a document after an
   * unreadable status; if the search failed, the error message below is toasted instead.
   */
  private Asset mCategoryAsset;
  private String mCategoryAssetErrorMessage;

  /**
   * The callback may be null, in which case results are stored or shown in dialogs but never
   * reported.
   */
  public VerifyIdentityWorkflowHelper(AbstractActivity abstractActivity, IVerifyIdentityCallback identityCallback)
  {
    mContext = abstractActivity.getApplicationContext();
    mActivityWeakReference = new WeakReference<>(abstractActivity);
    mPdnVerifyIdentityCallback = identityCallback;
    initData();
  }

  /*==================================*
   * Callback from the request results
   *==================================*/

  /**
   * Get Assets Profile Document Request
   */

  public void onEventMainThread(GetAssetsProfileDocumentsRequest.SuccessEvent event)
  {
    // Events for other requests of the same type are ignored.
    if (event.isSame(mGetProfileDocumentsRequestCode))
    {
      checkProfileDocuments(event.getAssets());
    }
  }

  public void onEventMainThread(GetAssetsProfileDocumentsRequest.FailureEvent event)
  {
    if (event.isSame(mGetProfileDocumentsRequestCode))
    {
      AbstractActivity activity = mActivityWeakReference.get();
      if (activity != null)
      {
        // Closes the progress dialog opened by verifyIdentity before showing the error label.
        DialogUtils.dismissProgressDialog(activity);
        PdnErrorDialogFragment.show(activity, event.getErrorLabel(mContext));
      }
    }
  }

  /**
   * Verify Document Request
   */

  public void onEventMainThread(VerifyDocumentRequest.SuccessEvent event)
  {
    // Needs the dialog created by executeVerifyDocumentRequest; without it the success is ignored.
    if (event.isSame(mVerifyDocumentRequestCode) && mProgressDialogStateFragment != null)
    {
      mProgressDialogStateFragment.setLoadingFinished();
      if (mPdnVerifyIdentityCallback != null)
      {
        // The accepted request is recorded locally as PENDING rather than reloaded, so the next
        // launch shows the pending message; this local status is set only when a callback exists.
        mCurrentAssetStatus = new Asset();
        mCurrentAssetStatus.verificationStatus = Document.VerificationStatus.PENDING;
        mPdnVerifyIdentityCallback.onIdentityStatusChecked(mCurrentAssetStatus);
      }
    }
  }

  public void onEventMainThread(VerifyDocumentRequest.FailureEvent event)
  {
    if (event.isSame(mVerifyDocumentRequestCode) && mProgressDialogStateFragment != null)
    {
      // The error label is shown in the same progress dialog instead of a new one.
      mProgressDialogStateFragment.setError(event.getErrorLabel(mContext));
    }
  }

  /**
   * Search Profile Document Assets Request
   */

  public void onEventMainThread(SearchProfileDocumentAssetsRequest.SuccessEvent event)
  {
    if (event.isSame(mSearchDocumentAssetsRequestCode))
    {
      // Resetting the code means a later event with the old code is no longer matched.
      mSearchDocumentAssetsRequestCode = -1;
      mCategoryAsset = event.getAsset();
    }
  }

  public void onEventMainThread(SearchProfileDocumentAssetsRequest.FailureEvent event)
  {
    if (event.isSame(mSearchDocumentAssetsRequestCode))
    {
      mSearchDocumentAssetsRequestCode = -1;
      // Kept for the unreadable-status dialog, which toasts it when no category asset arrived.
      mCategoryAssetErrorMessage = event.getErrorLabel(mContext);
    }
  }

  /**
   * CheckIdentityStatusRequest
   */

  public void onEventMainThread(CheckIdentityStatusRequest.SuccessEvent event)
  {
    if (event.isSame(mCheckIdentityStatusRequestCode))
    {

      // The server status replaces any local one, including a PENDING set after a verify.
      mCurrentAssetStatus = event.getAssetStatus();

      if (mPdnVerifyIdentityCallback != null)
      {
        mPdnVerifyIdentityCallback.onIdentityStatusChecked(mCurrentAssetStatus);
      }
    }
  }

  public void onEventMainThread(CheckIdentityStatusRequest.FailureEvent event)
  {
    if (event.isSame(mCheckIdentityStatusRequestCode))
    {
      if (mPdnVerifyIdentityCallback != null)
      {
        // Failure is reported as a null status; the stored status is left unchanged.
        mPdnVerifyIdentityCallback.onIdentityStatusChecked(null);
      }
    }
  }

  /**
   * Upload Document Request
   */

  public void onEventMainThread(UploadDocumentRequest.SuccessEvent event)
  {
    // Not matched by request code: any upload whose task config has a document asset and is
    // flagged for identity checking triggers onDocumentUploaded, including uploads this helper did
    // not start.
    if (event.getDocumentToUpload() != null && event.getDocumentToUpload().getDocumentTaskConfig().getDocumentAsset() != null)
    {
      if (event.getDocumentToUpload().getDocumentTaskConfig().isCheckDocumentIdentityAsset())
      {
        if (mPdnVerifyIdentityCallback != null)
        {
          mPdnVerifyIdentityCallback.onDocumentUploaded();
        }
      }
    }
  }

  /*==============*
   * Public Methods
   *===============*/

  public void register()
  {
    PdnEventManager.getInstance().registerIfNeeded(this);
  }

  public void unregister()
  {
    PdnEventManager.getInstance().unregisterIfNeeded(this);
  }

  public boolean hasDocumentToVerify()
  {
    // True from setDocumentToVerify until the verify request for that id is sent.
    return mDocumentToVerifyId == null ? false : true;
  }

  public void setDocumentToVerify(Intent dataIntent)
  {
    // An intent without the extra leaves any earlier id untouched.
    if (dataIntent != null && dataIntent.hasExtra("BUNDLE_RESULT_DOCUMENT_ID"))
    {
      mDocumentToVerifyId = dataIntent.getStringExtra("BUNDLE_RESULT_DOCUMENT_ID");
    }
  }

  public void loadIdentityStatus()
  {
    // Each call replaces the code, so only the latest status check's response is handled.
    mCheckIdentityStatusRequestCode =  PdnRequestManager.executeRequest(new CheckIdentityStatusRequest());
  }

  public void executeVerifyDocumentRequest()
  {
    // Passes the stored id, which is null unless setDocumentToVerify stored one.
    executeVerifyDocumentRequest(mDocumentToVerifyId);
  }

  public void launchVerifyIdentityProcess()
  {
    // A null status, whether never loaded, failed, or cleared after a failed state, starts the
    // full document lookup.
    if (mCurrentAssetStatus == null || mCurrentAssetStatus.verificationStatus == null)
    {
      verifyIdentity();
    }
    else
    {
      AbstractActivity activity = mActivityWeakReference.get();
      if (activity != null)
      {
        if (mCurrentAssetStatus.verificationStatus == Document.VerificationStatus.VALIDATED)
        {
          String dialogMessage = mContext.getString(R.string.timeline_alert_verify_identity_document_validated_text);
          PdnSimpleDialogFragment.show(activity, R.string.title_dialog_information, dialogMessage);
        }
        else if (mCurrentAssetStatus.verificationStatus == Document.VerificationStatus.PENDING)
        {
          String dialogMessage = mContext.getString(R.string.identity_verify_pending_message);
          PdnSimpleDialogFragment.show(activity, R.string.title_dialog_information, dialogMessage);

        }
        else
        {
          // For any status other than VALIDATED and PENDING: the asset is deleted without tracking
          // the result, the matching dialog is shown, and the status is cleared so the next launch
          // goes back to the lookup. A status without a case in verifyIdentityFailed shows nothing
          // but is still deleted and cleared.
          PdnRequestManager.executeRequest(new DeleteAssetDocumentRequest(mCurrentAssetStatus));
          verifyIdentityFailed(mCurrentAssetStatus.verificationStatus);
          mCurrentAssetStatus = null;
        }
      }
    }
  }

  /*========*
   * Privates
   *========*/

  private void initData()
  {

    // The search result fills mCategoryAsset or mCategoryAssetErrorMessage, both read only in the
    // unreadable-status flow.
    mSearchDocumentAssetsRequestCode = PdnRequestManager.executeRequest(new SearchProfileDocumentAssetsRequest("PIECE_IDENTITE"));
    loadIdentityStatus();
  }

  private void checkProfileDocuments(Assets assets)
  {
    // Only the progress dialog is dismissed when the identity category is absent.
    Asset categoryIdentityAsset = assets.getCategoryAsset(Assets.CATEGORY.IDENTITY);

    if (categoryIdentityAsset != null)
    {
      AbstractActivity activity = mActivityWeakReference.get();
      if (activity != null)
      {
        DialogUtils.dismissProgressDialog(activity);
        // Either nature may be missing; a missing one becomes an empty list so the emptiness
        // checks below need no null handling.
        Asset natureIdentityCard = categoryIdentityAsset.getIdentityCardNatureAsset();
        Asset naturePassport = categoryIdentityAsset.getPassportNatureAsset();

        List<Asset> identityCardAssetList;
        if (natureIdentityCard != null)
        {
          identityCardAssetList = natureIdentityCard.assets;
        }
        else
        {
          identityCardAssetList = new ArrayList<>();
        }

        List<Asset> passportAssetList;
        if (naturePassport != null)
        {
          passportAssetList = naturePassport.assets;
        }
        else
        {
          passportAssetList = new ArrayList<>();
        }
        // With no card or passport documents at all, the user is sent to add identity documents
        // using the category's child assets.
        if (!identityCardAssetList.isEmpty() || !passportAssetList.isEmpty())
        {
          applyIdentityVerification(identityCardAssetList, passportAssetList);
        }
        else
        {
          AdditionalReferenceDocumentsActivity.start(mContext, categoryIdentityAsset.assets, null);
        }
      }
    }
    else
    {
      AbstractActivity activity = mActivityWeakReference.get();
      if (activity != null)
      {
        DialogUtils.dismissProgressDialog(activity);
      }
    }
  }

  private void applyIdentityVerification(List<Asset> identityCardAssetList, List<Asset> passportAssetList)
  {
    AbstractActivity activity = mActivityWeakReference.get();
    if (activity != null)
    {
      DialogUtils.dismissProgressDialog(activity);
      // Identity cards take precedence: with 1 card and 3 passports only the card is offered, and
      // passports are used only when no card exists.
      if (!identityCardAssetList.isEmpty())
      {
        applyIdentityVerification(identityCardAssetList);
      }
      else if (!passportAssetList.isEmpty())
      {
        applyIdentityVerification(passportAssetList);
      }
    }
  }

  private void applyIdentityVerification(List<Asset> identityAssetList)
  {
    // Exactly one non-null document goes straight to confirmation and verification; two or more
    // documents, or a single null entry, open the choice flow instead.
    if (identityAssetList.size() == 1)
    {
      if (identityAssetList.get(0) != null)
      {
        submitVerifyDocumentIdentity(identityAssetList.get(0).documentId);
        return;
      }
    }
    startChooseIdentityDocumentActivity(identityAssetList);
  }

  private void startChooseIdentityDocumentActivity(final List<Asset> identityAssetList)
  {
    AbstractActivity activity = mActivityWeakReference.get();
    if (activity != null)
    {
      String dialogMessage = mContext.getString(R.string.profile_dialog_verify_message);
      // The confirmation has only a positive listener; declining does nothing here.
      PdnChoiceDialogFragment.showConfirmation(activity, dialogMessage, new OnDialogClickListener()
      {
        @Override
        public void onClick(DialogFragment dialogFragment)
        {
          XitiManager.getInstance().sendClick(XitiConfig.Level2.PROFIL_MES_INFORMATIONS,
            "Verification_piece_d_identite::Confirmation_verification_piece_d_identite::Piece_d_identite_multiple::Selection_piece_d_identite");
          if (mPdnVerifyIdentityCallback != null)
          {
            // The screen receives the whole list and lets the user choose which document to
            // verify.
            mPdnVerifyIdentityCallback.onStartChooseIdentityDocumentActivity((ArrayList) identityAssetList);
          }
        }
      });
    }
  }

  private void submitVerifyDocumentIdentity(final String documentId)
  {
    AbstractActivity activity = mActivityWeakReference.get();
    if(activity != null)
    {
      String dialogMessage = mContext.getString(R.string.profile_dialog_verify_message);
      // Yes logs the click and verifies the document; No only logs the click.
      PdnChoiceDialogFragment.showConfirmation(activity, dialogMessage, new OnDialogClickListener()
      {
        @Override
        public void onClick(DialogFragment dialogFragment)
        {
          XitiManager.getInstance().sendClick(XitiConfig.Level2.PROFIL_MES_INFORMATIONS,
            "Verification_piece_d_identite::Confirmation_verification_piece_d_identite::Oui");
          executeVerifyDocumentRequest(documentId);
        }
      }, new OnDialogClickListener()
      {
        @Override
        public void onClick(DialogFragment dialogFragment)
        {
          XitiManager.getInstance().sendClick(XitiConfig.Level2.PROFIL_MES_INFORMATIONS,
            "Verification_piece_d_identite::Confirmation_verification_piece_d_identite::Non");        }
      });
    }
  }

  private void executeVerifyDocumentRequest(final String documentId)
  {
    AbstractActivity activity = mActivityWeakReference.get();
    if(activity != null)
    {
      // The request is sent from the dialog's showing callback, so its result arrives after the
      // dialog is up and stored in mProgressDialogStateFragment.
      mProgressDialogStateFragment = PdnProgressDialogStateFragment.show(activity, R.string.choice_identity_verification_in_progress, new OnDialogShowingListener()
      {
        @Override
        public void isShowing()
        {
          mVerifyDocumentRequestCode = PdnRequestManager.executeRequest(new VerifyDocumentRequest(documentId));
          // Clearing the id makes hasDocumentToVerify false, so the same document is not sent
          // twice.
          mDocumentToVerifyId = null;
        }
      });
    }
  }

  private void verifyIdentity()
  {
    AbstractActivity activity = mActivityWeakReference.get();
    if (activity != null)
    {
      // The profile-documents request is sent only once the progress dialog is showing; both of
      // its result handlers dismiss that dialog.
      DialogUtils.showProgressDialog(activity, new OnDialogShowingListener()
      {
        @Override
        public void isShowing()
        {
          mGetProfileDocumentsRequestCode = PdnRequestManager.executeRequest(new GetAssetsProfileDocumentsRequest());
        }
      });
    }
  }

  private void verifyIdentityFailed(Document.VerificationStatus verificationStatus)
  {
    // Called only with a non-null status, as launchVerifyIdentityProcess checks for null first.
    switch (verificationStatus)
    {
      case UNREADABLE:
        executeUnreadableIdentityState();
        break;
      case EXPIRED:
        executeExpiredIdentityState();
        break;
      case REJECTED:
        executeRejectedIdentityState();
        break;
      default:
        break;

    }
  }

  private void executeUnreadableIdentityState()
  {
    final AbstractActivity activity = mActivityWeakReference.get();
    if (activity != null)
    {
      String dialogMessage = mContext.getString(R.string.home_profile_identity_status_unreadable_message);
      PdnChoiceDialogFragment.showError(activity, dialogMessage, new OnDialogClickListener()
      {
        @Override
        public void onClick(DialogFragment dialogFragment)
        {
          XitiManager.getInstance().sendClick(XitiConfig.Level2.PROFIL_MES_INFORMATIONS,
            "Verification_piece_d_identite::Piece_d_identite_erronee::Illisible::Ajout_de_document_piece_d_identite");
          // If the category search is still pending, both fields are null and the tap does
          // nothing.
          if (mCategoryAsset != null)
          {
            AdditionalReferenceDocumentsActivity.start(mContext, mCategoryAsset.assets, null);
          }
          else
          {
            if (mCategoryAssetErrorMessage != null)
            {
              Toast.makeText(mContext, mCategoryAssetErrorMessage, Toast.LENGTH_LONG).show();
            }
          }
        }
      });
    }
  }

  private void executeExpiredIdentityState()
  {
    final AbstractActivity activity = mActivityWeakReference.get();
    if (activity != null)
    {
      String dialogMessage = mContext.getString(R.string.home_profile_identity_status_expired_message);
      PdnChoiceDialogFragment.showError(activity, dialogMessage, new OnDialogClickListener()
      {
        @Override
        public void onClick(DialogFragment dialogFragment)
        {
          // Tapping the button returns to HomeActivity before the click is logged.
          HomeActivity.start(activity, null, 3, false);
          XitiManager.getInstance().sendClick(XitiConfig.Level2.PROFIL_MES_INFORMATIONS,
            "Verification_piece_d_identite::Piece_d_identite_erronee::Expiree::Redirection_demarche");
        }
      });
    }
  }

  private void executeRejectedIdentityState()
  {
    AbstractActivity activity = mActivityWeakReference.get();
    if (activity != null)
    {
      // Unlike the other states, the click is logged as soon as the dialog is shown, not when the
      // user taps.
      XitiManager.getInstance().sendClick(XitiConfig.Level2.PROFIL_MES_INFORMATIONS,
        "Verification_piece_d_identite::Piece_d_identite_erronee::Rejetee::Ok");
      String dialogMessage = mContext.getString(R.string.document_id_control_failure_error);
      PdnSimpleDialogFragment.showError(activity, dialogMessage);
    }
  }
}
