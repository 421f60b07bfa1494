/*
 * Restores a file selection from the trash on the server. doRequest sends the MultiFile selection
 * and keeps the MultiFileResponse in a field. onSuccess posts a SuccessEvent that carries only the
 * request counter, and onFailure posts a FailureEvent with the RetrofitError.
 */
package com.solvanor.pdn.network.request.impl.file.multifile;

import com.solvanor.pdn.data.file.FileSelection;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class RestoreMultiFileRequest extends AbstractRequest {

    private final FileSelection.MultiFile multiFile;
    private FileSelection.MultiFileResponse multiFileResponse;

    public RestoreMultiFileRequest(FileSelection.MultiFile multiFile) {
        this.multiFile = multiFile;
    }

    @Override
    public void doRequest() throws RetrofitError {
       // Success means only that no RetrofitError was thrown; the returned response is stored
       // here.
       multiFileResponse = client.restoreMultiFile(multiFile);
    }

    @Override
    public void onSuccess() {
        // The event carries no response, so listeners learn only that the restore went through.
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter,error));
    }

    public static class SuccessEvent extends AbstractEvent {

        public SuccessEvent(int requestCounter) {
            super(requestCounter);
        }
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {

        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        }
    }
}
