/*
 * Gson model for a single timeline entry. The type field says what happened, and the payload
 * objects beside it (membership, document, share, sender, procedure, profile, folder, reminder)
 * are filled only when the JSON carries their keys, so most are null for any one event. The int
 * counters start at -1, and because the class has a no-argument constructor Gson keeps that value
 * when a key is absent, so -1 means not sent rather than zero. A position index is held in a
 * private field apart from the annotated ones.
 */
package com.solvanor.pdn.data.timeline;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.data.sender.Sender;
import com.solvanor.pdn.data.share.ShareData;

import java.util.Date;
import java.util.List;

public class TimelineEvent {

    /**
     * Each annotated constant uses its own name as the wire value, so a constant can be renamed in
     * Java only if its annotation string keeps the old text. SEPARATOR and MORE have no
     * annotation, so Gson matches them by their constant names.
     */
    public enum TimelineEventType {
        SEPARATOR,
        MORE,
        @SerializedName("ADD_DOCUMENT_TO_SHARE")
        ADD_DOCUMENT_TO_SHARE,
        @SerializedName("CREATE_SHARE")
        CREATE_SHARE,
        @SerializedName("SHARE_EXPIRED")
        SHARE_EXPIRED,
        @SerializedName("SHARE_VIEWED")
        SHARE_VIEWED,
        @SerializedName("UPDATE_SHARE")
        UPDATE_SHARE,
        @SerializedName("SHARE_CREATED")
        SHARE_CREATED,
        @SerializedName("DELETE_SHARE")
        DELETE_SHARE,
        @SerializedName("REMOVE_DOCUMENT_FROM_SHARE")
        REMOVE_DOCUMENT_FROM_SHARE,
        @SerializedName("CREATE_ACCOUNT")
        CREATE_ACCOUNT,
        @SerializedName("PROFILE_COMPLETION")
        PROFILE_COMPLETION,
        @SerializedName("ADD_AVATAR")
        ADD_AVATAR,
        @SerializedName("PROFILE_PICTURE")
        PROFILE_PICTURE,
        @SerializedName("START_PROCEDURE")
        START_PROCEDURE,
        @SerializedName("PROCEDURE_UPDATED")
        PROCEDURE_UPDATED,
        @SerializedName("SHARE_PROCEDURE")
        SHARE_PROCEDURE,
        @SerializedName("ID_CARD_SUCCESS")
        ID_CARD_SUCCESS,
        @SerializedName("ID_CARD_FAILED")
        ID_CARD_FAILED,
        @SerializedName("ID_CONTROL_SUCCESS")
        ID_CONTROL_SUCCESS,
        @SerializedName("ID_CONTROL_FAIL")
        ID_CONTROL_FAIL,
        @SerializedName("DOCUMENT_DELETED")
        DOCUMENT_DELETED,
        @SerializedName("TRASH_DOCUMENT")
        TRASH_DOCUMENT,
        @SerializedName("UPDATED_PROFILE")
        UPDATED_PROFILE,
        @SerializedName("ADD_PROFILE_FIELDS")
        ADD_PROFILE_FIELDS,
        @SerializedName("UPLOAD_DOCUMENT")
        UPLOAD_DOCUMENT,
        @SerializedName("MEMBERSHIP_DELETED")
        MEMBERSHIP_DELETED,
        @SerializedName("COLLECTOR_CANCEL_MEMBERSHIP")
        COLLECTOR_CANCEL_MEMBERSHIP,
        @SerializedName("CANCEL_MEMBERSHIP")
        CANCEL_MEMBERSHIP,
        @SerializedName("REFUSED_MEMBERSHIP")
        REFUSED_MEMBERSHIP,
        @SerializedName("WAITING_VALIDATION_MEMBERSHIP")
        WAITING_VALIDATION_MEMBERSHIP,
        @SerializedName("COLLECTOR_REVOKED_MEMBERSHIP")
        COLLECTOR_REVOKED_MEMBERSHIP,
        @SerializedName("MEMBERSHIP_IN_ERROR")
        MEMBERSHIP_IN_ERROR,
        @SerializedName("COLLECTOR_INVALID_LOGIN_PASSWORD")
        COLLECTOR_INVALID_LOGIN_PASSWORD,
        @SerializedName("COLLECTOR_ADD_MEMBERSHIP")
        COLLECTOR_ADD_MEMBERSHIP,
        @SerializedName("NEW_MEMBERSHIP")
        NEW_MEMBERSHIP,
        @SerializedName("ADD_MEMBERSHIP")
        ADD_MEMBERSHIP,
        @SerializedName("MEMBERSHIP_CREATED")
        MEMBERSHIP_CREATED,
        @SerializedName("COLLECTOR_VALID_MEMBERSHIP")
        COLLECTOR_VALID_MEMBERSHIP,
        @SerializedName("VALIDATE_MEMBERSHIP")
        VALIDATE_MEMBERSHIP,
        @SerializedName("DOCUMENT_REMINDER")
        DOCUMENT_REMINDER,
        @SerializedName("SEND_REMINDER_NOTIFICATION")
        SEND_REMINDER_NOTIFICATION,
        @SerializedName("PROCEDURE_REMINDER")
        PROCEDURE_REMINDER,
        @SerializedName("COLLECTOR_SYNCHRONIZED_DOCUMENTS")
        COLLECTOR_SYNCHRONIZED_DOCUMENTS,
        @SerializedName("NEW_DOCUMENT")
        NEW_DOCUMENT,
        @SerializedName("ROUTED_DOCUMENTS")
        ROUTED_DOCUMENTS,
        @SerializedName("ADD_PROFILE_DOCUMENT")
        ADD_PROFILE_DOCUMENT,
        @SerializedName("ADD_DOCUMENT_TO_PROCEDURE")
        ADD_DOCUMENT_TO_PROCEDURE,
        @SerializedName("SUBSCRIBE_PREMIUM")
        SUBSCRIBE_PREMIUM,
        @SerializedName("DELETE_TYPE_PROCEDURE")
        DELETE_TYPE_PROCEDURE,
        @SerializedName("DELETE_FOLDER")
        DELETE_FOLDER,
        @SerializedName("DELETE_FOLDERS")
        DELETE_FOLDERS,
        @SerializedName("PREMIUM_ALERT_STORAGE")
        PREMIUM_ALERT_STORAGE,
        @SerializedName("ALERT_ADD_IDENTITY_DOCUMENT")
        ALERT_ADD_IDENTITY_DOCUMENT,
        @SerializedName("ALERT_VERIFY_IDENTITY_DOCUMENT")
        ALERT_VERIFY_IDENTITY_DOCUMENT,
        @SerializedName("ALERT_ADD_ENERGY_MEMBERSHIP")
        ALERT_ADD_ENERGY_MEMBERSHIP,
        @SerializedName("ALERT_ADD_ADDRESS")
        ALERT_ADD_ADDRESS,
        @SerializedName("ENVELOP_TRANSFORMED_TO_DOCUMENT")
        ENVELOP_TRANSFORMED_TO_DOCUMENT
    }

