/*
 * Node of the help tree parsed by Gson: a named category holding nested sub-categories and help
 * cards. It is made Parcelable by writing the name, then the sub-category list, then the card
 * list, and reading them back in the same order.
 */
package com.solvanor.pdn.data.help.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HelpCategory implements Parcelable {

    @SerializedName("name_fr")
    public String name;

    @SerializedName("sub_categories")
    public List<HelpCategory> list;

    @SerializedName("cards")
    public List<HelpCard> cards;

    public HelpCategory() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeTypedList(this.list);
        dest.writeTypedList(this.cards);
    }

    protected HelpCategory(Parcel in) {
        this.name = in.readString();
        // Sub-categories are rebuilt with this class's own CREATOR, recursing through the whole
        // tree; a list written as null reads back as null.
        this.list = in.createTypedArrayList(CREATOR);
        this.cards = in.createTypedArrayList(HelpCard.CREATOR);
    }

    public static final Creator<HelpCategory> CREATOR = new Creator<HelpCategory>() {
        @Override
        public HelpCategory createFromParcel(Parcel source) {
            return new HelpCategory(source);
        }

        @Override
        public HelpCategory[] newArray(int size) {
            return new HelpCategory[size];
        }
    };
}
