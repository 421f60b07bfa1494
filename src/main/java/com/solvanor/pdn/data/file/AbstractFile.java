package com.solvanor.pdn.data.file;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.file.folder.Folder;

/**
 * Base class of the elements returned by the pdn server.
 * See {@link Document} and {@link com.solvanor.pdn.data.file.folder.Folder} to get basic data about an element.
 */
public abstract class AbstractFile implements Parcelable {

    /**
     * Type tags are also written into the parcel, so their values must stay stable across both
     * ends.
     */
    public static final int TYPE_FOLDER = 0;
    public static final int TYPE_DOCUMENT = 1;
    /**
     * Set once by the subclass constructor or read from a parcel; it decides which of getFolder
     * and getDocument succeeds.
     */
    protected int mType;

    /**
     * The name of the element
     */
    @SerializedName("name")
    public String name;

    /**
     * The id of the element.
     */
    @SerializedName("id")
    public String id;

    public AbstractFile(int type){
        mType = type;
    }

    public boolean isFolder(){
        return mType == TYPE_FOLDER;
    }

    public boolean isDocument(){
        return mType == TYPE_DOCUMENT;
    }

    /**
     * Throws IllegalStateException unless isFolder() is true, so check first.
     */
    public Folder getFolder(){
        if (!isFolder()) throw new IllegalStateException("Is not a folder call isFolder method before");
        return (Folder) this;
    }

    /**
     * Throws IllegalStateException unless isDocument() is true, so check first.
     */
    public Document getDocument(){
        if (!isDocument()) throw new IllegalStateException("Is not a document call isDocument method before");
        return (Document)this;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is name, id, type and must match the read order in the Parcel constructor.
        dest.writeString(this.name);
        dest.writeString(this.id);
        dest.writeInt(this.mType);
    }

    /**
     * Reads in the same order writeToParcel writes; reordering either side corrupts every field.
     */
    protected AbstractFile(Parcel in) {
        this.name = in.readString();
        this.id = in.readString();
        this.mType = in.readInt();
    }
}
