/*
 * Help article entry parsed from JSON by Gson, with a display name, a relative link and a target
 * platform. getLink turns the relative link into a full address, and the class is Parcelable.
 */
package com.solvanor.pdn.data.help.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.utils.LocaleUtils;

public class HelpCard implements Parcelable {

    public enum Plateform {
        @SerializedName("ANDROID")
        ANDROID,
        @SerializedName("IOS")
        IOS
    }

    @SerializedName("name_fr")
    public String name;

    @SerializedName("link")
    public String link;

    @SerializedName("platform")
    public Plateform platform;

    public String getLink() {
        String language = LocaleUtils.formatString("/v2.0/%s");
        // Every "./" in link becomes "/", so "./faq/a.html" yields "/faq/a.html" after the
        // language segment; link must be non-null, or this throws NullPointerException.
        return "https://assets.example/share/public/YOUR_PUBLIC_PATH_TOKEN" + language + link.replace("./", "/");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.link);
        dest.writeInt(this.platform == null ? -1 : this.platform.ordinal());
    }

    public HelpCard() {
    }

    protected HelpCard(Parcel in) {
        this.name = in.readString();
        this.link = in.readString();
        int tmpPlatform = in.readInt();
        // The ordinal written by writeToParcel indexes values(), so both sides rely on the same
        // constant order; -1 restores null.
        this.platform = tmpPlatform == -1 ? null : Plateform.values()[tmpPlatform];
    }

    public static final Creator<HelpCard> CREATOR = new Creator<HelpCard>() {
        @Override
        public HelpCard createFromParcel(Parcel source) {
            return new HelpCard(source);
        }

        @Override
        public HelpCard[] newArray(int size) {
            return new HelpCard[size];
        }
    };
}
