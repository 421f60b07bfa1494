/*
 * Deletes a file selection on the server and reports only whether the call succeeded. doRequest
 * sends the MultiFile selection unchanged. onSuccess then posts an empty SuccessEvent, and
 * onFailure posts a FailureEvent with the RetrofitError.
 */
package com.solvanor.pdn.network.request.impl.file.multifile;

import com.solvanor.pdn.data.file.FileSelection;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class DeleteMultiFileRequest extends AbstractRequest {

    private final FileSelection.MultiFile multiFile;

    public DeleteMultiFileRequest(FileSelection.MultiFile multiFile) {
        this.multiFile = multiFile;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // Any return value of the client call is not kept; success means only that no
        // RetrofitError was thrown.
        client.deleteMultiFile(multiFile);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter,error));
    }

    /**
     * Carries nothing but the request counter, so listeners must refresh on their own to see the
     * new state.
     */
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
