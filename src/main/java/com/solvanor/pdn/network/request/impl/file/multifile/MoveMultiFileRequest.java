/*
 * Moves a file selection on the server, either into a given folder or through the client overload
 * that takes no target. doRequest stores the MultiFileResponse returned by either call, and
 * onSuccess posts it in a SuccessEvent. onFailure posts the base AbstractRequest.FailureEvent,
 * since this class defines no FailureEvent of its own.
 */
package com.solvanor.pdn.network.request.impl.file.multifile;

import com.solvanor.pdn.data.file.FileSelection;
import com.solvanor.pdn.data.file.folder.Folder;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class MoveMultiFileRequest extends AbstractRequest {

    private final FileSelection.MultiFile mMultiFile;
    private final Folder mFolderTo;

    private FileSelection.MultiFileResponse mResponse;

    public MoveMultiFileRequest(FileSelection.MultiFile multiFile, Folder folderTo) {
        mMultiFile = multiFile;
        mFolderTo = folderTo;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // A null target folder selects the client overload without a folder id; the id is read
        // only when the folder is non-null.
        if (mFolderTo != null){
            mResponse = client.moveMultiFile(mMultiFile,mFolderTo.id);
        }else {
            mResponse = client.moveMultiFile(mMultiFile);
        }
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter,mResponse));
    }

    @Override
    public void onFailure(RetrofitError error) {
        // Listeners for failures of this request must subscribe to AbstractRequest.FailureEvent
        // itself, because no subclass is posted.
        PdnEventManager.getInstance().postEvent(new AbstractRequest.FailureEvent(counter,error));
    }

    /**
     * The response comes straight from whichever move call ran in doRequest.
     */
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
}
