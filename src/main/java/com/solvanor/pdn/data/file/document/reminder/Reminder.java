/*
 * Carries one reminder both ways: Gson fills the public fields from the keys named in the
 * annotations, and Android passes it between components as a Parcelable, with CREATOR rebuilding
 * it through the private constructor.
 */
package com.solvanor.pdn.data.file.document.reminder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Reminder set on a document or on a procedure. The date is parcelled as epoch milliseconds, with
 * -1 standing for null. Two reminders are equal when they have the same id.
 */
public class Reminder implements Parcelable {

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("date")
    public Date date;

    @SerializedName("document_id")
    public String documentId;

    @SerializedName("procedure_id")
    public String procedureId;

    @Override
    public int hashCode() {
        // Hashes the id alone, matching equals, and a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Reminder reminder = (Reminder) obj;
        // Two distinct reminders whose ids are null are never equal, even to each other; only the
        // reference check above makes such an object equal to itself.
        return id != null && id.equals(reminder.id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five values go in this order, and the parcel constructor must read them back in the
        // same order, or every field after a mismatch gets the wrong value.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeLong(date != null ? date.getTime() : -1);
        dest.writeString(this.documentId);
        dest.writeString(this.procedureId);
    }

    public Reminder() {
    }

    private Reminder(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        // The long is read in the same slot where writeToParcel wrote the date.
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.documentId = in.readString();
        this.procedureId = in.readString();
    }

    public static final Parcelable.Creator<Reminder> CREATOR = new Parcelable.Creator<Reminder>() {
        public Reminder createFromParcel(Parcel source) {
            return new Reminder(source);
        }

        public Reminder[] newArray(int size) {
            return new Reminder[size];
        }
    };
}
