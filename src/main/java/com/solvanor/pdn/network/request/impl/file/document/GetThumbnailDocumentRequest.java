/*
 * Fetches a document's preview image at a chosen size, keeps it as a file in the internal cache
 * and reports the outcome as an event. doRequest first looks for the cache file built from the
 * context, document id and size; if it exists its Uri is reused, otherwise the server thumbnail is
 * decoded and written to that file. onSuccess then posts a SuccessEvent when a Uri was obtained
 * and otherwise posts a failure instead. getCachedPreviewUri lets callers read the cache without
 * making a request.
 */
package com.solvanor.pdn.network.request.impl.file.document;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.ui.view.DocumentPreviewView;
import com.solvanor.pdn.utils.PdnLog;
import com.solvanor.pdn.utils.file.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class GetThumbnailDocumentRequest extends AbstractRequest {

    private static final String LOG_TAG = GetThumbnailDocumentRequest.class.getSimpleName();
    /**
     * Compared with the webservice error code in FailureEvent.isNotFound, so a missing document
     * can be told apart from other 404 responses.
     */
    private static final String DOCUMENT_NOT_FOUND = "document_not_found";

    private final String mDocumentId;
    private final DocumentPreviewView.PreviewSize mPreviewSize;
    /**
     * Set only on a cache hit or after the bitmap is written; onSuccess treats null as a failure.
     */
    private Uri mThumbnailUri;

    /**
     * Constructor
     *
     * @param documentId Id del fichero
     */
    public GetThumbnailDocumentRequest(String documentId) {
        // Uses the SMALL preview size when the caller gives none.
        this(DocumentPreviewView.PreviewSize.SMALL, documentId);
    }

    /**
     * Constructor
     *
     * @param previewSize Tamaño de la imagen
     * @param documentId  Id del fichero
     */
    public GetThumbnailDocumentRequest(DocumentPreviewView.PreviewSize previewSize, String documentId) {
        super();
        this.mPreviewSize = previewSize;
        this.mDocumentId = documentId;
    }

    /**
     * Realiza la petición al servidor.
     *
     * @throws RetrofitError Error que contiene información de la petición.
     */
    @Override
    public void doRequest() throws RetrofitError {

        // The cache file is built from both the id and the preview size, so each size of the same
        // document has its own file.
        File imageFile = FileUtils.getInternalCachePreviewFile(context, mDocumentId, mPreviewSize);
        Uri imageUri = Uri.fromFile(imageFile);

        // On a cache hit the network call is skipped and the existing file's Uri is used as the
        // result.
        if (!imageFile.exists()) {

            Response response = client.getDocumentThumbnail(mDocumentId, true, mPreviewSize);
            if (response != null) {
                TypedInput typedInput = response.getBody();
                if (typedInput != null) {
                    try {
                        InputStream inputStream = typedInput.in();
                        // The decoded bitmap is written to the same file checked above, so a later
                        // request for this id and size can find it in the cache.
                        mThumbnailUri = FileUtils.writeBitmapToFile(BitmapFactory.decodeStream(inputStream), -1, imageFile);
                    } catch (OutOfMemoryError | IOException e) {
                        // OutOfMemoryError from decoding and IOException from the stream are only
                        // logged; mThumbnailUri stays null, and onSuccess turns that into a
                        // failure event.
                        PdnLog.e(LOG_TAG, e.getMessage(), e);
                    }
                }
            }

        } else {
            mThumbnailUri = imageUri;
        }
    }

    /**
     * Postea el evento {@link SuccessEvent} al manager de eventos.
     */
    @Override
    public void onSuccess() {
        // When no Uri was obtained, a failure event is posted instead.
        if (mThumbnailUri != null) {
            PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mThumbnailUri, mDocumentId));
        } else {
            // The error is built with a null url and a wrapped IOException, so listeners receive
            // it without any HTTP response.
            onFailure(RetrofitError.unexpectedError(null, new IOException("No thumbnail obtained for document " + mDocumentId)));
        }
    }

    /**
     * Postea el evento {@link FailureEvent} al manager de eventos.
     *
     * @param error Indica que información se ha recibido o no en la petición
     */
    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error, mDocumentId));
    }

    /**
     * Only checks the cache: returns the file's Uri when the file for this id and size exists,
     * otherwise null, and never contacts the server.
     */
    public static Uri getCachedPreviewUri(Context context, String id, DocumentPreviewView.PreviewSize previewSize) {
        File imageFile = FileUtils.getInternalCachePreviewFile(context, id, previewSize);
        Uri imageUri = Uri.fromFile(imageFile);
        if (!imageFile.exists()) {
            imageUri = null;
        }
        return imageUri;
    }

    /**
     * Evento de respuesta {@link #onSuccess()} .
     */
    public static class SuccessEvent extends AbstractEvent {

        private final Uri mThumbnailDocumentUri;
        private final String mDocumentId;

        public SuccessEvent(int requestCounter, Uri thumbnailDocumentUri, String documentId) {
            super(requestCounter);
            mThumbnailDocumentUri = thumbnailDocumentUri;
            mDocumentId = documentId;
        }

        public Uri getThumbnailDocumentUri() {
            return mThumbnailDocumentUri;
        }

        public String getDocumentId() {
            return mDocumentId;
        }
    }

    /**
     * Evento de respuesta {@link #onFailure(RetrofitError)} .
     */
    public static class FailureEvent extends AbstractRequest.FailureEvent {

        private final String mDocumentId;

        public FailureEvent(int requestCounter, RetrofitError error, String documentId) {
            super(requestCounter, error);
            mDocumentId = documentId;
        }

        public String getDocumentId() {
            return mDocumentId;
        }

        public boolean isNotFound() {
            // Needs both a 404 code and a parsed webservice error whose errorCode equals
            // DOCUMENT_NOT_FOUND; a 404 with no error body returns false.
            return this.getErrorCode() == 404 && this.getWebserviceError() != null && this.getWebserviceError().errorCode.equals(DOCUMENT_NOT_FOUND);
        }
    }
}
