package com.solvanor.pdn.network.request.impl.file;

import com.solvanor.pdn.data.file.Files;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.file.document.Documents;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.network.request.impl.file.document.SearchDocumentsRequest;

import retrofit.RetrofitError;

/**
 * Recupera los archivos de la papelera tanto de la caja fuerte como de la entrada.
 */
public class GetTrashFilesRequest extends AbstractRequest {

    /**
     * Built fresh in doRequest and posted unchanged by onSuccess.
     */
    private SuccessEvent mSuccessEvent;

    /**
     * Evento de respuesta {@link #onSuccess()} .
     */
    public static class SuccessEvent extends AbstractEvent {

        public Files mFiles = new Files();

        public SuccessEvent(int requestCounter) {
            super(requestCounter);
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

        mSuccessEvent = new SuccessEvent(counter);

        // Trash folders
        mSuccessEvent.mFiles.mFolderList = client.getTrashFolders().list;

        // Document List
        SearchDocumentsRequest.UserRemoval userRemoval = new SearchDocumentsRequest.UserRemoval();
        // Matches only documents the user removed, limited to the inbox and safe trash locations.
        // This is the same body SearchDocumentsRequest sends for USER_REMOVAL.
        userRemoval.userRemoval = true;
        userRemoval.locations = new String[]{Document.DocumentLocation.TRASH_INBOX.name(),
                Document.DocumentLocation.TRASH_SAFE.name()};
        Documents documents = client.searchDocuments(userRemoval);
        mSuccessEvent.mFiles.mDocumentList = documents.list;
    }

    /**
     * Postea el evento {@link SuccessEvent} al manager de eventos.
     */
    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(mSuccessEvent);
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
