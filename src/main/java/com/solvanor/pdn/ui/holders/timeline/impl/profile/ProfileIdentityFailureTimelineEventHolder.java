/*
 * Shows a timeline cell for an identity document whose check failed, with title and description
 * chosen by the verification status. Opening it is a request chain: loadData starts a document
 * search and an asset search together, and a found document asset is then deleted. Three request
 * codes are shared state where -1 means nothing in flight, and executeOnClickToCell acts only when
 * all three are -1, so the last request to succeed triggers navigation. Each failure handler calls
 * finishAction without navigating.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.profile;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.profile.DeleteAssetDocumentRequest;
import com.solvanor.pdn.network.request.impl.profile.SearchProfileDocumentAssetsRequest;
import com.solvanor.pdn.network.request.impl.profile.document.SearchProfileDocumentRequest;
import com.solvanor.pdn.ui.activity.impl.reference.AdditionalReferenceDocumentsActivity;
import com.solvanor.pdn.ui.event.ShowHomeProcedureEvent;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventClickableHolder;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;

public class ProfileIdentityFailureTimelineEventHolder extends AbsTimelineEventClickableHolder
        implements AbsTimelineEventHolder.ITimelineEventHaveDataToLoad {

    @Bind(R.id.titleTextView)
    PdnTextView titleTextView;

    @Bind(R.id.subtitleTextView)
    PdnTextView subtitleTextView;

    @Bind(R.id.descriptionTextView)
    PdnTextView descriptionTextView;

    private int mSearchDocumentRequestCode = -1;

    /**
     * Status copied in populateViews; it picks the navigation target in executeOnClickToCell, and
     * when it is null a completed click only tracks and finishes.
     */
    private Document.VerificationStatus verificationStatus;

    /**
     * Asset list from the asset search, passed to the reference documents screen for rejected or
     * unreadable documents.
     */
    private Asset mCategoryAsset;

    private int mSearchDocumentAssetsRequestCode = -1;

    /**
     * Code of the delete request started after the document search finds an asset; it blocks
     * navigation until the delete answers.
     */
    private int mDeleteHoldUserDocumentRequestCode = -1;

    private String mDocumentId;

    public ProfileIdentityFailureTimelineEventHolder(Object eventSubscriber, View itemView) {
        super(eventSubscriber, itemView);
    }

    /////////
    // EVENT MANAGEMENT
    ////////

    public void onEventMainThread(SearchProfileDocumentAssetsRequest.SuccessEvent event) {
        // isSame ties the event to this holder's own request code, so responses to requests
        // started elsewhere are ignored.
        if (event.isSame(mSearchDocumentAssetsRequestCode)) {
            mSearchDocumentAssetsRequestCode = -1;
            mCategoryAsset = event.getAsset();
            // If the document search or a delete is still pending this call does nothing; the
            // later handler calls it again.
            executeOnClickToCell();
        }
    }

    public void onEventMainThread(SearchProfileDocumentAssetsRequest.FailureEvent event) {
        // The asset list is needed for navigation, so this failure clears all three codes and ends
        // the action instead of waiting.
        if (event.isSame(mSearchDocumentAssetsRequestCode)) {
            Toast.makeText(getContext(), event.getErrorLabel(getContext()), Toast.LENGTH_LONG).show();
            mSearchDocumentAssetsRequestCode = -1;
            mSearchDocumentRequestCode = -1;
            mDeleteHoldUserDocumentRequestCode = -1;
            finishAction();
        }
    }

    public void onEventMainThread(SearchProfileDocumentRequest.SuccessEvent event) {
        if (event.isSame(mSearchDocumentRequestCode)) {
            mSearchDocumentRequestCode = -1;
            Asset documentAssset = event.getDocumentAsset();
            // Trace: the document search returns an asset, so a delete is started and its code
            // set; navigation then waits for the delete success event. With no asset it tries to
            // navigate straight away.
            if (documentAssset != null) {
                mDeleteHoldUserDocumentRequestCode = PdnRequestManager.executeRequest(new DeleteAssetDocumentRequest(documentAssset));

            } else {
                executeOnClickToCell();
            }
        }
    }

    public void onEventMainThread(SearchProfileDocumentRequest.FailureEvent event) {
        if (event.isSame(mSearchDocumentRequestCode)) {
            mSearchDocumentRequestCode = -1;
            Toast.makeText(getContext(), event.getErrorLabel(getContext()), Toast.LENGTH_LONG).show();
            finishAction();
        }
    }

    public void onEventMainThread(DeleteAssetDocumentRequest.SuccessEvent event) {
        // executeOnClickToCell also checks the delete code, so navigation waits for the two
        // search codes and the delete code to be -1.
        if (event.isSame(mDeleteHoldUserDocumentRequestCode)) {
            mDeleteHoldUserDocumentRequestCode = -1;
            executeOnClickToCell();
        }
    }

    public void onEventMainThread(DeleteAssetDocumentRequest.FailureEvent event) {
        // A failed delete ends the action without a message or navigation.
        if (event.isSame(mDeleteHoldUserDocumentRequestCode)) {
            mDeleteHoldUserDocumentRequestCode = -1;
            finishAction();
        }
    }

    /////////
    // IMPLEMENTS
    ////////

    @Override
    public void populateViews(Context context, TimelineEvent event) {
        super.populateViews(context, event);


        // The id is kept even when the status is missing, since loadData needs it for the document
        // search.
        if (event.document != null) {
            mDocumentId = event.document.id;
        }

        if (event.document != null && event.document.verificationStatus != null) {
            verificationStatus = event.document.verificationStatus;
            // REJECTED and UNREADABLE share the failure title but differ in description; any other
            // status leaves title and description unchanged.
            if (event.document.verificationStatus == Document.VerificationStatus.REJECTED) {
                titleTextView.setText(R.string.timeline_id_control_failure_title);
                descriptionTextView.setText(R.string.document_id_control_failure_error);
            } else if (event.document.verificationStatus == Document.VerificationStatus.EXPIRED) {
                titleTextView.setText(R.string.profile_id_control_expired_title);
                descriptionTextView.setText(R.string.profile_identity_failed_expired);
            } else if (event.document.verificationStatus == Document.VerificationStatus.UNREADABLE) {
                titleTextView.setText(R.string.timeline_id_control_failure_title);
                descriptionTextView.setText(R.string.timeline_id_control_failure_incorrect_photo);
            }

            // The first document nature becomes the subtitle; a null or empty list hides the
            // subtitle instead.
            if (event.document.documentNatures != null && !event.document.documentNatures.isEmpty()) {
                String natureLabel2 = event.document.documentNatures.get(0);
                subtitleTextView.setText(natureLabel2);

                subtitleTextView.setVisibility(View.VISIBLE);
            } else {

                subtitleTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadData() {
        // Both searches start at once without waiting; their responses can arrive in either order,
        // and whichever completes the set of -1 codes runs the navigation.
        mSearchDocumentRequestCode = PdnRequestManager.executeRequest(new SearchProfileDocumentRequest(mDocumentId));

        mSearchDocumentAssetsRequestCode = PdnRequestManager.executeRequest(new SearchProfileDocumentAssetsRequest("PIECE_IDENTITE"));
    }

    @Override
    public void executeOnClickToCell() {

        // Any code other than -1 means a request is still in flight, so the call returns without
        // tracking or finishing.
        if (mSearchDocumentAssetsRequestCode == -1 && mSearchDocumentRequestCode == -1
                && mDeleteHoldUserDocumentRequestCode == -1) {
            XitiUtilsClick.sendClickOnTimelineDetail();
            if (verificationStatus != null) {
                switch (verificationStatus) {
                    case UNREADABLE:
                    case REJECTED:
                        // mCategoryAsset is read here, so this branch relies on the asset search
                        // having succeeded first.
                        AdditionalReferenceDocumentsActivity.start(getContext(), mCategoryAsset.assets, null);
                        break;
                    case EXPIRED:
                        PdnEventManager.getInstance().postEvent(new ShowHomeProcedureEvent());
                        break;
                }
            }
            finishAction();
        }
    }
}
