package com.solvanor.pdn.ui.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.AbstractFile;
import com.solvanor.pdn.data.file.FileSelection;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.file.folder.Folder;
import com.solvanor.pdn.ui.adapter.ISimpleAdapterSelections;
import com.solvanor.pdn.ui.holders.file.DocumentViewHolder;
import com.solvanor.pdn.ui.holders.file.FolderViewHolder;
import com.solvanor.pdn.utils.AnimUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * an adapter to get folder and document in a list
 *
 * @see android.widget.BaseAdapter
 * @see com.solvanor.pdn.data.file.folder.Folder
 * @see com.solvanor.pdn.data.file.document.Document
 * @deprecated Please use com.solvanor.pdn.ui.adapter.recyclerview.FileAdapterNew
 */
@Deprecated
public class FileAdapter extends BaseAdapter
		implements ISimpleAdapterSelections<AbstractFile, FileSelection> {
	/**
	 * Type values must stay within 0 to VIEW_TYPE_COUNT - 1; adding a type without raising
	 * VIEW_TYPE_COUNT lets a row of one type receive the other type's view, and the holder cast
	 * from its tag fails.
	 */
	private static final int FOLDER_TYPE = 0;
	private static final int DOCUMENT_TYPE = 1;

	public static final int VIEW_TYPE_COUNT = 2;

	public enum SORT_MODE {DATE, TITLE}

	private final LayoutInflater mLayoutInflater;

	private final List<Folder> mFolders;

	private final List<Document> mDocuments;

	private FileSelection mSelection;
	private boolean mTrashModeEnabled;

	private SORT_MODE mSortMode = SORT_MODE.DATE;

	/**
	 * Date comparators reverse the operands, so newest comes first. Title comparators sort
	 * ascending. A null date, name or title throws while sorting.
	 */
	private final Comparator<Folder> mFolderDateComparator;
	private final Comparator<Folder> mFolderTitleComparator;

	private final Comparator<Document> mDocumentDateComparator;
	private final Comparator<Document> mDocumentTitleComparator;

	// :--------------------------------------------------------------------------------------------
	// Constructor
	// :--------------------------------------------------------------------------------------------

	/**
	 * create new adapter
	 *
	 * @param context context used to get layout inflater
	 */
	public FileAdapter(final Context context) {
		super();

		mLayoutInflater = LayoutInflater.from(context);
		mFolders = new ArrayList<>();
		mDocuments = new ArrayList<>();

		mSelection = new FileSelection();

		mFolderDateComparator = new Comparator<Folder>() {
			@Override
			public int compare(final Folder lhs, final Folder rhs) {
				return rhs.createdAt.compareTo(lhs.createdAt);
			}
		};
		mFolderTitleComparator = new Comparator<Folder>() {
			@Override
			public int compare(final Folder lhs, final Folder rhs) {
				return lhs.name.compareTo(rhs.name);
			}
		};

		mDocumentDateComparator = new Comparator<Document>() {
			@Override
			public int compare(final Document lhs, final Document rhs) {
				return rhs.createdAt.compareTo(lhs.createdAt);
			}
		};
		mDocumentTitleComparator = new Comparator<Document>() {
			@Override
			public int compare(final Document lhs, final Document rhs) {
				return lhs.title.compareTo(rhs.title);
			}
		};
	}

	// :--------------------------------------------------------------------------------------------
	// Module methods
	// :--------------------------------------------------------------------------------------------

	/**
	 * add a newly created folder to folder list without doing a full update
	 *
	 * @param newFolder newly created folder
	 */
	public void addNewFolder(final Folder newFolder) {
		// The forced sort places the new folder by the current mode and notifies, so no separate
		// notify is needed here.
		mFolders.add(newFolder);
		sortList(mSortMode, true);
	}

	/**
	 * update current list with passed list and notify changes
	 *
	 * @param folders   up to date list of folder
	 * @param documents up to date list of documents
	 */
	public void updateDataAndNotify(final List<Folder> folders, final List<Document> documents) {
		mFolders.clear();
		mDocuments.clear();

		// A null folder list leaves no folders; the old ones were already cleared.
		if (folders != null) {
			mFolders.addAll(folders);
		}

		// Filtering reads mTrashModeEnabled at this moment, so setTrashModeEnabled must be called
		// first; changing the mode later does not refilter the stored documents.
		filterDocuments(documents);

		sortList(mSortMode, true);

		notifyDataSetChanged();
	}

	/**
	 * clear adapter data and notify
	 */
	public void clearDataAndNotify() {
		mFolders.clear();
		mDocuments.clear();

		notifyDataSetChanged();
	}

	/**
	 * sort list with given mode
	 *
	 * @param sortMode mode to apply : TITLE or DATE
	 * @see FileAdapter.SORT_MODE
	 */
	public void sortList(final SORT_MODE sortMode) {
		sortList(sortMode, false);
	}

	/**
	 * get current sort mode
	 *
	 * @return current used sort mode
	 */
	public SORT_MODE getSortMode() {
		return mSortMode;
	}

	/**
	 * check if the item at given index is a folder
	 *
	 * @param itemIndex index of item to check
	 * @return true if the item is a folder
	 */
	public boolean isFolder(final int itemIndex) {
		return getItemViewType(itemIndex) == FOLDER_TYPE;
	}

	/**
	 * check if the item at given index is a document
	 *
	 * @param itemIndex index of item to check
	 * @return true if the item is a document
	 */
	public boolean isDocument(final int itemIndex) {
		return getItemViewType(itemIndex) == DOCUMENT_TYPE;
	}

	/**
	 * allow or not trash mode (show only Trash Inbox and Trash Safe documents)
	 *
	 * @param trashMode is trash mode enabled or not
	 */
	public void setTrashModeEnabled(final boolean trashMode) {
		mTrashModeEnabled = trashMode;
	}

	/**
	 * Pass true after items changed in place, so the current mode is reapplied before redrawing.
	 */
	public void updateAndNotify(final boolean updateSortMode) {
		if (updateSortMode) {
			sortList(mSortMode, true);
		}
		notifyDataSetChanged();
	}

	@Override
	public void toggleSelection(final int position, final View convertView) {
		// isSelected is read before select is called, and that same value drives the animation. A
		// position of neither type uses the folder image id and false.
		boolean isSelected = false;
		int imageId = R.id.folderImageView;
		if (isFolder(position)) {
			final Folder folder = (Folder) getItem(position);
			isSelected = mSelection.isSelected(folder);
			mSelection.select(folder, isSelected);
		} else if (isDocument(position)) {
			final Document document = (Document) getItem(position);
			isSelected = mSelection.isSelected(document);
			mSelection.select(document, isSelected);
			imageId = R.id.documentImageView;
		}
		AnimUtils.playSelectedAnimation(convertView, isSelected, imageId, R.id.selectedImageView);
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

	/**
	 * Returns the adapter's own selection object, not a copy.
	 */
	@Override
	public FileSelection getSelection() {
		return mSelection;
	}

	/**
	 * Keeps the passed object itself, so later changes to it show only after the next notify.
	 */
	@Override
	public void setSelection(final FileSelection selection) {
		mSelection = selection;
		notifyDataSetChanged();
	}

	@Override
	public boolean isSelected(final AbstractFile file) {
		boolean isSelected = false;
		if (file.isFolder()) {
			isSelected = mSelection.isSelected(file.getFolder());
		} else if (file.isDocument()) {
			isSelected = mSelection.isSelected(file.getDocument());
		}
		return isSelected;
	}

	// :--------------------------------------------------------------------------------------------
	// Overrides methods
	// :--------------------------------------------------------------------------------------------

	@Override
	public int getCount() {
		return mFolders.size() + mDocuments.size();
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public int getItemViewType(final int position) {
		// Folders take positions 0 to folder count - 1 and documents follow. With 3 folders and 2
		// documents, positions 3 and 4 are documents 0 and 1. Any other position gets -1, the
		// value of Adapter.IGNORE_ITEM_VIEW_TYPE, so such views are not recycled.
		return (position >= 0 && position < mFolders.size()) ? FOLDER_TYPE :
				(position >= mFolders.size() && position < mFolders.size() + mDocuments.size()) ? DOCUMENT_TYPE :
						-1;
	}

	@Override
	public AbstractFile getItem(final int position) {
		// Out-of-range positions yield null instead of throwing.
		AbstractFile file = null;
		if (isFolder(position)) {
			file = mFolders.get(position);
		} else if (isDocument(position)) {
			final int index = position - mFolders.size();
			file = mDocuments.get(index);
		}
		return file;
	}

	@Override
	public long getItemId(final int position) {
		// Ids are positions, so they change whenever the lists are re-sorted or refiltered.
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// For an out-of-range position the recycled view, possibly null, is returned unchanged.
		View retView = convertView;
		if (isFolder(position)) {
			retView = getFolderView(position, convertView, parent);
		} else if (isDocument(position)) {
			retView = getDocumentView(position, convertView, parent);
		}
		return retView;
	}

	// :--------------------------------------------------------------------------------------------
	// Private methods
	// :--------------------------------------------------------------------------------------------

	/**
	 * get folder view
	 *
	 * @param position    position of item to display
	 * @param convertView recycled view if possible
	 * @param parent      parent view group
	 * @return folder view
	 * @see com.solvanor.pdn.ui.holders.file.FolderViewHolder
	 */
	private View getFolderView(final int position, final View convertView, final ViewGroup parent) {
		final Folder folder = (Folder) getItem(position);

		final FolderViewHolder folderViewHolder;
		final View itemView;
		if (convertView == null) {
			itemView = mLayoutInflater.inflate(R.layout.item_file_folder, parent, false);
			folderViewHolder = new FolderViewHolder(itemView);
			itemView.setTag(folderViewHolder);
		} else {
			itemView = convertView;
			folderViewHolder = (FolderViewHolder) itemView.getTag();
		}
		folderViewHolder.bind(folder);
		// Every row is told whether anything at all is selected, so all rows enter selection mode
		// together.
		folderViewHolder.bindSelection(mSelection.haveSelectedElement(),
				mSelection.isSelected(folder),
				folder);
		return itemView;
	}

	/**
	 * get document view
	 *
	 * @param position    position of item to display
	 * @param convertView recycled view if possible
	 * @param parent      parent view group
	 * @return document view
	 * @see com.solvanor.pdn.ui.holders.file.DocumentViewHolder
	 */
	private View getDocumentView(final int position, final View convertView, final ViewGroup parent) {
		final Document document = (Document) getItem(position);

		final DocumentViewHolder documentViewHolder;
		final View itemView;
		if (convertView == null) {
			itemView = mLayoutInflater.inflate(R.layout.item_file_document, parent, false);
			documentViewHolder = new DocumentViewHolder(itemView);
			itemView.setTag(documentViewHolder);
		} else {
			itemView = convertView;
			documentViewHolder = (DocumentViewHolder) itemView.getTag();
		}
		documentViewHolder.bind(document);
		documentViewHolder.bindSelection(mSelection.haveSelectedElement(),
				mSelection.isSelected(document),
				document);

		return itemView;
	}

	/**
	 * sort internal lists with given mode and force update if asked to
	 *
	 * @param sortMode    mode to apply
	 * @param forceUpdate force update or not
	 */
	private void sortList(final SORT_MODE sortMode, final boolean forceUpdate) {
		// Re-sorts only when the mode changes, unless forced. A forced call with the same mode
		// re-sorts after items were added, and notifies either way.
		if (mSortMode != sortMode || forceUpdate) {
			mSortMode = sortMode;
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

	/**
	 * In trash mode only trash documents are kept, otherwise only inbox and safe ones. Any other
	 * location is dropped in both modes. A null list adds nothing, and folders are never filtered.
	 */
	private void filterDocuments(final List<Document> rawDocumentList) {
		if (rawDocumentList != null) {
			final List<Document> documentSafeList = new ArrayList<>();

			for (final Document doc : rawDocumentList) {
				if (mTrashModeEnabled) {
					final boolean isDocumentInTrash =
							((doc.location == Document.DocumentLocation.TRASH_INBOX) ||
							 (doc.location == Document.DocumentLocation.TRASH_SAFE));
					if (isDocumentInTrash) {
						documentSafeList.add(doc);
					}
				} else {
					final boolean isDocumentNotInTrash =
							((doc.location == Document.DocumentLocation.INBOX) ||
							 (doc.location == Document.DocumentLocation.SAFE));
					if (isDocumentNotInTrash) {
						documentSafeList.add(doc);
					}
				}
			}

			mDocuments.addAll(documentSafeList);
		}
	}
}
