/*
 * Callback for an upload's lifecycle: started and terminated receive the request, while progressed
 * reports the UploadDocument with a percentage.
 */
package com.solvanor.pdn.document.listener;

import com.solvanor.pdn.document.manager.data.UploadDocument;
import com.solvanor.pdn.network.request.impl.file.document.UploadDocumentRequest;

public interface UploadDocumentListener {

    void started(UploadDocumentRequest uploadDocumentRequest);

    void progressed(UploadDocument uploadDocument, int percentage);

    void terminated(UploadDocumentRequest uploadDocumentRequest);
}
