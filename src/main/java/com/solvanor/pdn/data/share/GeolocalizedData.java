/*
 * Gson model of one located point: latitude and longitude as doubles, with the timestamp, position
 * type, timestamping and hdop kept as strings. It can be written into an Android Parcel and read
 * back, and the two must keep the same field order. The parcel constructor is private, so
 * rebuilding from a parcel goes only through CREATOR.
 */
package com.solvanor.pdn.data.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GeolocalizedData implements Parcelable {

    @SerializedName("timestamp")
    public String timestamp;

    @SerializedName("position_type")
    public String positionType;

    @SerializedName("longitude")
    public double longitude;

    @SerializedName("timestamping")
    public String timestamping;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("hdop")
    public String hdop;

    public GeolocalizedData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.timestamp);
        dest.writeString(this.positionType);
        dest.writeDouble(this.longitude);
        dest.writeString(this.timestamping);
        dest.writeDouble(this.latitude);
        dest.writeString(this.hdop);
    }

    /**
     * Mirrors writeToParcel step by step; reading a double where a string was written would shift
     * every value after it.
     */
    private GeolocalizedData(Parcel in) {
        this.timestamp = in.readString();
        this.positionType = in.readString();
        this.longitude = in.readDouble();
        this.timestamping = in.readString();
        this.latitude = in.readDouble();
        this.hdop = in.readString();
    }

    public static final Parcelable.Creator<GeolocalizedData> CREATOR = new Parcelable.Creator<GeolocalizedData>() {
        public GeolocalizedData createFromParcel(Parcel source) {
            return new GeolocalizedData(source);
        }

        public GeolocalizedData[] newArray(int size) {
            return new GeolocalizedData[size];
        }
    };
}
