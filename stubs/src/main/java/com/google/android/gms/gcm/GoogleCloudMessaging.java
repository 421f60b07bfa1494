// Stand-in for Google Cloud Messaging (push service, not rebuilt): registration ids are derived locally
// from the package and sender id, with no network.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    private final Context mContext;

    private GoogleCloudMessaging(Context context) {
        mContext = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IOException("MISSING_SENDER");
        }
        String seed = mContext.getPackageName() + ":" + Arrays.toString(senderIds);
        return "stub-" + UUID.nameUUIDFromBytes(seed.getBytes(Charset.forName("UTF-8")));
    }

    /**
     * The "message_type" extra when present, else {@link #MESSAGE_TYPE_MESSAGE}.
     */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
