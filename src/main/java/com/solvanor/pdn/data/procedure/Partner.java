/*
 * Holds a partner's name and logo url, filled by Gson from the name and logo_url keys and passed
 * between Android components as a Parcelable.
 */
package com.solvanor.pdn.data.procedure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Partner organisation behind a specific procedure or a partner document asset.
 */
public class Partner implements Parcelable {

    @SerializedName("name")
    public String name;

    @SerializedName("logo_url")
    public String logoUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name first, then logo url: the parcel constructor reads them in this order, so changing
        // one side alone swaps the two fields.
        dest.writeString(this.name);
        dest.writeString(this.logoUrl);
    }

    public Partner() {
    }

    private Partner(Parcel in) {
        this.name = in.readString();
        this.logoUrl = in.readString();
    }

    public static final Parcelable.Creator<Partner> CREATOR = new Parcelable.Creator<Partner>() {
        public Partner createFromParcel(Parcel source) {
            return new Partner(source);
        }

        public Partner[] newArray(int size) {
            return new Partner[size];
        }
    };
}
