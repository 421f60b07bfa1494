/*
 * Works out one identity-document status for the profile. It requests the profile documents for
 * three nature identifiers in turn, "CARTE_IDENTITE", "PASSEPORT" and "TITRE_SEJOUR", and feeds
 * each list to verifyDocument. verifyDocument keeps the best asset seen so far in mAssetStatus
 * across all three calls. onSuccess posts that asset, which is null when no document had a handled
 * status. A RetrofitError from any call ends doRequest before the remaining ones.
 */
package com.solvanor.pdn.network.request.impl.profile.document;

import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import java.util.List;

import retrofit.RetrofitError;

/**
 * Get request discription
 */
public class CheckIdentityStatusRequest extends AbstractRequest {

    /**
     * Shared by the three verifyDocument calls. Once it holds a VALIDATED asset, every later list
     * is left unread.
     */
    private Asset mAssetStatus;

    @Override
    public void doRequest() throws RetrofitError {
        GetAssetProfileDocumentsRequest.NatureAssetDocuments natureAssetDocumentsIdentity = client.getAssetProfileDocuments("CARTE_IDENTITE");
        verifyDocument(natureAssetDocumentsIdentity.assetDocument);

        GetAssetProfileDocumentsRequest.NatureAssetDocuments natureAssetDocumentsPasseport = client.getAssetProfileDocuments("PASSEPORT");
        verifyDocument(natureAssetDocumentsPasseport.assetDocument);

        GetAssetProfileDocumentsRequest.NatureAssetDocuments natureAssetDocumentsSejour = client.getAssetProfileDocuments("TITRE_SEJOUR");
        verifyDocument(natureAssetDocumentsSejour.assetDocument);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mAssetStatus));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    private void verifyDocument(List<Asset> documentAssetList) {

        if (documentAssetList != null) {

            int i = 0;

            // The loop stops as soon as a VALIDATED asset is held. For [REJECTED, PENDING,
            // VALIDATED, EXPIRED] it picks REJECTED, replaces it with PENDING, then with
            // VALIDATED, and never reads EXPIRED.
            while((mAssetStatus == null || mAssetStatus.verificationStatus != Document.VerificationStatus.VALIDATED) && i < documentAssetList.size()) {

                Asset documentAsset = documentAssetList.get(i);

                // Assets without a status are skipped, as are statuses the switch does not list.
                if(documentAsset.verificationStatus != null) {

                    switch (documentAsset.verificationStatus) {
                        case UNREADABLE:
                        case REJECTED:
                        case EXPIRED:
                            // UNREADABLE, REJECTED or EXPIRED is kept only when nothing has been
                            // chosen yet. It never replaces a PENDING or VALIDATED asset or an
                            // earlier asset of these three.
                            if(mAssetStatus == null) {
                                mAssetStatus = documentAsset;
                            }
                            break;
                        case PENDING:
                        case VALIDATED:
                            // PENDING and VALIDATED always overwrite, so a later PENDING also
                            // replaces an earlier PENDING.
                            mAssetStatus = documentAsset;
                            break;
                    }
                }

                i++;
            }
        }
    }


    /**
     * This event will be notify to all registered object from @EventBus
     * Use bunding to notify this model or imported ones
     */
    public static class FailureEvent extends AbstractRequest.FailureEvent {

        /**
         * Constructor with counter and error
         */
        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        }

    }

    /**
     * This event will be notify to all registered object from @EventBus
     * Use bunding to notify this model or imported ones
     */
    public static class SuccessEvent extends AbstractEvent {

        private Asset mAssetStatus;

        public SuccessEvent(int requestCounter, Asset assetStatus) {
            super(requestCounter);
            this.mAssetStatus = assetStatus;
        }

        public Asset getAssetStatus() {
            return mAssetStatus;
        }
    }
}
