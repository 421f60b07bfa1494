package com.solvanor.pdn.network.request.impl.file.document;

import android.text.TextUtils;

import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

/**
 * Adds a document to favourites or removes it from them. The document is identified either by a
 * Document or by a bare id.
 */
public class ChangeFavoriteStatusDocumentRequest extends AbstractRequest {

    private final boolean mFavoriteStatus;
    private Document mDocumentIn;
    private Document mDocumentOut;
    private String mDocumentId;

    /**
     * Constructor.
     *
     * @param document       Fichero a añadir o eliminar de favoritos.
     * @param favoriteStatus True para añadir a favoritos o false para eliminar de favoritos.
     */
    public ChangeFavoriteStatusDocumentRequest(Document document, boolean favoriteStatus) {
        super();
        mDocumentIn = document;
        mFavoriteStatus = favoriteStatus;
    }

    /**
     * Failure events from a request built with this constructor carry a null document.
     */
    public ChangeFavoriteStatusDocumentRequest(String documentId, boolean favoriteStatus) {
        super();
        mDocumentId = documentId;
        mFavoriteStatus = favoriteStatus;
    }

    /**
     * Evento de respuesta {@link #onSuccess()} .
     */
    public static class SuccessEvent extends AbstractEvent {

        private final Document document;

        public SuccessEvent(int requestCounter, Document document) {
            super(requestCounter);
            this.document = document;
        }

        public Document getDocument() {
            return document;
        }
    }

    /**
     * Evento de respuesta {@link #onFailure(RetrofitError)} .
     */
    public static class FailureEvent extends AbstractRequest.FailureEvent {

        private final Document document;
        private final int statusCode;

        public FailureEvent(int requestCounter, RetrofitError error, Document document) {
            super(requestCounter, error);
            this.document = document;
            // -1 means the error carried no HTTP response, as with a network failure. Otherwise
            // this is the HTTP status.
            this.statusCode = error.getResponse() != null ? error.getResponse().getStatus() : -1;
        }

        public Document getDocument() {
            return document;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }

    /**
     * Realiza la petición al servidor.
     *
     * @throws RetrofitError Error que contiene información de la petición.
     */
    @Override
    public void doRequest() throws RetrofitError {
        // The Document's id wins whenever mDocumentIn is set. If neither source has an id, no call
        // is made and the success event carries a null document.
        if ((mDocumentIn != null && !TextUtils.isEmpty(mDocumentIn.id)) || !TextUtils.isEmpty(mDocumentId)) {
            mDocumentOut = client.changeFavoriteStatus(mDocumentIn != null ? mDocumentIn.id : mDocumentId, mFavoriteStatus);
        }
    }

    /**
     * Postea el evento {@link SuccessEvent} al manager de eventos.
     */
    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mDocumentOut));
    }

    /**
     * Postea el evento {@link FailureEvent} al manager de eventos.
     *
     * @param error Indica que información se ha recibido o no en la petición
     */
    @Override
    public void onFailure(RetrofitError error) {
        // Carries the input Document, which is null when the request was built from an id.
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error, mDocumentIn));
    }


}
