/*
 * Ordered set of contextual help pages with an optional start image, built in code from resource
 * ids. It is passed between Android components as a Parcelable that writes the image id, then the
 * page list.
 */
package com.solvanor.pdn.data.help.contextual;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;

import java.util.List;

public class HelpContextualGroup implements Parcelable {

    @DrawableRes
    private int mStartImageResId;
    private List<HelpContextualPage> mContextualPageList;

    public HelpContextualGroup(List<HelpContextualPage> contextualPageList) {
        // Uses -1 as the start image id to mark that there is none.
        this(-1, contextualPageList);
    }

    public HelpContextualGroup(int startImageResId, List<HelpContextualPage> contextualPageList) {
        mStartImageResId = startImageResId;
        mContextualPageList = contextualPageList;
    }

    public int getStartImageResId() {
        return mStartImageResId;
    }

    public List<HelpContextualPage> getContextualPageList() {
        return mContextualPageList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mStartImageResId);
        dest.writeTypedList(this.mContextualPageList);
    }

    protected HelpContextualGroup(Parcel in) {
        this.mStartImageResId = in.readInt();
        // Reads in the same order writeToParcel writes: the image id first, then the pages through
        // HelpContextualPage.CREATOR.
        this.mContextualPageList = in.createTypedArrayList(HelpContextualPage.CREATOR);
    }

    public static final Creator<HelpContextualGroup> CREATOR = new Creator<HelpContextualGroup>() {
        @Override
        public HelpContextualGroup createFromParcel(Parcel source) {
            return new HelpContextualGroup(source);
        }

        @Override
        public HelpContextualGroup[] newArray(int size) {
            return new HelpContextualGroup[size];
        }
    };
}
