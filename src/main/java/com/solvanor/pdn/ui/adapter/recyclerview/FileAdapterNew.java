/*
 * Presents folders and documents in one RecyclerView list, with all folders ahead of all
 * documents. Two separate lists hold the data, and getItemViewType maps each position onto one of
 * them; getItem, isFolder, isDocument, onCreateViewHolder and onBindViewHolder all rely on that
 * mapping. updateDataAndNotify replaces both lists, keeps only the documents whose location
 * matches trash mode, re-sorts in the current mode and redraws. A FileSelection records picked
 * folders and documents: toggleSelection updates it and animates the tapped row, and each bind
 * passes its state to the holder.
 */
package com.solvanor.pdn.ui.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.AbstractFile;
import com.solvanor.pdn.data.file.FileSelection;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.file.folder.Folder;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.adapter.ISimpleAdapterSelections;
import com.solvanor.pdn.ui.holders.AbstractViewHolder;
import com.solvanor.pdn.ui.holders.file.DocumentViewHolder;
import com.solvanor.pdn.ui.holders.file.FolderViewHolder;
import com.solvanor.pdn.utils.AnimUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Single adapter used to join folders and documents.
 */
public class FileAdapterNew extends AbstractAdapter<AbstractFile, AbstractViewHolder>
        implements ISimpleAdapterSelections<AbstractFile, FileSelection> {

    /**
     * Starts as DATE; the public sortList only re-sorts when it is given a different mode.
     */
    private SORT_MODE mSortMode;
    private final List<Folder> mFolders;
    private final List<Document> mDocuments;

    private FileSelection mSelection;

    /**
     * Read only while filtering during updateDataAndNotify, so it must be set before data is
     * loaded; false, the default, keeps active documents.
     */
    private boolean mTrashModeEnabled;

    /**
     * getItemViewType returns -1 for a position outside both lists, and isFolder and isDocument
     * then both report false.
     */
    private static final int FOLDER_TYPE = 0;
    private static final int DOCUMENT_TYPE = 1;

    public FileAdapterNew(Context context, boolean isSplitViewDetail) {
        super(context, isSplitViewDetail);
        mSortMode = SORT_MODE.DATE;
        mFolders = new ArrayList<>();
        mDocuments = new ArrayList<>();
        mSelection = new FileSelection();
    }

    public FileAdapterNew(Context context) {
        super(context);
        mSortMode = SORT_MODE.DATE;
        mFolders = new ArrayList<>();
        mDocuments = new ArrayList<>();
        mSelection = new FileSelection();
    }

    public void addNewFolder(Folder newFolder) {
        mFolders.add(newFolder);
        // Forced so the new folder moves to its sorted place even though the mode is unchanged;
        // sortList also redraws.
        sortList(mSortMode, true);
    }

    public void updateAndNotify(boolean updateData) {
        if (updateData) {
            // With updateData true, both lists are re-sorted in the current mode before the
            // redraw.
            sortList(mSortMode, true);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true when both lists are empty after filtering: three documents all in TRASH_INBOX
     * with trash mode off give an empty list and true. A null folders or documents argument counts
     * as empty.
     */
    public boolean updateDataAndNotify(List<Folder> folders, List<Document> documents) {
        boolean isEmpty = true;
        mFolders.clear();
        mDocuments.clear();
        if (folders != null) {
            mFolders.addAll(folders);
        }
        filterDocuments(documents);
        sortList(mSortMode, true);
        notifyDataSetChanged();
        if (!mDocuments.isEmpty() || !mFolders.isEmpty()) {
            isEmpty = false;
        }
        return isEmpty;
    }

    public void clearDataAndNotify() {
        mFolders.clear();
        mDocuments.clear();
        notifyDataSetChanged();
    }

    public void sortList(SORT_MODE sortMode) {
        // Unforced, so a call with the mode already in use does nothing: calling it with TITLE
        // while TITLE is set neither sorts nor redraws.
        this.sortList(sortMode, false);
    }

    public SORT_MODE getSortMode() {
        return mSortMode;
    }

    public boolean isFolder(int position) {
        return getItemViewType(position) == FOLDER_TYPE;
    }

    public boolean isDocument(int position) {
        return getItemViewType(position) == DOCUMENT_TYPE;
    }

    /**
     * No refilter or redraw happens here; the flag acts on the next updateDataAndNotify.
     */
    public void setTrashModeEnabled(boolean trashModeEnabled) {
        mTrashModeEnabled = trashModeEnabled;
    }

    @Override
    public void toggleSelection(int position, View containerView) {
        // These defaults cover a position outside both lists: nothing changes in the selection and
        // the animation runs with false and the folder image id.
        boolean isSelected = false;
        int causingViewId = R.id.folderImageView;
        if (isFolder(position)) {
            Folder folder = (Folder) getItem(position);
            // Read before select is called, so the animation receives the pre-tap state.
            isSelected = mSelection.isSelected(folder);
            mSelection.select(folder, isSelected);
            causingViewId = R.id.folderImageView;
        } else if (isDocument(position)) {
            Document document = (Document) getItem(position);
            isSelected = mSelection.isSelected(document);
            mSelection.select(document, isSelected);
            causingViewId = R.id.documentImageView;
        }
        AnimUtils.playSelectedAnimation(containerView, isSelected, causingViewId, R.id.selectedImageView);
    }

    @Override
    public void resetSelectionAndNotify() {
        mSelection.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getSelectedCount() {
        return mSelection.getCount();
    }

    @Override
    public FileSelection getSelection() {
        return mSelection;
    }

    @Override
    public void setSelection(FileSelection fileSelection) {
        // Unlike the other selection adapters, a new selection triggers a full redraw so every
        // row's selection state matches it.
        mSelection = fileSelection;
        notifyDataSetChanged();
    }

    @Override
    public boolean isSelected(AbstractFile item) {
        boolean isSelected = false;
        // Folders are resolved through getFolder and documents by cast; an item that is neither
        // reports false.
        if (item.isFolder()) {
            isSelected = mSelection.isSelected(item.getFolder());
        } else if (item.isDocument()) {
            isSelected = mSelection.isSelected((Document) item);
        }
        return isSelected;
    }

    @Override
    public int getItemCount() {
        return mFolders.size() + mDocuments.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever the list is re-sorted or reloaded.
        return position;
    }

    @Override
    public AbstractFile getItem(int position) {
        AbstractFile abstractFile = null;
        if (isFolder(position)) {
            abstractFile = mFolders.get(position);
        } else if (isDocument(position)) {
            // Documents are indexed after the folders: with 2 folders, position 2 maps to document
            // 0 and position 4 to document 2.
            final int actualIndex = position - mFolders.size();
            abstractFile = mDocuments.get(actualIndex);
        }
        return abstractFile;
    }

    @Override
    public int getItemViewType(int position) {
        // Folders come first, then documents
        int viewType = -1;
        // With 2 folders and 3 documents, positions 0 and 1 give FOLDER_TYPE, 2 to 4 give
        // DOCUMENT_TYPE, and 5 or -1 give -1.
        if (position >= 0 && position < mFolders.size()) {
            viewType = FOLDER_TYPE;
        } else if (position >= mFolders.size() && position < mFolders.size() + mDocuments.size()) {
            viewType = DOCUMENT_TYPE;
        }
        return viewType;
    }

    @Override
    public final AbstractViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        AbstractViewHolder viewHolder;
        // Any type other than FOLDER_TYPE, -1 included, builds a document holder.
        if (viewType == FOLDER_TYPE) {
            viewHolder = FolderViewHolder.newInstance(mInflater, parent, mListener, mLongListener);
        } else {
            viewHolder = DocumentViewHolder.newInstance(mInflater, parent, mIsSplitViewDetail, mListener, mLongListener);
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(final AbstractViewHolder holder, final int position) {
        // Every non-folder position is treated as a document; the casts depend on
        // onCreateViewHolder having built the holder for the same view type.
        if (isFolder(position)) {
            Folder folder = (Folder) getItem(position);
            FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
            folderViewHolder.bind(folder);
            folderViewHolder.bindSelection(mSelection.haveSelectedElement(), mSelection.isSelected(folder), folder);
        } else {
            Document document = (Document) getItem(position);
            DocumentViewHolder documentViewHolder = (DocumentViewHolder) holder;
            documentViewHolder.bind(document);
            documentViewHolder.bindSelection(mSelection.haveSelectedElement(), mSelection.isSelected(document), document);
        }
    }

    /**
     * force re-sorts even when the mode is unchanged, which data updates need. Folders and
     * documents are sorted as separate lists, so folders stay ahead of documents in either mode.
     */
    private void sortList(SORT_MODE sortMode, boolean force) {
        if (mSortMode != sortMode || force) {
            mSortMode = sortMode;
            // DATE puts the newest createdAt first, as its comparators compare B against A; TITLE
            // sorts in ascending order.
            if (mSortMode == SORT_MODE.DATE) {
                if (!mFolders.isEmpty()) {
                    Collections.sort(mFolders, mFolderDateComparator);
                }
                if (!mDocuments.isEmpty()) {
                    Collections.sort(mDocuments, mDocumentDateComparator);
                }
            } else if (mSortMode == SORT_MODE.TITLE) {
                if (!mFolders.isEmpty()) {
                    Collections.sort(mFolders, mFolderTitleComparator);
                }
                if (!mDocuments.isEmpty()) {
                    Collections.sort(mDocuments, mDocumentTitleComparator);
                }
            }
            notifyDataSetChanged();
        }
    }

    private void filterDocuments(List<Document> documents) {
        if (documents != null) {
            List<Document> documentSafeList = new ArrayList<>();
            for (Document doc : documents) {
                // Trash mode keeps only TRASH_INBOX and TRASH_SAFE documents and the other mode
                // keeps only INBOX and SAFE; a document in any other location is dropped in both.
                if (mTrashModeEnabled) {
                    boolean isTrashDocument = (doc.location == Document.DocumentLocation.TRASH_INBOX ||
                            doc.location == Document.DocumentLocation.TRASH_SAFE);
                    if (isTrashDocument) {
                        documentSafeList.add(doc);
                    }
                } else {
                    boolean isActiveDocument = (doc.location == Document.DocumentLocation.INBOX ||
                            doc.location == Document.DocumentLocation.SAFE);
                    if (isActiveDocument) {
                        documentSafeList.add(doc);
                    }
                }
            }
            // Appends to mDocuments, which updateDataAndNotify clears beforehand.
            mDocuments.addAll(documentSafeList);
        }
    }

    public enum SORT_MODE {
        DATE,
        TITLE
    }

    // region Sort functions
    private final Comparator<Folder> mFolderDateComparator = new Comparator<Folder>() {
        @Override
        public int compare(Folder objectA, Folder objectB) {
            // B is compared with A to reverse the natural order, so later dates come first.
            return (objectB.createdAt.compareTo(objectA.createdAt));
        }
    };

    private final Comparator<Folder> mFolderTitleComparator = new Comparator<Folder>() {
        @Override
        public int compare(Folder objectA, Folder objectB) {
            return (objectA.name.compareTo(objectB.name));
        }
    };

    private final Comparator<Document> mDocumentDateComparator = new Comparator<Document>() {
        @Override
        public int compare(Document objectA, Document objectB) {
            return (objectB.createdAt.compareTo(objectA.createdAt));
        }
    };

    private final Comparator<Document> mDocumentTitleComparator = new Comparator<Document>() {
        @Override
        public int compare(Document objectA, Document objectB) {
            return (objectA.title.compareTo(objectB.title));
        }
    };
    // endregion

}
