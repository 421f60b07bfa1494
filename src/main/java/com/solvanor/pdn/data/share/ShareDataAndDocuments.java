/*
 * Pairs one share's data with the documents it contains, as read by Gson from "share_data" and
 * "documents". It can be written into an Android Parcel and read back, with the share data written
 * first and then the typed document list.
 */
package com.solvanor.pdn.data.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.data.file.document.Document;

import java.util.ArrayList;
import java.util.List;

public class ShareDataAndDocuments implements Parcelable {

    @SerializedName("share_data")
    public ShareData shareData;

    @SerializedName("documents")
    public List<Document> shareDocuments;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.shareData, 0);
        dest.writeTypedList(this.shareDocuments);
    }

    public ShareDataAndDocuments() {
    }

    /**
     * Always creates a fresh list before filling it, so shareDocuments is never null after a
     * parcel round trip; a null list on the sending side arrives as an empty one.
     */
    private ShareDataAndDocuments(Parcel in) {
        this.shareData = in.readParcelable(ShareData.class.getClassLoader());
        this.shareDocuments = new ArrayList<Document>();
        in.readTypedList(this.shareDocuments, Document.CREATOR);
    }

    public static final Parcelable.Creator<ShareDataAndDocuments> CREATOR = new Parcelable.Creator<ShareDataAndDocuments>() {
        public ShareDataAndDocuments createFromParcel(Parcel source) {
            return new ShareDataAndDocuments(source);
        }

        public ShareDataAndDocuments[] newArray(int size) {
            return new ShareDataAndDocuments[size];
        }
    };
}
