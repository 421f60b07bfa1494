/*
 * Shared base for download events: each DownloadEvent wraps one DownloadDocument, fixed at
 * construction and read back through its getter. The private constructor means the outer class is
 * never instantiated.
 */
package com.solvanor.pdn.document.event;

import com.solvanor.pdn.document.manager.data.DownloadDocument;

public abstract class AbstractDownloadEvent {

    private AbstractDownloadEvent() {
    }

    public static class DownloadEvent {

        private final DownloadDocument downloadDocument;

        public DownloadEvent(DownloadDocument downloadDocument) {
            this.downloadDocument = downloadDocument;
        }

        public DownloadDocument getDownloadDocument() {
            return downloadDocument;
        }
    }
}
