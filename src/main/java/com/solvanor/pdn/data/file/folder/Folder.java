/*
 * Folder node in a tree: each folder holds its child folders, is parsed from JSON by Gson and is
 * passed between Android components as a Parcelable. Equality and hashing use the id while
 * ignoring case, but getFolder and isRootFolder compare ids exactly. Writing to and reading from a
 * Parcel must handle fields in the same order.
 */
package com.solvanor.pdn.data.file.folder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.data.file.AbstractFile;
import com.solvanor.pdn.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Folder extends AbstractFile implements Parcelable {

    public static final String ROOT_FOLDER_ID = "";
    /**
     * Shared static instance standing for the root; isRootFolder returns true on it.
     */
    public static final Folder ROOT_FOLDER = new Folder(ROOT_FOLDER_ID);

    @SerializedName("folders")
    public List<Folder> folders;

    @SerializedName("favorite")
    public String favorite;

    @SerializedName("created_at")
    public Date createdAt;

    @SerializedName("updated_at")
    public Date updatedAt;

    /**
     * Hashes the id ignoring case, consistent with equals().
     */
    @Override
    public int hashCode() {
        return StringUtils.hashCodeIgnoreCase(id);
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if (this == o) {
            equal = true;
        } else if (o != null && getClass() == o.getClass()) {
            Folder that = (Folder) o;
            equal = id.equalsIgnoreCase(that.id);
        }
        return equal;
    }

    public boolean isRootFolder() {
        return id.equals(ROOT_FOLDER_ID);
    }

    /**
     * Depth-first search that checks each folder before its subfolders and stops at the first
     * exact, case-sensitive id match, returning null if none matches. For [A(sub B, C), D],
     * searching for C: A fails, recursion into [B, C] finds C, and the loop ends without visiting
     * D.
     */
    public static Folder getFolder(List<Folder> folderList, String folderIdToSearch) {
        Folder folderFounded = null;
        for (int past = 0; past < folderList.size() && folderFounded == null; past++) {
            Folder folder = folderList.get(past);
            if (!folder.id.equals(folderIdToSearch)) {
                List<Folder> subFolders = folder.folders;
                folderFounded = subFolders != null ? getFolder(subFolders, folderIdToSearch) : null;
            } else {
                folderFounded = folder;
            }
        }
        return folderFounded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(folders);
        dest.writeString(this.favorite);
        // A null date is written as -1, and the reading constructor maps -1 back to null.
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
        dest.writeLong(this.updatedAt != null ? this.updatedAt.getTime() : -1);
    }

    public Folder() {
        super(0);
    }

    public Folder(String id) {
        super(0);
        this.id = id;
    }

    private Folder(Parcel in) {
        super(in);
        // The list is created before reading, so a parceled folder always has a non-null folders
        // list.
        this.folders = new ArrayList<Folder>();
        in.readTypedList(this.folders, CREATOR);
        this.favorite = in.readString();
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        long tmpUpdatedAt = in.readLong();
        this.updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
    }

    public static final Parcelable.Creator<Folder> CREATOR = new Parcelable.Creator<Folder>() {
        @Override
        public Folder createFromParcel(Parcel source) {
            return new Folder(source);
        }

        @Override
        public Folder[] newArray(int size) {
            return new Folder[size];
        }
    };
}
