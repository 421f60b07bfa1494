/*
 * Keeps the assets a user has selected, toggled through select and parcelled as a typed list of
 * Asset.
 */
package com.solvanor.pdn.data.procedure;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AssetSelection implements Parcelable {

    private List<Asset> assetList;

    public AssetSelection() {
        assetList = new ArrayList<>();
    }
    /**
     * contains relies on equals, which Asset does not override, so only the same instance counts
     * as selected.
     */
    public boolean isSelected(Asset asset) {
        return assetList.contains(asset);
    }

    /**
     * wasSelected is the state before the toggle. false adds the asset and true removes its first
     * occurrence, so adding twice leaves a duplicate.
     */
    public void select(Asset asset, boolean wasSelected) {
        if (!wasSelected) {
            assetList.add(asset);
        } else {
            assetList.remove(asset);
        }
    }

    public void clear() {
        assetList.clear();
    }

    /**
     * Returns the internal list itself, so changes made by callers affect this selection.
     */
    public  List<Asset> getAssetList() {
        return assetList;
    }

    public static final Creator<AssetSelection> CREATOR = new Creator<AssetSelection>() {
        @Override
        public AssetSelection createFromParcel(Parcel source) {
            return new AssetSelection(source);
        }

        @Override
        public AssetSelection[] newArray(int size) {
            return new AssetSelection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.assetList);
    }

    private AssetSelection(Parcel in) {
        this.assetList = new ArrayList<>();
        in.readTypedList(this.assetList, Asset.CREATOR);
    }

}
