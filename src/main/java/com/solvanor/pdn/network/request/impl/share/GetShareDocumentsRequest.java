/*
 * Fetches the documents of one share, sorts them by title, and posts them on the event bus.
 * doRequest stores the response in a field that onSuccess later reads, so onSuccess depends on
 * doRequest having finished first. Failure events carry the HTTP status when a response exists.
 */
package com.solvanor.pdn.network.request.impl.share;

import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.share.Documents;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import java.util.Collections;
import java.util.Comparator;

import retrofit.RetrofitError;

public class GetShareDocumentsRequest extends AbstractRequest {

    /**
     * Compares lowercased titles, so "apple", "Banana", "cherry" keeps that order, where a
     * case-sensitive compare would put "Banana" first. Every title must be non-null.
     */
    private Comparator<Document> mDocumentComparator = new Comparator<Document>() {
        @Override
        public int compare(Document lhs, Document rhs) {
            return lhs.title.toLowerCase().compareTo(rhs.title.toLowerCase());
        }
    };

    private final String shareId;
    private Documents documents;

    public GetShareDocumentsRequest(String shareId) {
        this.shareId = shareId;
    }

    @Override
    public void doRequest() throws RetrofitError {
        documents = client.getDocuments(shareId);
        // Sorting happens in place on the returned list before any event is posted.
        // Collections.sort is stable, so titles that differ only in case keep the server's order.
        Collections.sort(documents.shareDocuments, mDocumentComparator);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new GetShareDocumentsRequest.SuccessEvent(counter, documents));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new GetShareDocumentsRequest.FailureEvent(counter, error));
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {

        private final int statusCode;

        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
            statusCode = error.getResponse() != null ? error.getResponse().getStatus() : -1;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }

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
}
