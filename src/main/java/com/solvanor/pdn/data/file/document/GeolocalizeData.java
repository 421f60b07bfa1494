/*
 * Holds the location data attached to a document, made up of a timestamp, a position type,
 * coordinates and related strings. Gson fills it from JSON, and it travels inside Document's
 * parcel through writeParcelable. Document reads it back with readParcelable through CREATOR, so
 * writeToParcel and the private Parcel constructor must keep the same field order.
 */
package com.solvanor.pdn.data.file.document;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class GeolocalizeData implements Parcelable {

    @SerializedName("timestamp") public Date date;
    @SerializedName("position_type") public String positionType;
    @SerializedName("longitude") public double longitude;
    @SerializedName("timestamping") public String timestamping;
    @SerializedName("latitude") public double latitude;
    @SerializedName("hdop") public String hdop;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null timestamp is written as -1 and restored as null.
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        dest.writeString(this.positionType);
        dest.writeDouble(this.longitude);
        dest.writeString(this.timestamping);
        dest.writeDouble(this.latitude);
        dest.writeString(this.hdop);
    }

    public GeolocalizeData() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: date, positionType, longitude,
     * timestamping, latitude, hdop; any mismatch shifts every later value, e.g. swapping the two
     * doubles would exchange longitude and latitude.
     */
    private GeolocalizeData(Parcel in) {
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.positionType = in.readString();
        this.longitude = in.readDouble();
        this.timestamping = in.readString();
        this.latitude = in.readDouble();
        this.hdop = in.readString();
    }

    public static final Parcelable.Creator<GeolocalizeData> CREATOR = new Parcelable.Creator<GeolocalizeData>() {
        public GeolocalizeData createFromParcel(Parcel source) {
            return new GeolocalizeData(source);
        }

        public GeolocalizeData[] newArray(int size) {
            return new GeolocalizeData[size];
        }
    };
}
