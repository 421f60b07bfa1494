/*
 * Produces a list of folders for display, taken from the trash, from a folder already in memory,
 * or from the safe-folder tree. In search mode it also records the path to the target folder.
 * doRequest fills mFolderList and, when searching, mRootFolder and mStackFolder. onSuccess posts
 * all three in one SuccessEvent, and onFailure posts a FailureEvent.
 */
package com.solvanor.pdn.network.request.impl.file.folder;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.solvanor.pdn.data.file.folder.Folder;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class GetFoldersRequest extends AbstractRequest {

    /**
     * Only TRASH changes the branch taken in doRequest; FOLDER and FOLDER_TO_SEARCH both fall
     * through to the folder or safe-folder paths.
     */
    private final Type mType;

    private List<Folder> mFolderList;

    private Folder mFolder;
    /**
     * Created only by the search constructor, so it stays null when the other constructor is used,
     * and the event's stack is then null.
     */
    private List<Folder> mStackFolder;

    private String mFolderIdToSearch;
    private Folder mRootFolder;

    public GetFoldersRequest(Type type, @Nullable Folder folder) {
        mType = type;
        mFolder = folder;
    }

    /**
     * mFolder stays null here, so doRequest always reaches the safe-folder fetch and the id
     * search.
     */
    public GetFoldersRequest(String folderIdToSearch) {
        mType = Type.FOLDER_TO_SEARCH;
        mFolderIdToSearch = folderIdToSearch;
        mStackFolder = new ArrayList<>();


    }

    @Override
    public void doRequest() throws RetrofitError {

        // The trash branch ignores mFolder and the search id entirely.
        if (mType == Type.TRASH) {
            mFolderList = client.getTrashFolders().list;
        } else {
            // A folder passed in returns its children with no network call.
            if (mFolder != null) {
                mFolderList = mFolder.folders;
            } else {
                mFolderList = client.getSafeFolders().list;
                // Only the search constructor sets this id, so the first constructor with a null
                // folder returns just the top-level safe folders.
                if (!TextUtils.isEmpty(mFolderIdToSearch)){
                    mRootFolder = getFolder(mFolderList, mFolderIdToSearch);
                    if (mRootFolder !=null) {
                        // Ancestors are inserted at the front nearest first, then the root goes in
                        // front: A > B > target gives [ROOT_FOLDER, A, B]. An unknown id keeps the top-level
                        // list, a null root and an empty stack.
                        mStackFolder.add(0,Folder.ROOT_FOLDER);
                        // Shows the children of the found folder; mRootFolder holds the target
                        // folder itself, not the top of the tree.
                        mFolderList = mRootFolder.folders;
                    }

                }
            }
        }
    }

    @Override
    public void onSuccess() {
        // mRootFolder and mStackFolder are null unless a search ran; mRootFolder is also null when
        // the id was not found.
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mFolderList, mStackFolder, mRootFolder));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    /**
     * Depth-first; stops at the first matching id and inserts each ancestor at the front only after
     * its subtree returns a match.
     */
    private Folder getFolder(List<Folder> folderList, String idFolderToSearch) {
        // The second loop condition stops scanning siblings as soon as a match comes back from any
        // depth.
        Folder folderFounded = null;
        for (int i = 0; i < folderList.size() && folderFounded == null; ++i) {
            Folder folder = folderList.get(i);
            if (!folder.id.equals(idFolderToSearch)) {
                List<Folder> list = folder.folders;
                // A folder with null children is treated as a leaf with no match.
                folderFounded = list != null ? getFolder(list, idFolderToSearch) : null;
                if (folderFounded != null) {
                    // Because of this step, a target found at top level adds no ancestors, so the
                    // stack ends up as just [ROOT_FOLDER].
                    mStackFolder.add(0, folder);
                }
            } else {
                folderFounded = folder;
            }
        }
        return folderFounded;
    }


    public static class SuccessEvent extends AbstractEvent {
        private final List<Folder> mFolderList;
        private final List<Folder> mStackFolder;
        private final Folder mFolder;

        public SuccessEvent(int requestCounter, List<Folder> folderList, List<Folder> stackFolder, Folder folder) {
            super(requestCounter);
            this.mFolderList = folderList;
            this.mStackFolder = stackFolder;
            this.mFolder = folder;
        }
        
        public List<Folder> getFolderList() {
            // A null list becomes a fresh empty list, so callers can iterate it without a null
            // check.
            return mFolderList != null ? mFolderList : new ArrayList<Folder>();
        }

        public Folder getRootFolder() {
            return mFolder;
        }

        public List<Folder> getStackFolder() {
            // May be null; see the constructors.
            return mStackFolder;
        }
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {

        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        }
    }

    public enum Type {
        FOLDER,
        TRASH,
        FOLDER_TO_SEARCH
    }
}
