/*
 * Groups a document list and a folder list; isEmpty treats a null list like an empty one, so it
 * returns true when both are null or empty.
 */
package com.solvanor.pdn.data.file;

import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.file.folder.Folder;

import java.util.List;

public class Files {

    public List<Document> mDocumentList;
    public List<Folder> mFolderList;


    public boolean isEmpty(){
        return (mFolderList == null || mFolderList.isEmpty())
                && (mDocumentList == null || mDocumentList.isEmpty());
    }
}
