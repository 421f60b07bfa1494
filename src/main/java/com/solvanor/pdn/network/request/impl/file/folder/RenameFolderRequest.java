/*
 * Renames an existing folder on the server and reports the folder the server returns. doRequest
 * sends the id of the given folder and the new name. onSuccess posts that returned folder in a
 * SuccessEvent, and onFailure posts a FailureEvent, both tagged with the request counter.
 */
package com.solvanor.pdn.network.request.impl.file.folder;

import com.solvanor.pdn.data.file.folder.Folder;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class RenameFolderRequest extends AbstractRequest {

    private final String mNewName;
    /**
     * Only its id is read; it must be non-null before doRequest runs, since its id is dereferenced
     * there.
     */
    private final Folder mFolderIn;

    /**
     * Set from the server reply rather than by mutating mFolderIn, so the caller's object keeps
     * its old name.
     */
    private Folder mFolderOut;

    public RenameFolderRequest(String name, Folder folderIn) {
        mNewName = name;
        mFolderIn = folderIn;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // The folder id and the new name are passed as separate arguments rather than as a body
        // object.
        mFolderOut = client.renameFolder(mFolderIn.id, mNewName);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mFolderOut));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter,error));
    }

    /**
     * Listeners should take the renamed folder from getFolder instead of the instance they passed
     * in.
     */
    public static class SuccessEvent extends AbstractEvent {
        private final Folder folder;

        public SuccessEvent(int requestCounter, Folder folder) {
            super(requestCounter);
            this.folder = folder;
        }

        public Folder getFolder() {
            return folder;
        }
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {

        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        }
    }
}
