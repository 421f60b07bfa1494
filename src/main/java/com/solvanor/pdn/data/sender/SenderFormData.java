/*
 * Gson model of the text shown on a sender's form: a presentation, two field labels, extra info
 * and a security note, plus the pid of the sender it belongs to. It can be written into an Android
 * Parcel and read back. Write and read use the same field order, with sender_pid placed first even
 * though it is declared last.
 */
package com.solvanor.pdn.data.sender;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SenderFormData implements Parcelable {

    @SerializedName("presentation")
    public String presentation;

    @SerializedName("field1_label")
    public String field1Label;

    @SerializedName("field2_label")
    public String field2Label;

    @SerializedName("more_info")
    public String moreInfo;

    @SerializedName("security_plus")
    public String securityPlus;

    /**
     * Has no SerializedName, so Gson matches it to the JSON key "sender_pid", which is the field
     * name as written.
     */
    public String sender_pid;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sender_pid);
        dest.writeString(this.presentation);
        dest.writeString(this.field1Label);
        dest.writeString(this.field2Label);
        dest.writeString(this.moreInfo);
        dest.writeString(this.securityPlus);
    }

    public SenderFormData() {
    }

    /**
     * Reads the strings back in the same order writeToParcel wrote them.
     */
    protected SenderFormData(Parcel in) {
        this.sender_pid = in.readString();
        this.presentation = in.readString();
        this.field1Label = in.readString();
        this.field2Label = in.readString();
        this.moreInfo = in.readString();
        this.securityPlus = in.readString();
    }

    public static final Parcelable.Creator<SenderFormData> CREATOR = new Parcelable.Creator<SenderFormData>() {
        @Override
        public SenderFormData createFromParcel(Parcel source) {
            return new SenderFormData(source);
        }

        @Override
        public SenderFormData[] newArray(int size) {
            return new SenderFormData[size];
        }
    };
}
