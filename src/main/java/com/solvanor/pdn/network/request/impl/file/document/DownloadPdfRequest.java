package com.solvanor.pdn.network.request.impl.file.document;

import android.content.Context;
import android.net.Uri;

import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.utils.file.FileUtils;

import hugo.weaving.DebugLog;

import java.io.File;

import retrofit.RetrofitError;

/**
 * Downloads a PDF from an authenticated URL into a temporary file and reports its location.
 */
public class DownloadPdfRequest extends AbstractRequest {

    private final String mPdfUrl;
    private final File mOutputFile;
    private String mInternalTempPath;

    @DebugLog
    public DownloadPdfRequest(Context context, String pdfUrl) {
        super();
        this.mPdfUrl = pdfUrl;
        // The target file is resolved here, so the context is not kept for doRequest.
        this.mOutputFile = FileUtils.getExternalTempPdfFile(context);
    }

    /**
     * Evento de respuesta {@link #onSuccess()} .
     */
    public static class SuccessEvent extends AbstractEvent {

        private final String mInternalTempPath;

        public SuccessEvent(int requestCounter, String internalTempPath) {
            super(requestCounter);
            this.mInternalTempPath = internalTempPath;
        }

        /**
         * Builds a file Uri from the stored path, which must be non-null.
         */
        public Uri getFileUri() {
            return Uri.fromFile(new File(mInternalTempPath));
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
        // The event reports the path returned by the copy, not mOutputFile itself.
        mInternalTempPath = FileUtils.copyAuthenticatedUrlFileToTemp(mPdfUrl, mOutputFile);
    }

    /**
     * Postea el evento {@link SuccessEvent} al manager de eventos.
     */
    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mInternalTempPath));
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
