/*
 * Sets the inbox folder of a membership by sending both ids through the client. The SuccessEvent
 * carries back the same Folder the caller supplied, not anything read from the response, so
 * listeners learn which folder was assigned.
 */
package com.solvanor.pdn.network.request.impl.membership;

import com.solvanor.pdn.data.file.folder.Folder;
import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class PutMembershipInboxFolderRequest extends AbstractRequest {

    private final Membership membership;
    private final Folder folder;

    public PutMembershipInboxFolderRequest(Membership membership, Folder folder) {
        this.membership = membership;
        this.folder = folder;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // Both arguments are dereferenced only here, so a null membership or folder fails when the
        // request runs, not at construction; any return value of the call is not used.
        this.client.putMembershipInboxFolder(this.membership.id, this.folder.id);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, this.folder));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    public static class SuccessEvent extends AbstractEvent {

        private final Folder mFolder;

        public SuccessEvent(int counter, Folder f) {
            super(counter);
            mFolder = f;
        }

        public Folder getFolder() {
            return mFolder;
        }
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {
        public FailureEvent(int counter, RetrofitError error) {
            super(counter, error);
        }
    }
}
