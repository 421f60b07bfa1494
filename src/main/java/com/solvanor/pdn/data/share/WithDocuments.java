/*
 * Wraps the list of share entries, each with its documents, that Gson reads from
 * "share_data_and_documents", and carries it through an Android Parcel as a typed list.
 */
package com.solvanor.pdn.data.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WithDocuments implements Parcelable {

    @SerializedName("share_data_and_documents")
    public List<ShareDataAndDocuments> shareDataAndDocuments;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.shareDataAndDocuments);
    }

    public WithDocuments() {
    }

    /**
     * Starts from a new empty list and fills it through the CREATOR of ShareDataAndDocuments, so
     * the field is never null after the parcel is read, even when the list was null when it was
     * written.
     */
    private WithDocuments(Parcel in) {
        this.shareDataAndDocuments = new ArrayList<ShareDataAndDocuments>();
        in.readTypedList(this.shareDataAndDocuments, ShareDataAndDocuments.CREATOR);
    }

    public static final Parcelable.Creator<WithDocuments> CREATOR = new Parcelable.Creator<WithDocuments>() {
        public WithDocuments createFromParcel(Parcel source) {
            return new WithDocuments(source);
        }

        public WithDocuments[] newArray(int size) {
            return new WithDocuments[size];
        }
    };
}
