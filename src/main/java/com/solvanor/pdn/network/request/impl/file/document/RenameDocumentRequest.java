package com.solvanor.pdn.network.request.impl.file.document;

import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

/**
 * Renames a document and reports the copy returned by the server.
 */
public class RenameDocumentRequest extends AbstractRequest {

    private final String mNewName;
    private final Document mDocumentIn;
    private Document mDocumentOut;

    /**
     * Constructor.
     *
     * @param documentIn Fichero a renombrar.
     * @param newName    Nuevo nombre del fichero.
     */
    public RenameDocumentRequest(String newName, Document documentIn) {
        super();
        this.mNewName = newName;
        this.mDocumentIn = documentIn;
    }

    /**
     * Evento de respuesta {@link #onSuccess()} .
     */
    public static class SuccessEvent extends AbstractEvent {

        /**
         * Holds the document returned by renameDocument, and getDocument returns it.
         */
        private final Document folder;

        public SuccessEvent(int requestCounter, Document folder) {
            super(requestCounter);
            this.folder = folder;
        }

        public Document getDocument() {
            return folder;
        }
    }

    /**
     * Evento de respuesta {@link #onFailure(RetrofitError)} .
     */
    public static class FailureEvent extends AbstractRequest.FailureEvent {

        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        }
    }

    /**
     * Realiza la petición al servidor.
     *
     * @throws RetrofitError Error que contiene información de la petición.
     */
    @Override
    public void doRequest() throws RetrofitError {
        // mDocumentIn must be non-null, because its id selects the document to rename.
        this.mDocumentOut = client.renameDocument(mDocumentIn.id, mNewName);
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
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

}
