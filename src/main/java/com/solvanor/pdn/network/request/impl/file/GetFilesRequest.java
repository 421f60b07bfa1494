package com.solvanor.pdn.network.request.impl.file;

import android.text.TextUtils;

import com.solvanor.pdn.data.file.Files;
import com.solvanor.pdn.data.file.document.Documents;
import com.solvanor.pdn.data.file.folder.Folder;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.network.request.impl.file.document.SearchDocumentsRequest;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Recupera los archivos de un folder dado de los que es propietario el usuario tanto de los de la caja fuerte como
 * de los del inbox.
 */
public class GetFilesRequest extends AbstractRequest {

    private Folder mFolder;
    private SuccessEvent mSuccessEvent;
    private String mFolderIdToSearch;
    private boolean mShowDocuments = true;

    /**
     * folderIdToSearch may be null or empty to list the top-level safe folders. showDocuments
     * false skips the document search entirely.
     */
    public GetFilesRequest(String folderIdToSearch, boolean showDocuments) {
        this.mFolderIdToSearch = folderIdToSearch;
        this.mShowDocuments = showDocuments;
    }

    /**
     * Evento de respuesta {@link #onSuccess()} .
     */
    public static class SuccessEvent extends AbstractEvent {

        public final List<Folder> mFolderStack = new ArrayList<>();

        public Folder mRootFolder;
        public Files mFiles = new Files();

        public SuccessEvent(int requestCounter) {
            super(requestCounter);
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

        // The event is rebuilt on every run and must exist before getFolder, which appends to its
        // folder stack.
        mSuccessEvent = new SuccessEvent(counter);

        // Safe folders
        mSuccessEvent.mFiles.mFolderList = client.getSafeFolders().list;

        // If the id is not found, mRootFolder stays null, the stack stays empty and the top-level
        // folder list is kept.
        if (!TextUtils.isEmpty(mFolderIdToSearch)) {
            mSuccessEvent.mRootFolder = getFolder(mSuccessEvent.mFiles.mFolderList, mFolderIdToSearch);
            if (mSuccessEvent.mRootFolder != null) {
                // Ancestors are inserted at the front innermost first and ROOT_FOLDER goes in front. For ROOT >
                // A > B > target the stack ends as [ROOT_FOLDER, A, B].
                mSuccessEvent.mFolderStack.add(0, Folder.ROOT_FOLDER);
                mSuccessEvent.mFiles.mFolderList = mSuccessEvent.mRootFolder.folders;
            }
        }

        // Document List
        if (mShowDocuments) {
            SearchDocumentsRequest.Folder folder = new SearchDocumentsRequest.Folder();
            // The folder id is sent exactly as given, even when null or empty.
            folder.folderId = mFolderIdToSearch;
            Documents documents = client.searchDocuments(folder);
            mSuccessEvent.mFiles.mDocumentList = documents.list;

        }
    }

    /**
     * Postea el evento {@link SuccessEvent} al manager de eventos.
     */
    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(mSuccessEvent);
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

    /**
     * Depth-first search that stops at the first match. Every folder on the path above the match
     * is inserted at the front of mFolderStack as the recursion unwinds.
     */
    private Folder getFolder(List<Folder> folderList, String folderIdToSearch) {
        Folder folderFounded = null;
        int i = 0;
        while (i < folderList.size() && folderFounded == null) {
            Folder folder = folderList.get(i);
            if (!folder.id.equals(folderIdToSearch)) {
                List<Folder> subFolders = folder.folders;
                folderFounded = subFolders != null ? getFolder(subFolders, folderIdToSearch) : null;
                if (folderFounded != null) {
                    mSuccessEvent.mFolderStack.add(0, folder);
                }
            } else {
                folderFounded = folder;
            }
            i++;
        }
        return folderFounded;
    }
}
