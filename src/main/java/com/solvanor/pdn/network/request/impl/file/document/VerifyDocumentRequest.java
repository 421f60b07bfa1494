/*
 * Fetches a document by id through client.verifyDocument, sends a fixed tag through XitiManager,
 * and posts a SuccessEvent or FailureEvent on PdnEventManager, tagged with the request counter so
 * subscribers can match it.
 */
package com.solvanor.pdn.network.request.impl.file.document;

import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import retrofit.RetrofitError;

public class VerifyDocumentRequest extends AbstractRequest {

    public static class SuccessEvent extends AbstractEvent {
        private final Document mDocument;

        public SuccessEvent(final int requestCounter, Document document) {
            super(requestCounter);
            mDocument = document;
        }

        public Document getDocument() {
            return mDocument;
        }
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {
        private final int statusCode;
        private final Document mDocument;

        public FailureEvent(final int requestCounter, RetrofitError error, Document document) {
            super(requestCounter, error);
            // The status code is -1 when the error carries no HTTP response, as with a network
            // failure.
            statusCode = error.getResponse() != null ? error.getResponse().getStatus() : -1;
            mDocument = document;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public Document getDocument() {
            return mDocument;
        }

    }

    private final String mDocumentId;
    private Document mDocument;

    public VerifyDocumentRequest(String documentId) {
        this.mDocumentId = documentId;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // The tag is sent only after verifyDocument returns. If that call throws, no tag is sent
        // and mDocument is left unchanged.
        mDocument = client.verifyDocument(mDocumentId);

        XitiManager.getInstance().sendTag(XitiConfig.Level2.PROFIL_MES_INFORMATIONS,
                "Verifez_votre_piece_d_identite::Piece_d_identite_absente::" +
                        "Choix_type_de_piece_d_identite");
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mDocument));
    }

    @Override
    public void onFailure(RetrofitError error) {
        // mDocument may be null here, because it is set only when verifyDocument returns.
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error, mDocument));
    }

}
