/*
 * Turns incoming GCM pushes into system notifications. onHandleIntent reads the message extras and
 * passes only ordinary data messages to sendNotification. sendNotification parses them into a
 * PushNotificationObject, drops pushes whose type is unknown or whose login differs from the
 * stored one, and builds a base notification. buildNotification then picks the target activity and
 * its extras from the push type, sometimes also posting an identity event, and attaches a
 * PendingIntent keyed by the notification id. The wake lock taken by GcmBroadcastReceiver is
 * released after this handling, including when the extras are missing or empty.
 */
package com.solvanor.pdn.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.gcm.receiver.GcmBroadcastReceiver;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.preference.manager.PdnPreferenceManager;
import com.solvanor.pdn.ui.activity.impl.HomeActivity;
import com.solvanor.pdn.ui.activity.impl.LoadDataPayloadActivity;
import com.solvanor.pdn.ui.activity.impl.sharing.ShareDetailActivity;
import com.solvanor.pdn.ui.event.IdentityIsVerifiedEvent;
import com.solvanor.pdn.ui.event.IdentityNotVerifiedEvent;
import com.solvanor.pdn.utils.PdnLog;

/**
 * This {@code IntentService} does the actual handling of the GCM message. {@code GcmBroadcastReceiver} (a
 * {@code WakefulBroadcastReceiver}) holds a partial wake lock for this service while the service does its work. When
 * the service is finished, it calls {@code completeWakefulIntent()} to release the wake lock.
 */
public class GcmIntentService extends IntentService {

    private final static String LOG_TAG = GcmIntentService.class.getSimpleName();

    public GcmIntentService() {
        // The name given to IntentService names its worker thread, which runs onHandleIntent for
        // queued intents one at a time.
        super(GcmIntentService.class.getSimpleName());
    }

    /*
    ----------------------------------------------------------
    Method(s)
    ----------------------------------------------------------
     */

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();

