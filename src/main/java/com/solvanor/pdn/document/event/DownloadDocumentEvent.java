/*
 * Groups the event types for a document download's lifecycle. Enqueue, Progress and Success each
 * carry the DownloadDocument through the shared DownloadEvent base. Failure stands alone and
 * carries the Document and an error message instead. The private constructor leaves the outer
 * class as a namespace only.
 */
package com.solvanor.pdn.document.event;

import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.document.manager.data.DownloadDocument;

public class DownloadDocumentEvent {

    private DownloadDocumentEvent() {
    }

    public static class Enqueue extends AbstractDownloadEvent.DownloadEvent {

        public Enqueue(DownloadDocument downloadDocument) {
            super(downloadDocument);
        }
    }

    public static class Progress extends AbstractDownloadEvent.DownloadEvent {

        public Progress(DownloadDocument downloadDocument) {
            super(downloadDocument);
        }
    }

    public static class Success extends AbstractDownloadEvent.DownloadEvent {

        public Success(DownloadDocument downloadDocument) {
            super(downloadDocument);
        }
    }

    /**
     * Failure is not a DownloadEvent, so code that handles DownloadEvent generically does not see
     * it and must handle it on its own.
     */
    public static class Failure {

        private final Document mDocument;

        private final String mMessage;

        public Failure(Document document, String message) {
            mDocument = document;
            mMessage = message;
        }

        public Document getDocument() {
            return mDocument;
        }

        public String getMessage() {
            return mMessage;
        }
    }
}
