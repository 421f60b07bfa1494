/*
 * Moves a file selection to the trash, optionally making a checking call first. doRequest stores
 * the client's MultiFileResponse. onSuccess posts it in a SuccessEvent, and onFailure posts a
 * FailureEvent that also says whether the HTTP status was 409. Callers can read that flag to offer
 * a retry with check set to false.
 */
package com.solvanor.pdn.network.request.impl.file.multifile;

import com.solvanor.pdn.data.file.FileSelection;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class MoveMultiFileToTrashRequest extends AbstractRequest {

    private final FileSelection.MultiFile mMultiFile;
    /**
     * When true, doRequest makes two calls: first with check true, then with check false.
     */
    private final boolean mCheck;

    private FileSelection.MultiFileResponse mResponse;

    public MoveMultiFileToTrashRequest(FileSelection.MultiFile multiFile, boolean check) {
        mMultiFile = multiFile;
        mCheck = check;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // If this first call throws, for example with a 409, the second call is never made and
        // onFailure receives that error.
        mResponse = client.moveMultiFileToTrash(mMultiFile, mCheck);
        if (mCheck){
            // The response from the second call overwrites the first, so the event only carries
            // the result of the call made with check false.
            mResponse = client.moveMultiFileToTrash(mMultiFile, false);
        }
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter,mResponse));
    }

    @Override
    public void onFailure(RetrofitError error) {
        // Each step of the chain is checked for null, so an error without an HTTP response, such
        // as a network failure, gives false instead of throwing.
        boolean suggestForce = error != null && error.getResponse() != null && error.getResponse().getStatus() == 409;
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter ,error, suggestForce));
    }

    public static class SuccessEvent extends AbstractEvent {
        private final FileSelection.MultiFileResponse response;

        public SuccessEvent(int requestCounter, FileSelection.MultiFileResponse mResponse) {
            super(requestCounter);
            this.response = mResponse;
        }

        public FileSelection.MultiFileResponse getResponse() {
            return response;
        }
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {
        /**
         * True only for a 409 status, as computed in onFailure.
         */
        private final boolean suggestForce;

        public FailureEvent(int requestCounter, RetrofitError error, boolean suggestForce) {
            super(requestCounter, error);
            this.suggestForce = suggestForce;
        }

        public boolean mustSuggestForce() {
            return suggestForce;
        }
    }
}
