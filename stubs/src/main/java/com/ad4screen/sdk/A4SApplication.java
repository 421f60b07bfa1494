// Stand-in for Accengage's A4SApplication (marketing SDK, not rebuilt): onCreate runs the onApplicationCreate hook.
package com.ad4screen.sdk;

import android.app.Application;

public class A4SApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        onApplicationCreate();
    }

    public void onApplicationCreate() {
    }
}
