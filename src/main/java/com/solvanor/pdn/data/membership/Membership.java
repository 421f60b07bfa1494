/*
 * Holds one membership decoded by Gson from the JSON keys named in @SerializedName, and copies it
 * between Android components through Parcelable. getStateLabel turns status, and for IN_ERROR also
 * statusDetail, into a localized label. It picks one of two mappings depending on whether the
 * sender is present and marked collected. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so any field added, removed or moved must change both methods the
 * same way. Enum values cross the parcel as ordinals, with -1 standing for null.
 */
package com.solvanor.pdn.data.membership;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.file.folder.Folder;
import com.solvanor.pdn.data.sender.Sender;
import com.solvanor.pdn.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class Membership implements Parcelable
{
    /**
     * Gson maps each JSON string to the constant with the same name. The ordinal of each constant
     * follows declaration order and is what goes into a parcel.
     */
    public enum MembershipStatus
    {
        @SerializedName("ACTIVE")
        ACTIVE,

        @SerializedName("WAITING_SENDER")
        WAITING_SENDER,

        @SerializedName("IN_ERROR")
        IN_ERROR,

        @SerializedName("CREATION_ERROR")
        CREATION_ERROR,

        @SerializedName("CANCELLED")
        CANCELLED,

        @SerializedName("VALIDATED_BY_USER")
        VALIDATED_BY_USER,

        @SerializedName("PRE_VALIDATED_BY_SENDER")
        PRE_VALIDATED_BY_SENDER,

        @SerializedName("CANCEL_IN_PROGRESS")
        CANCEL_IN_PROGRESS,

        @SerializedName("REFUSED")
        REFUSED,

        @SerializedName("ADDRESS_CHECKING_IN_PROGRESS")
        ADDRESS_CHECKING_IN_PROGRESS,

        @SerializedName("REFUSAL_SOLICITATION")
        REFUSAL_SOLICITATION
    }

    /**
     * Refines status. Only CHECK_ACCOUNT is tested in this class, in getStateLabel for IN_ERROR.
     * Its ordinals are parcelled for both statusDetail and timelineStatusDetail.
     */
    public enum MembershipStatusDetail
    {
        @SerializedName("COMPLETED")
        COMPLETED,

        @SerializedName("COMPLETED_NOTHING_TO_DOWNLOAD")
        COMPLETED_NOTHING_TO_DOWNLOAD,

        @SerializedName("COMPLETED_NOTHING_NEW_TO_DOWNLOAD")
        COMPLETED_NOTHING_NEW_TO_DOWNLOAD,

        @SerializedName("COMPLETED_WITH_MISSING_DOCS")
        COMPLETED_WITH_MISSING_DOCS,

        @SerializedName("COMPLETED_WITH_ERRORS")
        COMPLETED_WITH_ERRORS,

        @SerializedName("LOGIN_FAILED")
        LOGIN_FAILED,

        @SerializedName("LOGIN_FAIL")
        LOGIN_FAIL,

        @SerializedName("UNEXPECTED_ACCOUNT_DATA")
        UNEXPECTED_ACCOUNT_DATA,

        @SerializedName("SCHEDULED")
        SCHEDULED,

        @SerializedName("PENDING")
        PENDING,

        @SerializedName("IN_PROGRESS")
        IN_PROGRESS,

        @SerializedName("DEMATERIALISATION_NEEDED")
        DEMATERIALISATION_NEEDED,

        @SerializedName("CHECK_ACCOUNT")
        CHECK_ACCOUNT
    }

    @SerializedName("id")
    public String                       id;

    @SerializedName("status")
    public MembershipStatus             status;

    /**
     * Filled from "status_detail", while timelineStatusDetail is filled from the separate key
     * "status_details". Both use the same enum, but only this field feeds getStateLabel.
     */
    @SerializedName("status_detail")
    public MembershipStatusDetail       statusDetail;

    @SerializedName("status_details")
    public MembershipStatusDetail       timelineStatusDetail;

    @SerializedName("request_date")
    public Date                         requestDate;

    /**
     * Filled from "field1_value", while timelineFieldOne is filled from the separate key
     * "field_one".
     */
    @SerializedName("field1_value")
    public String                       field1Value;

    @SerializedName("field_one")
    public String                       timelineFieldOne;

    @SerializedName("field1_label")
    public String                       field1Label;

    /**
     * When the key is missing, Gson leaves this primitive at its Java default, false.
     */
    @SerializedName("demo_account")
    public boolean                      demoAccount;

    @SerializedName("accept_full_dematerialization")
    public boolean                      acceptFullDematerialization;

    @SerializedName("sender_kind")
    public int                          senderKind;

    @SerializedName("cancellable")
    public boolean                      cancellable;

    @SerializedName("inbox_folder_id")
    public String                       folderId;

    /**
     * Read by getStateLabel: a non-null sender whose collected flag is true selects the first
     * label mapping.
     */
    @SerializedName("sender")
    public Sender sender;

    @SerializedName("url_lost_password")
    public String                       urlLostPassword;

    @SerializedName("error_message")
    public String                       errorMessage;

    @SerializedName("numberOfDocuments")
    public int                       numberOfDocuments;

    @SerializedName("folderName")
    public String                       folderName;

    @SerializedName("senderName")
    public String                       senderName;

    public List<Document>               mDocumentList;

    public Folder                       mFolder;

    /**
     * Capitalizes senderName, the value from the "senderName" key, not a name taken from the
     * sender object.
     */
    public String getCapitalizeSenderName() {
        return StringUtils.capitalize(senderName);
    }

    /**
     * Returns null for any status with no case in the chosen branch, for example CANCELLED when
     * the sender is collected. status must be non-null, because a Java switch on a null enum
     * throws NullPointerException.
     */
    public String getStateLabel(Context context) {

        String stateLabel = null;

        // Example: sender collected, status IN_ERROR and statusDetail LOGIN_FAILED yield
        // error_invalid_credentials. The same case with CHECK_ACCOUNT yields
        // error_membership_account_sender_title.
        if (sender != null && sender.collected) {
            switch (status) {
                case ACTIVE:
                    stateLabel = context.getString(R.string.membership_detail_status_validated);
                    break;
                case WAITING_SENDER:
                    stateLabel = context.getString(R.string.memberships_membership_state_ongoing);
                    break;
                case IN_ERROR:
                    if (statusDetail == MembershipStatusDetail.CHECK_ACCOUNT) {
                        stateLabel = context.getString(R.string.error_membership_account_sender_title);
                    } else {
                        stateLabel = context.getString(R.string.error_invalid_credentials);
                    }
                    break;

            }
        } else {

            // Used when sender is null or not collected. Here WAITING_SENDER gets a different
            // string than in the collected branch, and IN_ERROR gets no label.
            switch (status) {

                case ACTIVE:
                    stateLabel = context.getString(R.string.membership_detail_status_validated);
                    break;

                case WAITING_SENDER:
                    stateLabel = context.getString(R.string.membership_waiting_sender);
                    break;

                case REFUSED:
                    stateLabel = context.getString(R.string.membership_refused);
                    break;

                case ADDRESS_CHECKING_IN_PROGRESS:

                    stateLabel = context.getString(R.string.membership_address_checking_in_progress);

                    break;

                case CANCEL_IN_PROGRESS:

                    stateLabel = context.getString(R.string.membership_cancel_in_progress);

                    break;

                case CANCELLED:

                    stateLabel =  context.getString(R.string.membership_cancel_in_progress);

                    break;
            }

        }

        return stateLabel;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild a Membership from a
     * parcel; it delegates to the Parcel constructor.
     */
    public static final Creator<Membership> CREATOR = new Creator<Membership>() {
        @Override
        public Membership createFromParcel(Parcel source) {
            return new Membership(source);
        }

        @Override
        public Membership[] newArray(int size) {
            return new Membership[size];
        }
    };

    /**
     * Gson uses a no-arg constructor when one exists, so fields absent from the JSON keep their
     * Java defaults.
     */
    public Membership() {

    }

    /**
     * Reads back in writeToParcel's order. A -1 read for an enum or date becomes null, and any
     * other int indexes values(), so enum declaration order must match on both sides.
     */
    protected Membership(Parcel in) {
        this.id = in.readString();
        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? null : MembershipStatus.values()[tmpStatus];
        int tmpStatusDetail = in.readInt();
        this.statusDetail = tmpStatusDetail == -1 ? null : MembershipStatusDetail.values()[tmpStatusDetail];
        int tmpTimelineStatusDetail = in.readInt();
        this.timelineStatusDetail = tmpTimelineStatusDetail == -1 ? null : MembershipStatusDetail.values()[tmpTimelineStatusDetail];
        long tmpRequestDate = in.readLong();
        this.requestDate = tmpRequestDate == -1 ? null : new Date(tmpRequestDate);
        this.field1Value = in.readString();
        this.timelineFieldOne = in.readString();
        this.field1Label = in.readString();
        this.demoAccount = in.readByte() != 0;
        this.acceptFullDematerialization = in.readByte() != 0;
        this.senderKind = in.readInt();
        this.cancellable = in.readByte() != 0;
        this.folderId = in.readString();
        // Uses Sender's class loader so the nested Parcelable class can be resolved while
        // unparcelling.
        this.sender = in.readParcelable(Sender.class.getClassLoader());
        this.numberOfDocuments = in.readInt();
        this.folderName = in.readString();
        this.senderName = in.readString();
        this.urlLostPassword = in.readString();
        this.errorMessage = in.readString();
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeInt(this.statusDetail == null ? -1 : this.statusDetail.ordinal());
        dest.writeInt(this.timelineStatusDetail == null ? -1 : this.timelineStatusDetail.ordinal());
        // The date is stored as epoch milliseconds from getTime(), with -1 marking null.
        dest.writeLong(this.requestDate != null ? this.requestDate.getTime() : -1);
        dest.writeString(this.field1Value);
        dest.writeString(this.timelineFieldOne);
        dest.writeString(this.field1Label);
        dest.writeByte(this.demoAccount ? (byte) 1 : (byte) 0);
        dest.writeByte(this.acceptFullDematerialization ? (byte) 1 : (byte) 0);
        dest.writeInt(this.senderKind);
        dest.writeByte(this.cancellable ? (byte) 1 : (byte) 0);
        dest.writeString(this.folderId);
        // A null sender is written as null, and readParcelable then returns null.
        dest.writeParcelable(this.sender, 0);
        dest.writeInt(this.numberOfDocuments);
        dest.writeString(this.folderName);
        dest.writeString(this.senderName);
        dest.writeString(this.urlLostPassword);
        dest.writeString(this.errorMessage);
    }
}
