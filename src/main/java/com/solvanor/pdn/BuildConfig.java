package com.solvanor.pdn;

/**
 * Build constants, as the Android build generates them (debug build, no flavor).
 */
public final class BuildConfig {
    /**
     * True only for the store release: it turns off the logs (PdnLog) and turns on https for Xiti
     */
    public static final boolean IS_PROD_RELEASE = false;
}
