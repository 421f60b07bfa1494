/*
 * Carries the Document whose detail screen should open; the final field is set once in the
 * constructor and returned as is.
 */
package com.solvanor.pdn.ui.event;

import com.solvanor.pdn.data.file.document.Document;

/**
 * Launch document detail activity event
 */
public class StartDocumentDetailActivityEvent {
    private final Document mDocument;

    public StartDocumentDetailActivityEvent(Document document) {
        this.mDocument = document;
    }

    public Document getDocument() {
        return mDocument;
    }
}
