/*
 * One tutorial page described by Android resource ids for its layout, text and image, plus a flag
 * for showing a help icon. Values are set once in the constructor, read through getters and
 * carried across components as a Parcelable.
 */
package com.solvanor.pdn.data.help.tutorial;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;

public class HelpTutorialPage implements Parcelable {

    @LayoutRes
    private int mLayoutResId;
    @StringRes
    private int mTextResId;
    @DrawableRes
    private int mImageResId;
    /**
     * Whether the page shows a help icon; it travels through the Parcel as one byte.
     */
    private boolean mShowHelpIcon;

    public HelpTutorialPage(@LayoutRes int layoutResId, @StringRes int textResId, @DrawableRes int imageResId, boolean showHelpIcon) {
        mLayoutResId = layoutResId;
        mTextResId = textResId;
        mImageResId = imageResId;
        mShowHelpIcon = showHelpIcon;
    }

    @LayoutRes
    public int getLayoutResId() {
        return mLayoutResId;
    }

    @StringRes
    public int getTextResId() {
        return mTextResId;
    }

    @DrawableRes
    public int getImageResId() {
        return mImageResId;
    }

    public boolean isShowHelpIcon() {
        return mShowHelpIcon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mLayoutResId);
        dest.writeInt(this.mTextResId);
        dest.writeInt(this.mImageResId);
        // True is written as 1 and false as 0, after the three ints, matching the read order.
        dest.writeByte(this.mShowHelpIcon ? (byte) 1 : (byte) 0);
    }

    protected HelpTutorialPage(Parcel in) {
        this.mLayoutResId = in.readInt();
        this.mTextResId = in.readInt();
        this.mImageResId = in.readInt();
        // Any non-zero byte reads as true, so only 0 restores false.
        this.mShowHelpIcon = in.readByte() != 0;
    }

    public static final Creator<HelpTutorialPage> CREATOR = new Creator<HelpTutorialPage>() {
        @Override
        public HelpTutorialPage createFromParcel(Parcel source) {
            return new HelpTutorialPage(source);
        }

        @Override
        public HelpTutorialPage[] newArray(int size) {
            return new HelpTutorialPage[size];
        }
    };
}
