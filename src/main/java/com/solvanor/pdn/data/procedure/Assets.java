/*
 * Wraps the Gson-decoded "assets" array and finds a top-level category node in it. The code test
 * is left to Asset's category checks. It is parcelled as a typed list of Asset.
 */
package com.solvanor.pdn.data.procedure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Assets implements Parcelable {

    /**
     * Request keys used only by getCategoryAsset; each one maps to one Asset category check.
     */
    public enum CATEGORY {
        IDENTITY,
        ADDRESS,
        OTHER
    }


    @SerializedName("assets")
    public List<Asset> list;

    /**
     * list must be non-null, and null is returned when no asset matches. Example: IDENTITY over
     * [proof-of-address category, identity category] returns the second.
     */
    public Asset getCategoryAsset(CATEGORY category) {
        Asset result = null;
        int size = list.size();

        // the first asset matching the requested category wins
        for (int i = 0; result == null && i < size; i++) {
            Asset asset = list.get(i);
            if (isIdentity(category, asset)
                    || isIProofOfAddress(category, asset)
                    || isOther(category, asset)) {

                result = asset;
            }
        }
        return result;
    }

    /**
     * Each helper is true only for its own CATEGORY value, so for any request at most one of the
     * three can hold.
     */
    private boolean isIdentity(CATEGORY category, Asset asset) {
        return category == CATEGORY.IDENTITY
                && asset.isIdentityCategory();
    }

    private boolean isIProofOfAddress(CATEGORY category, Asset asset) {
        return category == CATEGORY.ADDRESS
                && asset.isIProofOfAddressCategory();
    }

    private boolean isOther(CATEGORY category, Asset asset) {
        return category == CATEGORY.OTHER
                && asset.isOtherCategory();
    }


    public Assets() {

    }

    /**
     * Creates a new list before reading, so a rebuilt Assets always has a non-null list.
     */
    private Assets(Parcel in) {
        this.list = new ArrayList<Asset>();
        in.readTypedList(this.list, com.solvanor.pdn.data.procedure.Asset.CREATOR);
    }

    public static final Creator<Assets> CREATOR = new Creator<Assets>() {
        @Override
        public Assets createFromParcel(Parcel source) {
            return new Assets(source);
        }

        @Override
        public Assets[] newArray(int size) {
            return new Assets[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
    }
}