    /**
     * Folder name and id read from the event's folder key.
     */
    public static class FolderDetails {

        @SerializedName("name")
        public String name;

        @SerializedName("id")
        public String id;
    }

    /**
     * Reminder text read from the event's reminder_details key.
     */
    public static class ReminderDetails {

        @SerializedName("message")
        public String message;
    }

    public static class ProcedureDetails {

        /**
         * Stays -1 when add_documents_count is absent, which tells a missing count apart from an
         * explicit 0.
         */
        @SerializedName("add_documents_count")
        public int documentsCount = -1;

        @SerializedName("name")
        public String name;

        @SerializedName("id")
        public String id;
    }

    public static class ProfileDetails {

        @SerializedName("completion")
        public int completion;

        /**
         * Profile fields named by the event; under Gson's enum handling, a string outside the four
         * ProfileFields constants becomes a null element in this list.
         */
        @SerializedName("fields")
        public List<ProfileFields> fields;
    }

    public enum ProfileFields {
        @SerializedName("EMAIL")
        EMAIL,
        @SerializedName("PHONE")
        PHONE,
        @SerializedName("ADDRESS")
        ADDRESS,
        @SerializedName("BIRTH_DATE")
        BIRTH_DATE
    }

    /* INSTANCE */

    @SerializedName("id")
    public String id;

    /**
     * A type string that matches no constant is read by Gson as null, so code that switches on
     * this field needs a null guard.
     */
    @SerializedName("type")
    public TimelineEventType type;

    /**
     * Parsed with the date format of whichever Gson instance reads the event.
     */
    @SerializedName("date")
    public Date date;

    @SerializedName("membership")
    public Membership membership;

    @SerializedName("document")
    public Document document;

    @SerializedName("share")
    public ShareData share;

    @SerializedName("sender")
    public Sender sender;

    @SerializedName("procedure")
    public ProcedureDetails procedure;

    /**
     * The JSON key is spelled profil_details, and it must keep that spelling for this field to be
     * filled.
     */
    @SerializedName("profil_details")
    public ProfileDetails profileDetails;

    /**
     * Stays -1 until the JSON carries delete_documents_count.
     */
    @SerializedName("delete_documents_count")
    public int deleteDocumentsCount = -1;

    /**
     * Read from the folder_count key; stays -1 when that key is absent.
     */
    @SerializedName("folder_count")
    public int deleteFolderCount = -1;

    /**
     * Read from quota_used; stays -1 when absent, so a real quota of zero can still be told apart.
     */
    @SerializedName("quota_used")
    public int alertStorageQuotaUsed = -1;

    @SerializedName("folder")
    public FolderDetails folderDetails;

    @SerializedName("reminder_details")
    public ReminderDetails reminderDetails;

    /**
     * Position held outside the annotated fields; 0 on construction and changed through setIndex.
     */
    private int mIndex;

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }
}
