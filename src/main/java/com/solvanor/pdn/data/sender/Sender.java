/*
 * Gson model of one sender with its logos, links and flags, plus form data that can be nested
 * inside it. Two senders are equal when their pids match without regard to case. The sender can
 * look itself up in the contents configuration shared through PdnClient to find a matching
 * external sender entry. It can also be written into an Android Parcel and read back, and both
 * directions must handle the fields in the same order.
 */
package com.solvanor.pdn.data.sender;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.data.ContentsConfiguration;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.utils.StringUtils;

public class Sender implements Parcelable {

    @SerializedName("pid")
    public String pid;

    @SerializedName("name")
    public String name;

    @SerializedName("logo_url")
    public String timelineLogoUrl;

    @SerializedName("logo")
    public String logoUrl;

    @SerializedName("alternative_logo")
    public String logoAlternativeUrl;

    @SerializedName("document_naming")
    public String documentNaming;

    @SerializedName("collected")
    public boolean collected;

    @SerializedName("url_lost_password")
    public String urlLostPassword;

    @SerializedName("sender_side_convention")
    public boolean senderSideConventionExist;

    @SerializedName("convention_url")
    public String conventionUrl;

    @SerializedName("is_multi_subscription")
    public boolean isMultiSubscription;

    @SerializedName("subscription_url")
    public String subscriptionUrl;

    @SerializedName("url_selfcare")
    public String urlSelfcare;

    @SerializedName("form_data")
    public SenderFormData formData;

    /**
     * Has no explicit JSON name; it is read and changed through isRh and setIsRh and travels as
     * the last byte of the parcel.
     */
    private boolean isRh = false;

    @Override
    public int hashCode() {
        return StringUtils.hashCodeIgnoreCase(pid);
    }

    @Override
    public boolean equals(Object obj) {

        boolean isEqual;

        if (this == obj) {
            isEqual = true;
        } else if (obj == null || getClass() != obj.getClass()) {
            isEqual = false;
        } else {
            Sender sender = (Sender) obj;
            // Only the pid decides equality, compared ignoring case: pids "abc" and "ABC" make
            // equal senders whatever their other fields hold.
            isEqual = pid.equalsIgnoreCase(sender.pid);
        }

        return isEqual;
    }

    public String getCapitalizeName() {
        return StringUtils.capitalize(name);
    }

    @Nullable
    public ContentsConfiguration.ExternalSender getExternalSender() {
        ContentsConfiguration.ExternalSender externalSender = null;
        ContentsConfiguration contentsConfiguration = PdnClient.getContentsConfiguration();
        if (contentsConfiguration != null && contentsConfiguration.externalSenders != null) {
            for (ContentsConfiguration.ExternalSender sender : contentsConfiguration.externalSenders) {
                if (!TextUtils.isEmpty(pid) && pid.equals(sender.senderId)) {
                    externalSender = sender;
                }
            }
        }

        return externalSender;
    }

    public Sender() {
    }

    public boolean isRh() {
        return isRh;
    }

    public void setIsRh(boolean isRh) {
        this.isRh = isRh;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pid);
        dest.writeString(this.name);
        dest.writeString(this.timelineLogoUrl);
        dest.writeString(this.logoUrl);
        dest.writeString(this.logoAlternativeUrl);
        dest.writeString(this.documentNaming);
        dest.writeByte(this.collected ? (byte) 1 : (byte) 0);
        dest.writeString(this.urlLostPassword);
        dest.writeByte(this.senderSideConventionExist ? (byte) 1 : (byte) 0);
        dest.writeString(this.conventionUrl);
        dest.writeByte(this.isMultiSubscription ? (byte) 1 : (byte) 0);
        dest.writeString(this.subscriptionUrl);
        dest.writeString(this.urlSelfcare);
        // A null formData is written as a null marker, and readParcelable returns null for it on
        // the other side.
        dest.writeParcelable(this.formData, 0);
        dest.writeByte(this.isRh ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, and any nonzero byte becomes
     * true.
     */
    protected Sender(Parcel in) {
        this.pid = in.readString();
        this.name = in.readString();
        this.timelineLogoUrl = in.readString();
        this.logoUrl = in.readString();
        this.logoAlternativeUrl = in.readString();
        this.documentNaming = in.readString();
        this.collected = in.readByte() != 0;
        this.urlLostPassword = in.readString();
        this.senderSideConventionExist = in.readByte() != 0;
        this.conventionUrl = in.readString();
        this.isMultiSubscription = in.readByte() != 0;
        this.subscriptionUrl = in.readString();
        this.urlSelfcare = in.readString();
        // The class loader of SenderFormData lets the parcel find that class and build the nested
        // object through its CREATOR.
        this.formData = in.readParcelable(SenderFormData.class.getClassLoader());
        this.isRh = in.readByte() != 0;
    }

    /**
     * Android uses this creator to rebuild a Sender, or an array of them, from a parcel.
     */
    public static final Creator<Sender> CREATOR = new Creator<Sender>() {
        @Override
        public Sender createFromParcel(Parcel source) {
            return new Sender(source);
        }

        @Override
        public Sender[] newArray(int size) {
            return new Sender[size];
        }
    };
}
