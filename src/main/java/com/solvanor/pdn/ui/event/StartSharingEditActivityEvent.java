/*
 * Carries the documents whose sharing is edited; the list reference is stored as passed, so the
 * receiver sees the caller's own list.
 */
package com.solvanor.pdn.ui.event;

import com.solvanor.pdn.data.file.document.Document;

import java.util.List;

/**
 * Launch sharing edit activity event
 */
public class StartSharingEditActivityEvent {
    private final List<Document> mDocumentList;

    public StartSharingEditActivityEvent(List<Document> documentList) {
        mDocumentList = documentList;
    }

    public List<Document> getDocuments() {
        return mDocumentList;
    }
}
