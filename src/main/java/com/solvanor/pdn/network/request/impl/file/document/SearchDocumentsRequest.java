/*
 * Runs one document search on the server, with a request body whose type is chosen by SearchType,
 * and posts the returned Documents in a SuccessEvent. The body classes map to JSON through Gson
 * SerializedName names; the ones extending LocationParameter also send a locations array naming
 * which areas the search covers. doRequest stores the server's answer in documents, which
 * onSuccess then reads, so onSuccess depends on doRequest having run first.
 */
package com.solvanor.pdn.network.request.impl.file.document;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.file.document.Documents;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

/**
 * Searches documents by text, sender, folder, favorite status or user removal
 */
public class SearchDocumentsRequest extends AbstractRequest {

    private final SearchType searchType;
    private final String paramValue;

    /**
     * Written only by doRequest and posted by onSuccess; it stays null if doRequest throws before
     * assigning it.
     */
    protected Documents documents;

    public enum SearchType {
        TEXT,
        SENDER,
        FOLDER,
        FAVORITE,
        USER_REMOVAL
    }

    /**
     * Instantiates a new Search documents request
     *
     * @param searchType Search type
     * @param paramValue Param value can be: search text or sender_id or folder_id
     */
    public SearchDocumentsRequest(SearchType searchType, String paramValue) {
        // paramValue is read only by TEXT, SENDER and FOLDER; FAVORITE and USER_REMOVAL ignore it.
        this.searchType = searchType;
        this.paramValue = paramValue;
    }

    /**
     * Evento de respuesta {@link #onSuccess()} .
     */
    public static class SuccessEvent extends AbstractEvent {

        private final Documents documents;

        public SuccessEvent(int requestCounter, Documents documents) {
            super(requestCounter);
            this.documents = documents;
        }

        public Documents getDocuments() {
            return documents;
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

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    public static class SearchTerm extends LocationParameter {
        @SerializedName("text")
        public String text;
    }

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    public static class Sender {
        @SerializedName("sender_id")
        public String senderId;
    }

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    public static class UserRemoval extends LocationParameter {
        @SerializedName("user_removal")
        public boolean userRemoval;
    }

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    public static class Folder {
        @SerializedName("folder_id")
        public String folderId;
    }

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    public static class Favorite extends LocationParameter {
        @SerializedName("favorite")
        public boolean favorite;
    }

    /**
     * Shared base for bodies that carry a locations array; Sender and Folder do not extend it, so
     * those searches send no locations.
     */
    public static class LocationParameter {
        @SerializedName("locations")
        public String[] locations;
    }

    /**
     * Realiza la petición al servidor.
     *
     * @throws RetrofitError Error que contiene información de la petición.
     */
    @Override
    public void doRequest() throws RetrofitError {
        switch (searchType) {
            case TEXT:
                SearchTerm searchTerm = new SearchTerm();
                // Surrounds the text with asterisks, so "tax" is sent as "*tax*"; no escaping is
                // done, and a null paramValue is sent as "*null*".
                searchTerm.text = "*" + this.paramValue + "*";
                // Locations are sent as enum names, limiting TEXT searches to INBOX and SAFE.
                searchTerm.locations = new String[]{Document.DocumentLocation.INBOX.name(),
                        Document.DocumentLocation.SAFE.name()};
                documents = client.searchDocuments(searchTerm);
                break;
            case SENDER:
                Sender sender = new Sender();
                // SENDER and FOLDER pass paramValue unchanged as the id, with no locations.
                sender.senderId = this.paramValue;
                documents = client.searchDocuments(sender);
                break;
            case FOLDER:
                Folder folder = new Folder();
                folder.folderId = this.paramValue;
                documents = client.searchDocuments(folder);
                break;
            case FAVORITE:
                Favorite favorite = new Favorite();
                // FAVORITE always asks for favorite documents only, in INBOX and SAFE.
                favorite.favorite = true;
                favorite.locations = new String[]{Document.DocumentLocation.INBOX.name(),
                        Document.DocumentLocation.SAFE.name()};
                documents = client.searchDocuments(favorite);
                break;
            case USER_REMOVAL:
                UserRemoval userRemoval = new UserRemoval();
                // USER_REMOVAL builds the same body as the trash listing: user_removal set to true
                // with the TRASH_INBOX and TRASH_SAFE locations.
                userRemoval.userRemoval = true;
                userRemoval.locations = new String[]{Document.DocumentLocation.TRASH_INBOX.name(),
                        Document.DocumentLocation.TRASH_SAFE.name()};
                documents = client.searchDocuments(userRemoval);
                break;
        }
    }

    /**
     * Postea el evento {@link SuccessEvent} al manager de eventos.
     */
    @Override
    public void onSuccess() {
        // Posts documents exactly as doRequest stored it, with the counter of this request.
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, documents));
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