        // Null or empty extras carry no push data, so handling goes straight to releasing the wake
        // lock.
        if(extras != null && !extras.isEmpty()) {
            PdnLog.d(LOG_TAG, extras.toString());

            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
            // The getMessageType() intent parameter must be the intent you received in your BroadcastReceiver.
            // received message
            String messageType = gcm.getMessageType(intent);

            // Only MESSAGE_TYPE_MESSAGE leads to a notification; send errors and server-deleted
            // messages are only logged, and a type matching no case is ignored.
            switch (messageType) {
                case GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR: {
                    PdnLog.d(LOG_TAG, "It's an error GCM");
                    break;
                }
                case GoogleCloudMessaging.MESSAGE_TYPE_DELETED: {
                    PdnLog.d(LOG_TAG, "Deleted messages on the server");
                    break;
                }
                case GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE: {
                    sendNotification(extras);
                    break;
                }
            }
        }

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Post a notification related to the object
     *
     * @param extras  the notification data object
     */
    private void sendNotification(Bundle extras) {
        // The constructor leaves type null for an unrecognised type string, and the check below
        // uses that to drop the push.
        PushNotificationObject pushNotificationObject = new PushNotificationObject(extras);
        // If the current login isn't the target of pushNotificationObject.login or if the GCM's type is null
        if(pushNotificationObject.type != null) {
            String login = PdnPreferenceManager.sLogin.login;
            // The push is shown only when a login is stored and equals the push login ignoring
            // case, e.g. stored "ABC" matches push "abc"; a null push login or an empty stored
            // login drops it silently.
            if(!TextUtils.isEmpty(login) && pushNotificationObject.login != null && pushNotificationObject.login.toLowerCase().equals(login.toLowerCase()) && pushNotificationObject.type != null) {
                // Default action for all push
                NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                // Base notification shared by every type: auto-cancel removes it once tapped, and
                // BigTextStyle lets a long message expand instead of being cut to one line.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_notification_icon)
                        .setAutoCancel(true)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(pushNotificationObject.message)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(pushNotificationObject.message));
                // To get a complete different id every event
                int id = (int) System.currentTimeMillis();

                // Target action for each type of push notification
                builder = buildNotification(builder, pushNotificationObject, id);

                // Notify every message
                notificationManager.notify(id, builder.build());
            }
        }
    }

    /**
     * Insert the right action depend on the push notification type
     *
     * @param builder the notification
     * @param id      id of the notification
     * @return the updated builder for the notification
     */
    private NotificationCompat.Builder buildNotification(NotificationCompat.Builder builder, PushNotificationObject pushNotificationObject, int id) {
        // Stays null when no case builds an intent, and the notification is then posted with no
        // tap action.
        Intent activityIntent = null;

        // The caller has already checked that type is not null, so the switch on it cannot fail on
        // a missing type.
        switch (pushNotificationObject.type) {
            // Each case picks the target activity and the one id extra it needs: document pushes
            // carry the document id, NEW_DOCUMENTS the inbox folder id, and procedure, share and
            // membership pushes their own ids.
            case NEW_DOCUMENT:
            case DOCUMENT_REMINDER:
                activityIntent = new Intent(this, LoadDataPayloadActivity.class);
                activityIntent.putExtra("BUNDLE_DOCUMENT_ID", pushNotificationObject.documentId);
                break;
            case NEW_DOCUMENTS:
                activityIntent = new Intent(this, LoadDataPayloadActivity.class);
                activityIntent.putExtra("BUNDLE_INBOX_FOLDER_ID", pushNotificationObject.inboxFolderId);
                break;
            case PROCEDURE_REMINDER:
                activityIntent = new Intent(this, LoadDataPayloadActivity.class);
                activityIntent.putExtra("BUNDLE_PROCEDURE_ID", pushNotificationObject.procedureId);
                break;
            case SHARE_EXPIRING:
            case SHARE_VIEW:
                activityIntent = new Intent(this, ShareDetailActivity.class);
                activityIntent.putExtra("BUNDLE_SHARE_ID", pushNotificationObject.shareId);
                break;
            case MEMBERSHIP_LOGIN_FAILED:
                activityIntent = new Intent(this, LoadDataPayloadActivity.class);
                activityIntent.putExtra("BUNDLE_MEMBERSHIP_ID", pushNotificationObject.membershipId);
                break;
            case MARKETING:
                // Marketing pushes only open the home screen, carrying the type and message added
                // below.
                activityIntent = new Intent(this, HomeActivity.class);
                break;
            case ID_CONTROL:
                // ID_CONTROL needs a recognised verification status; if it was absent or unknown,
                // neither an intent nor an event is produced.
                if (pushNotificationObject.errorValidationtype != null) {
                    activityIntent = new Intent(this, HomeActivity.class);
                    // The status travels as its ordinal, so the reader has to map it back through
                    // the same enum order; reordering the VerificationStatus constants would
                    // change which status is meant.
                    activityIntent.putExtra("BUNDLE_PUSH_DOCUMENT_STATUS_ORDINAL", pushNotificationObject.errorValidationtype.ordinal());
                    // Identity events are posted as soon as the push is handled, before and
                    // regardless of the user tapping the notification.
                    PdnEventManager.getInstance().postEvent(new IdentityNotVerifiedEvent(pushNotificationObject.errorValidationtype));
                }
                break;
            case ID_CARD_VERIFIED:
                activityIntent = new Intent(this, HomeActivity.class);
                activityIntent.putExtra("BUNDLE_PUSH_ID_CARD_VERIFIED", true);
                PdnEventManager.getInstance().postEvent(new IdentityIsVerifiedEvent());
               break;
        }

        if (activityIntent != null) {
            // Type and message are added to whichever intent the switch built; the enum goes in as
            // a Serializable extra.
            activityIntent.putExtra("BUNDLE_PUSH_TYPE", pushNotificationObject.type);
            activityIntent.putExtra("BUNDLE_NOTIFICATION_MESSAGE", pushNotificationObject.message);

            // FLAG_UPDATE_CURRENT = keep the extras of the qualified Intent object
            PendingIntent contentIntent = PendingIntent.getActivity(this, id, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The PendingIntent uses the notification id as its request code, so each notification
            // gets its own PendingIntent and FLAG_UPDATE_CURRENT only refreshes the extras of one
            // with that same id.
            builder.setContentIntent(contentIntent);
        }

        // The same builder is returned, with a content intent only when an activity intent was
        // built.
        return builder;
    }

    /*
    ----------------------------------------------------------
    Inner class
    ----------------------------------------------------------
     */

    /**
     * GCM's notification object
     */
    public static class PushNotificationObject {

        /*
        ----------------------------------------------------------
        Field(s)
        ----------------------------------------------------------
         */

        // FIELD NAME
        private static final String LOGIN = "login";
        /**
         * These keys serve both as the Gson names on the fields below and as the bundle keys read
         * by the constructor.
         */
        private static final String MESSAGE = "message";
        private static final String TYPE = "type";
        private static final String ERROR_VALIDATION_TYPE = "error_validation_type";

        // NEW POSTAL DOCUMENT NOTIFICATION
        private static final String DOCUMENT_ID = "document_id";
        private static final String DOCUMENT_NATURE_PID = "document_nature_pid";

        // NEW POSTAL DOCUMENT NOTIFICATION
        private static final String INBOX_FOLDER_ID = "inbox_folder_id";

        // PROCEDURE FIELD
        private static final String PROCEDURE_ID = "procedure_id";

        // SHARE (SHARE_VIEW AND SHARE_EXPIRING)
        private static final String SHARE_ID = "share_id";

        // MEMBERSHIP
        private static final String MEMBERSHIP_ID = "membership_id";

        /*
        ----------------------------------------------------------
        Member(s)
        ----------------------------------------------------------
         */

        // NOTIFICATION
        @SerializedName(LOGIN)
        public String login;
        @SerializedName(MESSAGE)
        public String message;
        @SerializedName(TYPE)
        public PushNotificationType type;
        @SerializedName(ERROR_VALIDATION_TYPE)
        public Document.VerificationStatus errorValidationtype;

        // NEW POSTAL DOCUMENT NOTIFICATION
        @SerializedName(DOCUMENT_ID)
        public String documentId;

        // NEW POSTAL DOCUMENT NOTIFICATION
        @SerializedName(INBOX_FOLDER_ID)
        public String inboxFolderId;

        // PROCEDURE NOTIFICATION
        @SerializedName(PROCEDURE_ID)
        public String procedureId;

        // SHARE NOTIFICATION
        @SerializedName(SHARE_ID)
        public String shareId;

        // MEMBERSHIP NOTIFICATION
        @SerializedName(MEMBERSHIP_ID)
        public String membershipId;

        @SerializedName(DOCUMENT_NATURE_PID)
        public String documentNaturePid;

        /*
        ----------------------------------------------------------
        Constructor(s)
        ----------------------------------------------------------
         */

        public PushNotificationObject(Bundle extras) {
            // Every field is read directly from the bundle by key; the Gson annotations play no
            // part here, and absent keys leave fields null.
            login = extras.getString(LOGIN);
            message = extras.getString(MESSAGE);

            // valueOf throws IllegalArgumentException for a string that names no constant; it is
            // caught and logged, type stays null and the push is later ignored. The match is case
            // sensitive, so "NEW_DOCUMENT" is accepted but "new_document" is not.
            if (extras.getString(TYPE) != null) {
                try {
                    type = PushNotificationType.valueOf(extras.getString(TYPE));
                } catch (IllegalArgumentException e) {
                    PdnLog.d(LOG_TAG, "UNKNOW PUSH TYPE = " + extras.getString(TYPE));
                }
            }

            membershipId = extras.getString(MEMBERSHIP_ID);
            // An unrecognised status leaves errorValidationtype null, which makes an ID_CONTROL
            // push produce a notification with no tap action.
            if (extras.getString(ERROR_VALIDATION_TYPE) != null) {
                try {
                    errorValidationtype = Document.VerificationStatus.valueOf(extras.getString(ERROR_VALIDATION_TYPE));
                } catch (IllegalArgumentException e) {
                    PdnLog.d(LOG_TAG, "UNKNOW ERROR VALIDATION TYPE = " + extras.getString(ERROR_VALIDATION_TYPE));
                }
            }

            documentId = extras.getString(DOCUMENT_ID);
            procedureId = extras.getString(PROCEDURE_ID);
            inboxFolderId = extras.getString(INBOX_FOLDER_ID);
            shareId = extras.getString(SHARE_ID);
            documentNaturePid = extras.getString(DOCUMENT_NATURE_PID);
        }
    }

    /**
     * Constant names must equal the incoming type strings exactly because the constructor resolves
     * them with valueOf; the SerializedName values repeat those names for Gson. Renaming a
     * constant stops pushes of that type from being shown.
     */
    public enum PushNotificationType {
        @SerializedName("MEMBERSHIP_LOGIN_FAILED") MEMBERSHIP_LOGIN_FAILED,
        @SerializedName("ID_CONTROL") ID_CONTROL,
        @SerializedName("ID_CARD_VERIFIED") ID_CARD_VERIFIED,
        @SerializedName("DOCUMENT_REMINDER") DOCUMENT_REMINDER,
        @SerializedName("PROCEDURE_REMINDER") PROCEDURE_REMINDER,
        @SerializedName("NEW_DOCUMENT") NEW_DOCUMENT,
        @SerializedName("NEW_DOCUMENTS") NEW_DOCUMENTS,
        @SerializedName("SHARE_EXPIRING") SHARE_EXPIRING,
        @SerializedName("SHARE_VIEW") SHARE_VIEW,
        @SerializedName("MARKETING") MARKETING,
    }
}
