/*
 * One contextual help page described only by Android resource ids (a main image, a footer icon and
 * a footer label) plus a scroll position. Instances are built in code, read through getters and
 * passed between components as a Parcelable of four ints.
 */
package com.solvanor.pdn.data.help.contextual;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public class HelpContextualPage implements Parcelable {

    @DrawableRes
    private int mImageResId;
    @DrawableRes
    private int mFooterIconResId;
    @StringRes
    private int mFooterLabelResId;
    /**
     * Position to scroll to for this page; the three-argument constructor sets it to 0.
     */
    private int mPositionToScroll;

    public HelpContextualPage(@DrawableRes int imageResId, @DrawableRes int footerIconResId, @StringRes int footerLabelResId) {
        this(imageResId, footerIconResId, footerLabelResId, 0);
    }

    public HelpContextualPage(@DrawableRes int imageResId, @DrawableRes int footerIconResId, @StringRes int footerLabelResId, int positionToScroll) {
        mImageResId = imageResId;
        mFooterIconResId = footerIconResId;
        mFooterLabelResId = footerLabelResId;
        mPositionToScroll = positionToScroll;
    }

    public int getPositionToScroll() {
        return mPositionToScroll;
    }

    @StringRes
    public int getFooterLabelResId() {
        return mFooterLabelResId;
    }

    @DrawableRes
    public int getFooterIconResId() {
        return mFooterIconResId;
    }

    @DrawableRes
    public int getImageResId() {
        return mImageResId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four ints are written in a fixed order that the Parcel constructor reads back one by
        // one; a new field must be added at the same place in both.
        dest.writeInt(this.mImageResId);
        dest.writeInt(this.mFooterIconResId);
        dest.writeInt(this.mFooterLabelResId);
        dest.writeInt(this.mPositionToScroll);
    }

    protected HelpContextualPage(Parcel in) {
        this.mImageResId = in.readInt();
        this.mFooterIconResId = in.readInt();
        this.mFooterLabelResId = in.readInt();
        this.mPositionToScroll = in.readInt();
    }

    /**
     * Used by Parcel readers, including HelpContextualGroup, to rebuild pages and arrays of pages.
     */
    public static final Creator<HelpContextualPage> CREATOR = new Creator<HelpContextualPage>() {
        @Override
        public HelpContextualPage createFromParcel(Parcel source) {
            return new HelpContextualPage(source);
        }

        @Override
        public HelpContextualPage[] newArray(int size) {
            return new HelpContextualPage[size];
        }
    };
}
