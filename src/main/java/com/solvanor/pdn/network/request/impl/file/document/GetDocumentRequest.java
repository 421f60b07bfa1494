package com.solvanor.pdn.network.request.impl.file.document;

import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

/**
 * Recupera un archivo dado por su id.
 */
public class GetDocumentRequest extends AbstractRequest {

    private final String mDocumentId;
    private Document mDocument;

    /**
     * Constructor.
     *
     * @param documentId Id del fichero
     */
    public GetDocumentRequest(String documentId) {
        super();
        this.mDocumentId = documentId;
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

        private final int statusCode;

        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
            // -1 when the error carries no HTTP response, as on a network failure. Otherwise the
            // HTTP status, such as 404.
            this.statusCode = error.getResponse() != null ? error.getResponse().getStatus() : -1;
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
        // mDocument is posted unchanged by onSuccess, even if the client returns null.
        mDocument = client.getDocument(mDocumentId);
    }

    /**
     * Postea el evento {@link SuccessEvent} al manager de eventos.
     */
    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mDocument));
    }

    /**
     * Postea el evento {@link FailureEvent} al manager de eventos.
     *
     * @param error Indica que información se ha recibido o no en la petición
     */
    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

}
