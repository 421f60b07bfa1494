package com.solvanor.pdn.preference.data;

/**
 * Until a value is saved, regId loads as null and versionCode as -1.
 */
public class GCM {

    //Google Cloud Messaging
    public int versionCode;
    public String regId;
}
