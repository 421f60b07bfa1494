/*
 * Gson model of one share: ids, a title, a description, a short link, a procedure id and four
 * dates. Two helpers convert the start and end dates to Joda DateTime. When the share is written
 * into an Android Parcel, each date goes as a long of epoch milliseconds, with -1 standing for
 * null. The private constructor decodes the same order, so rebuilding from a parcel goes through
 * CREATOR.
 */
package com.solvanor.pdn.data.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.joda.time.DateTime;

public class ShareData implements Parcelable {

    @SerializedName("id")
    public String id;

    @SerializedName("short_id")
    public String shortId;

    @SerializedName("title")
    public String title;

    @SerializedName("start_date")
    public Date startDate;

    @SerializedName("last_view_at")
    public Date lastViewAt;

    @SerializedName("end_date")
    public Date endDate;

    @SerializedName("description")
    public String description;

    @SerializedName("short_url")
    public String shortUrl;

    @SerializedName("expiration_date")
    public Date expirationDate;

    @SerializedName("user_procedure_id")
    public String userProcedureId;

    /**
     * startDate must be set, or getTime fails; the milliseconds become a Joda DateTime in the
     * default time zone.
     */
    public DateTime getStartDateTime() {
        return new DateTime(startDate.getTime());
    }

    /**
     * Same as getStartDateTime, applied to endDate, which must not be null either.
     */
    public DateTime getEndDateTime() {
        return new DateTime(endDate.getTime());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.shortId);
        dest.writeString(this.title);
        dest.writeLong(startDate != null ? startDate.getTime() : -1);
        dest.writeLong(lastViewAt != null ? lastViewAt.getTime() : -1);
        dest.writeLong(endDate != null ? endDate.getTime() : -1);
        dest.writeString(this.description);
        dest.writeString(this.shortUrl);
        dest.writeLong(expirationDate != null ? expirationDate.getTime() : -1);
        dest.writeString(this.userProcedureId);
    }

    public ShareData() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; each date long is read first and
     * becomes null when it is -1, or a Date otherwise.
     */
    private ShareData(Parcel in) {

        this.id = in.readString();
        this.shortId = in.readString();
        this.title = in.readString();
        long tmpStartDate = in.readLong();
        this.startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
        long tmpLastViewAt = in.readLong();
        this.lastViewAt = tmpLastViewAt == -1 ? null : new Date(tmpLastViewAt);
        long tmpEndDate = in.readLong();
        this.endDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);
        this.description = in.readString();
        this.shortUrl = in.readString();
        long tmpExpirationDate = in.readLong();
        this.expirationDate = tmpExpirationDate == -1 ? null : new Date(
                tmpExpirationDate);
        this.userProcedureId = in.readString();
    }

    public static final Parcelable.Creator<ShareData> CREATOR = new Parcelable.Creator<ShareData>() {
        public ShareData createFromParcel(Parcel source) {
            return new ShareData(source);
        }

        public ShareData[] newArray(int size) {
            return new ShareData[size];
        }
    };
}
