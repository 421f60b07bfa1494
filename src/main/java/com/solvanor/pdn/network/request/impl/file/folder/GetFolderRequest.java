/*
 * Looks up one folder by id by downloading the whole safe-folder list and searching it with
 * Folder.getFolder. doRequest stores the match, and onSuccess posts it in a SuccessEvent tagged
 * with the request counter. onFailure posts a FailureEvent wrapping the RetrofitError.
 */
package com.solvanor.pdn.network.request.impl.file.folder;

import com.solvanor.pdn.data.file.folder.Folder;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import java.util.List;

import retrofit.RetrofitError;

public class GetFolderRequest extends AbstractRequest {

    private final String mFolderId;

    private Folder mFolder;

    public GetFolderRequest(String folderId) {
        mFolderId = folderId;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // There is no single-folder call here; the full list is fetched on every request.
        List<Folder> folderList = client.getSafeFolders().list;
        // Whatever Folder.getFolder returns for this id is stored as is and passed through
        // SuccessEvent.getFolder unchanged.
        mFolder = Folder.getFolder(folderList, mFolderId);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter,mFolder));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    public static class SuccessEvent extends AbstractEvent {
        private final Folder mFolder;

        public SuccessEvent(int requestCounter, Folder folder) {
            super(requestCounter);
            this.mFolder = folder;
        }

        public Folder getFolder() {
            return mFolder;
        }
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {

        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        }
    }
}
