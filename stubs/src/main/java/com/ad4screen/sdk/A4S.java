// Stand-in for Accengage's A4S (marketing SDK, not rebuilt): every call is a no-op.
package com.ad4screen.sdk;

import android.app.Activity;
import android.content.Context;

import com.ad4screen.sdk.analytics.Lead;

public class A4S {

    private static final A4S INSTANCE = new A4S();

    public static A4S get(Context context) {
        return INSTANCE;
    }

    public void startActivity(Activity activity) {
    }

    public void stopActivity(Activity activity) {
    }

    public void trackLead(Lead lead) {
    }
}
