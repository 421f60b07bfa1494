/*
 * Holds one procedure as read from JSON by Gson and passes it between Android components as a
 * Parcelable. Two procedures count as the same when they share the first non-empty id, taken in
 * the order userProcedureId, procedureId, procedurePid. hashCode and equals both follow that
 * order, so equal procedures always get the same hash. writeToParcel and the Parcel constructor
 * must read and write the fields in the same order.
 */
package com.solvanor.pdn.data.procedure;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Procedure implements Parcelable {

    /**
     * The Parcel stores enum constants by ordinal, so reordering or inserting constants changes
     * which value an existing parcel maps back to. The same holds for Status.
     */
    public enum Type {
        @SerializedName("SPECIFIC") SPECIFIC,
        @SerializedName("PERSONAL") PERSONAL,
        @SerializedName("GENERIC") GENERIC,
        @SerializedName("SEGMENTED") SEGMENTED,
        @SerializedName("PRIVATE") PRIVATE
    }

    public enum Status {
        @SerializedName("STARTED") STARTED,
        @SerializedName("REQUESTED") REQUESTED,
        @SerializedName("VALIDATED") VALIDATED
    }

    @SerializedName("user_procedure_id")
    public String userProcedureId;
    @SerializedName("procedure_id")
    public String procedureId;
    @SerializedName("procedure_pid")
    public String procedurePid;

    @SerializedName("type")
    public Type type = Type.GENERIC;

    @SerializedName("status")
    public Status status = Status.STARTED;

    @SerializedName("title")
    public String title = "";

    @SerializedName("short_description")
    public String shortDescription;

    @SerializedName("completed")
    public boolean completed;

    @SerializedName("shared")
    public boolean shared;

    @SerializedName("assets")
    public List<Asset> assets;

    @SerializedName("description")
    public String description;

    @SerializedName("image")
    public String imageUrl;

    @SerializedName("nb_assets_required")
    public int nbAssetsRequired;

    @SerializedName("nb_assets_provided")
    public int nbAssetsProvided;

    @SerializedName("refusal_ground")
    public String refusalGround;

    @SerializedName("partner")
    public Partner partner;

    @SerializedName("document_assets")
    public List<Asset> documentAssets;

    public Procedure() {}

    @Override
    public int hashCode() {
        // Hashes the same id that equals would compare, and returns -1 when all three ids are
        // empty. For example, an empty userProcedureId with procedureId "p1" gives
        // "p1".hashCode().
        int hash = -1;
        if(TextUtils.isEmpty(userProcedureId)) {
            if(!TextUtils.isEmpty(procedureId)) {
                hash = procedureId.hashCode();
            } else if(!TextUtils.isEmpty(procedurePid)) {
                hash = procedurePid.hashCode();
            }
        } else {
            hash = userProcedureId.hashCode();
        }
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        boolean result = false;

        Procedure procedure1 = (Procedure) o;

        // The first non-empty id picks the key, and both procedures must use the same one. If a
        // userProcedureId is present, only that is compared. If neither has any of the three ids,
        // the result is false.
        if(TextUtils.isEmpty(procedure1.userProcedureId) && TextUtils.isEmpty(userProcedureId)) {
            if(!TextUtils.isEmpty(procedure1.procedureId)) {
                result = procedure1.procedureId.equals(procedureId);
            } else if(!TextUtils.isEmpty(procedure1.procedurePid) && TextUtils.isEmpty(procedureId)) {
                result = procedure1.procedurePid.equals(procedurePid);
            }
        } else {
            // This branch is reached when at least one side has a non-empty userProcedureId. A
            // non-empty id against a null or empty one gives false.
            result = TextUtils.equals(procedure1.userProcedureId, userProcedureId);
        }

        return result;
    }

    public boolean isCompleted() {
        // Derived only from the two counts and independent of the completed field. For example, 3
        // required and 3 provided gives true, and so do 0 and 0.
        return nbAssetsRequired == nbAssetsProvided;
    }

    public boolean readOnlyMode() {
        // A null type or status gives false.
        return this.type == Type.SPECIFIC && this.status == Status.VALIDATED;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes -1 for a null enum so the constructor can restore null. Every later write must
        // match the read order in Procedure(Parcel).
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeString(this.userProcedureId);
        dest.writeByte(this.completed ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.assets);
        dest.writeTypedList(this.documentAssets);
        dest.writeByte(this.shared ? (byte) 1 : (byte) 0);
        dest.writeString(this.procedureId);
        dest.writeString(this.procedurePid);
        dest.writeString(this.title);
        dest.writeString(this.shortDescription);
        dest.writeString(this.description);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.nbAssetsRequired);
        dest.writeInt(this.nbAssetsProvided);
        dest.writeString(this.refusalGround);
        dest.writeParcelable(this.partner, 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. An ordinal outside the
     * enum's range throws ArrayIndexOutOfBoundsException.
     */
    protected Procedure(Parcel in) {
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? null : Status.values()[tmpStatus];
        this.userProcedureId = in.readString();
        this.completed = in.readByte() != 0;
        // A list written as null by writeTypedList comes back as null, not as an empty list.
        this.assets = in.createTypedArrayList(Asset.CREATOR);
        this.documentAssets = in.createTypedArrayList(Asset.CREATOR);
        this.shared = in.readByte() != 0;
        this.procedureId = in.readString();
        this.procedurePid = in.readString();
        this.title = in.readString();
        this.shortDescription = in.readString();
        this.description = in.readString();
        this.imageUrl = in.readString();
        this.nbAssetsRequired = in.readInt();
        this.nbAssetsProvided = in.readInt();
        this.refusalGround = in.readString();
        this.partner = in.readParcelable(Partner.class.getClassLoader());
    }

    /**
     * Required by the Parcelable mechanism. It delegates to the protected Parcel constructor.
     */
    public static final Creator<Procedure> CREATOR = new Creator<Procedure>() {
        @Override
        public Procedure createFromParcel(Parcel source) {
            return new Procedure(source);
        }

        @Override
        public Procedure[] newArray(int size) {
            return new Procedure[size];
        }
    };
}
