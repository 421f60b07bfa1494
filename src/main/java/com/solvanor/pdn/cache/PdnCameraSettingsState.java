package com.solvanor.pdn.cache;

/**
 * Camera settings for one new document. All flags start false, and a fresh instance comes with
 * each PdnNewDocumentData, so settings reset per document.
 */
public class PdnCameraSettingsState {

    /**
     * Boolean  mUseFrontCamera
     * Whether the front camera is used
     */
    private boolean mUseFrontCamera = false;

    /**
     * Boolean  mLocationEnabled
     * Boolean to enable or disable  the location ui component
     */
    private boolean mLocationEnabled = false;

    /**
     * Boolean mFlashEnabled
     * Boolean to enable the flashlight
     */
    private boolean mFlashEnabled = false;

    /**
     * Boolean mGpsBehaviorInit
     * Boolean to know if the popup about the gps use was already displayed
     */
    private boolean mGpsBehaviorInit = false;

    public void setGpsBehaviorInit(final boolean GPSInit) {
        this.mGpsBehaviorInit = GPSInit;
    }

    public void setLocationEnabled(final boolean mLocationEnabled) {
        this.mLocationEnabled = mLocationEnabled;
    }

    /**
     * Get GPSInit state
     *
     * @return GPSInit state
     */
    public boolean isGpsBehaviorInit() {
        return mGpsBehaviorInit;
    }

    public boolean isLocationEnabled() {
        return mLocationEnabled;
    }


    /**
     * @return mFlashEnabled
     */
    public boolean isFlashEnabled() {
        return mFlashEnabled;
    }

    /**
     * @return mUseFrontCamera
     */
    public boolean useFrontCamera() {
        return mUseFrontCamera;
    }

    /**
     * Toggle the flash state
     */
    public void switchFlashState() {
        // There is no setter. Each call flips the state, so two calls restore it.
        mFlashEnabled = !mFlashEnabled;
    }

    /**
     * Switch between front and back camera
     */
    public void switchCamera() {
        // Each call flips between front and back; two calls restore the starting camera.
        this.mUseFrontCamera = !this.mUseFrontCamera;
    }
}
