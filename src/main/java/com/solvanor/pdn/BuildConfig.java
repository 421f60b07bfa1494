/**
 * Build constants, as the Android build generates them (debug build, no flavor).
 */
package com.solvanor.pdn;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.solvanor.pdn";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    /**
     * True only for the store release: it turns off the logs (PdnLog) and turns on https for Xiti
     */
    public static final boolean IS_PROD_RELEASE = false;
}
