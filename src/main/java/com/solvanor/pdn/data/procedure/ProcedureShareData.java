/*
 * Holds a share's description and its start and end dates as read from JSON, and carries them
 * through a Parcel. Each date is written as epoch milliseconds, with -1 standing for null.
 */
package com.solvanor.pdn.data.procedure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ProcedureShareData implements Parcelable {
    @SerializedName("end_date")
    public Date      endDate;
    @SerializedName("description")
    public String description;
    @SerializedName("start_date")
    public Date      startDate;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Date whose getTime() is exactly -1 is read back as null, because -1 is also the marker
        // for a missing date.
        dest.writeLong(endDate != null ? endDate.getTime() : -1);
        dest.writeString(this.description);
        dest.writeLong(startDate != null ? startDate.getTime() : -1);
    }

    public ProcedureShareData() {}

    /**
     * Reads in the same order as writeToParcel: end date, description, start date. It is private,
     * so it is reached only through CREATOR.
     */
    private ProcedureShareData(Parcel in) {
        long tmpEndDate = in.readLong();
        this.endDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);
        this.description = in.readString();
        long tmpStartDate = in.readLong();
        this.startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
    }

    public static final Parcelable.Creator<ProcedureShareData> CREATOR = new Parcelable.Creator<ProcedureShareData>() {
        @Override
        public ProcedureShareData createFromParcel(Parcel source) {
            return new ProcedureShareData(source);
        }

        @Override
        public ProcedureShareData[] newArray(int size) {
            return new ProcedureShareData[size];
        }
    };
}
