/*
 * Creates a folder on the server through the shared client and reports the outcome as an event.
 * doRequest picks the request body by whether a parent id was given and stores the Folder the
 * client returns. onSuccess then posts a SuccessEvent carrying that folder, and onFailure posts a
 * FailureEvent with the RetrofitError. Both events carry the inherited counter of this request.
 */
package com.solvanor.pdn.network.request.impl.file.folder;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.data.file.folder.Folder;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class AddFolderRequest extends AbstractRequest {

    private final String mName;
    /**
     * Stays null when the one-argument constructor is used, which sends doRequest down the
     * top-level path.
     */
    private String mParentId;

    private Folder mFolder;

    public AddFolderRequest(String name) {
        mName = name;
    }

    public AddFolderRequest(String name, String parentId) {
        mName = name;
        mParentId = parentId;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // A non-null parent id selects addFolderWithParent with the richer body; otherwise only
        // the name is sent.
        if (mParentId != null){
            mFolder = client.addFolderWithParent(new NewFolderWithParent(mName, mParentId));
        }else {
            mFolder = client.addFolder(new NewFolder(mName));
        }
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

    /**
     * Gson body: the field is serialized under the JSON key "name".
     */
    public static class NewFolder {

        @SerializedName("name")
        public final String name;

        public NewFolder(String name) {
            this.name = name;
        }
    }

    /**
     * Adds "parent_id" and "favorite" to the inherited "name", so the parent call sends three
     * keys.
     */
    public static class NewFolderWithParent extends NewFolder {

        @SerializedName("parent_id")
        public final String parentId;

        @SerializedName("favorite")
        public final boolean favorite;

        public NewFolderWithParent(String name, String parentId) {
            super(name);
            this.parentId = parentId;
            // Hard-coded: every folder created under a parent is sent with favorite set to true.
            this.favorite = true;
        }
    }
}
