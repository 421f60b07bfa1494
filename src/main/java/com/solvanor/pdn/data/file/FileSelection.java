package com.solvanor.pdn.data.file;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.file.folder.Folder;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is use to store all the document or folder select by the user. This class is mainly use
 * to do action on a selection of documents or folders.
 */
public class FileSelection implements Parcelable {

    /**
     * Constructor-supplied lists are stored as given, so the caller's list is shared and is
     * changed by select and clear.
     */
    private final List<Folder> mFoldersSelected;
    private List<Document> mDocumentsSelected;


    public FileSelection() {
        mFoldersSelected = new ArrayList<>();
        mDocumentsSelected = new ArrayList<>();
    }

    /**
     * Lists are kept by reference, not copied; a null list makes the other methods throw.
     */
    public FileSelection(List<Folder> selectedFolders, List<Document> selectedDocument){
        mFoldersSelected = selectedFolders;
        mDocumentsSelected = selectedDocument;
    }

    /**
     * This method is use when you want to select or unselect a {@link Folder}.
     *
     * @param folder      the folder select/unselect.
     * @param isSelected  the current state of the selection: the folder is added when false, removed when true.
     */
    public void select(Folder folder, boolean isSelected) {

        // isSelected is the state before the toggle: false adds, true removes. Adding does not
        // check for duplicates, and removing drops only the first match by equals.
        if (!isSelected)
            mFoldersSelected.add(folder);
        else
            mFoldersSelected.remove(folder);
    }

    /**
     * This method is use when you want to select or unselect a {@link Document}.
     *
     * @param document    the document select/unselect.
     * @param isSelected  the current state of the selection: the document is added when false, removed when true.
     */
    public void select(Document document, boolean isSelected) {

        // Same toggle rule as for folders: false adds without a duplicate check, true removes the
        // first match.
        if (!isSelected)
            mDocumentsSelected.add(document);
        else
            mDocumentsSelected.remove(document);
    }


    public void clear() {

        mFoldersSelected.clear();
        mDocumentsSelected.clear();
    }

    /**
     * Only ids are sent; null entries and entries with an empty id are left out.
     */
    public MultiFile getMultiFileSelection(){

        MultiFile multiFile = new MultiFile();
        multiFile.folderIds = getFoldersIdsSelected();
        multiFile.documentIds = getDocumentsIdsSelected();

        return multiFile;
    }

    /**
     * This method is use when you want to know if the given {@link Folder} is select or unselect.
     *
     * @param folder the folder to test.
     * @return true if the given folder is already select otherwise false.
     */
    public boolean isSelected(Folder folder) {
        // Membership uses the Folder's equals.
        return mFoldersSelected.contains(folder);
    }

    /**
     * This method is use when you want to know if the given {@link Document} is select or unselect.
     *
     * @param document the document to test.
     * @return true if the given document is already select otherwise false.
     */
    public boolean isSelected(Document document) {
        // Membership uses the Document's equals.
        return mDocumentsSelected.contains(document);
    }

    public boolean haveSelectedFolder(){
        return !mFoldersSelected.isEmpty();
    }

    public boolean haveSelectedDocument(){
        return !mDocumentsSelected.isEmpty();
    }

    public boolean haveSelectedElement(){
        return haveSelectedFolder() || haveSelectedDocument();
    }

    /**
     * Return the number of selected elements.
     */
    public int getCount() {
        // Counts null entries and entries without an id too, so it can exceed the number of ids in
        // getMultiFileSelection.
        return mFoldersSelected.size() + mDocumentsSelected.size();
    }

    /**
     * Returns the live list; changes to it change the selection.
     */
    public List<Document> getDocumentsSelected(){
        return mDocumentsSelected;
    }

    /**
     * Replaces the list by reference without copying.
     */
    public void setDocumentsSelected(List<Document> documentsSelected){
        mDocumentsSelected = documentsSelected;
    }

    public List<Folder> getFoldersSelected(){
        return mFoldersSelected;
    }

    /**
     * Shallow copy: new lists, but the same Folder and Document objects.
     */
    public  FileSelection copy(){
        return new FileSelection(new ArrayList<>(mFoldersSelected),new ArrayList<>(mDocumentsSelected));
    }

    private List<String> getFoldersIdsSelected(){

        List<String> ids = new ArrayList<>();

        // Skips null entries and empty ids, so the result can be shorter than the selection.
        for (Folder f : mFoldersSelected) {
            if (f != null && !TextUtils.isEmpty(f.id))
                ids.add(f.id);
        }

        return ids;
    }

    public List<String> getDocumentsIdsSelected(){

        List<String> ids = new ArrayList<>();

        for (Document d : mDocumentsSelected) {
            if (d != null && !TextUtils.isEmpty(d.id))
                ids.add(d.id);
        }

        return ids;
    }


    public static class MultiFileResponse{
        @SerializedName("shared_documents")
        public List<Integer> sharedDocuments;

        @SerializedName("involved_documents")
        public int involvedDocuments;

        @SerializedName("unread_documents")
        public List<Integer> unreadDocuments;

        @SerializedName("certified_documents")
        public List<Integer> certifiedDocuments;

        @SerializedName("procedureDocuments")
        public List<Integer> procedureDocuments;
    }

    public static class MultiFile{

        @SerializedName("folder_ids")
        public List<String> folderIds;

        @SerializedName("document_ids")
        public List<String> documentIds;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Folders are written before documents; the Parcel constructor must read them in this
        // order.
        dest.writeTypedList(this.mFoldersSelected);
        dest.writeTypedList(this.mDocumentsSelected);
    }

    /**
     * Always rebuilds into fresh ArrayLists, so a restored selection never shares lists with the
     * one that was written.
     */
    private FileSelection(Parcel in) {
        this.mFoldersSelected = new ArrayList<Folder>();
        this.mDocumentsSelected = new ArrayList<Document>();
        in.readTypedList(this.mFoldersSelected, Folder.CREATOR);
        in.readTypedList(this.mDocumentsSelected, Document.CREATOR);
    }

    public static final Creator<FileSelection> CREATOR = new Creator<FileSelection>() {
        @Override
        public FileSelection createFromParcel(Parcel source) {
            return new FileSelection(source);
        }

        @Override
        public FileSelection[] newArray(int size) {
            return new FileSelection[size];
        }
    };
}
