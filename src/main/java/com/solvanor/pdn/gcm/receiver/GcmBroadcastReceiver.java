package com.solvanor.pdn.gcm.receiver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.solvanor.pdn.gcm.GcmIntentService;

/**
 * Receives GCM messages and hands them to {@link GcmIntentService} while holding a wake lock. The
 * service releases it with {@link #completeWakefulIntent(Intent)}.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName component = new ComponentName(context.getPackageName(), GcmIntentService.class.getName());
        startWakefulService(context, intent.setComponent(component));
        setResultCode(Activity.RESULT_OK);
    }
}
