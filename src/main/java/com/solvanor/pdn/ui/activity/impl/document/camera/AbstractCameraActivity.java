/*
 * Base class for the camera screens that capture photos for a new document; subclasses supply the
 * camera itself through the abstract open, close, resume and capture methods. initData loads the
 * current PdnNewDocumentData and its camera settings state. initUI then sets up full screen, the
 * footer for the document's asset nature, the camera and the geolocation. onResume and onPause
 * start and stop the accelerometer, the location updates and the camera, and onResume also applies
 * a pending permission result or a return from the device location settings. Geolocation is
 * toggled from the menu through a chain of dialogs that ends in updatePhotoGeolocationStatus,
 * which writes the shared settings state and redraws the menu from it. SavePhotoTask writes
 * captured bytes to a file, with a location when enabled, and opens the preview.
 */
package com.solvanor.pdn.ui.activity.impl.document.camera;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.cache.PdnCameraSettingsState;
import com.solvanor.pdn.cache.PdnNewDocumentData;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.document.manager.data.DocumentTaskConfig;
import com.solvanor.pdn.location.PdnLocationManager;
import com.solvanor.pdn.preference.manager.PdnPreferenceManager;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.impl.document.PreviewCameraActivity;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddMainActivity;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddSummaryActivity;
import com.solvanor.pdn.ui.activity.impl.document.camera.impl.Camera2Activity;
import com.solvanor.pdn.ui.activity.impl.document.camera.impl.CameraActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnSimpleDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.CameraUtils;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.utils.PdnLog;
import com.solvanor.pdn.utils.PdnPermissionUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;
import com.solvanor.pdn.xiti.tag.XitiUtilsTag;

import java.io.File;

public abstract class AbstractCameraActivity extends AbstractActivity implements SensorEventListener{

    /**
     * Picks the camera implementation by API level: Camera2Activity from Lollipop (API 21, where
     * the camera2 API starts), CameraActivity below it.
     */
    public static void start(AbstractActivity context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent = new Intent(context, Camera2Activity.class);
        } else {
            intent = new Intent(context, CameraActivity.class);
        }
        context.startActivity(intent);
    }

    private static final String LOG_TAG = AbstractCameraActivity.class.getSimpleName();

    /**
     * Made visible only for identity card assets in initUI.
     */
    @Bind(R.id.identityCardBorderView) View identityCardBorderView;

    /** Camera counter button one. */
    @Bind(R.id.camera_footer_one) View cameraFooterOne;

    /** Camera counter button two. */
    @Bind(R.id.camera_footer_two) View cameraFooterTwo;

    /** Camera counter button more. */
    @Bind(R.id.camera_footer_more) View cameraFooterMore;

    /** Camera footer indicators. */
    @Bind(R.id.camera_footer_pictures_taken) TextView cameraFooterPicturesTaken;

    /** Camera title footer. */
    @Bind(R.id.nextTextView) PdnTextView nextTextView;

    /** Button for the next step. */
    @Bind(R.id.nextLayout) LinearLayout nextLayout;

    /** The camera capture button. */
    @Bind(R.id.camera_footer_capture_button) ImageButton cameraFooterCaptureButton;

    @Bind(R.id.waitingDataLocationTextView) PdnTextView waitingDataLocalisationTextView;

    private SensorManager mSensorManager;

    /**
     * -1 means no display rotation has been recorded yet. The first sensor event stores the
     * rotation instead of comparing it.
     */
    private int mCurrentSurfaceRotation = -1;

    /** A reference to the flash menu item. */
    private MenuItem flashItem;

    /** A reference to the location menu item. */
    private MenuItem locationItem;

    /** The new document items. */
    protected PdnNewDocumentData mNewDocumentData;

    /** The camera settings object. Keep in memory all the camera parameters. */
    protected PdnCameraSettingsState mCameraSettingsState;

    /**
     * Cancelled in onPause if it has not finished, so a save does not outlive the screen.
     */
    protected SavePhotoTask savePhotoTask;

    /**
     * Set just before the device location settings screen opens. onResume clears it once and
     * re-runs the GPS setup when the user comes back.
     */
    private boolean gpsSettingIntentLaunched = false;

    /**
     * Stored by onRequestPermissionsResult and applied on the next onResume, which then clears it.
     */
    private PdnPermissionUtils.PermissionResult mLocationPermissionResult;

    @Override
    protected void onResume() {
        super.onResume();
        // The accelerometer is used only as a frequent trigger to check the display rotation in
        // onSensorChanged.
        mSensorManager.registerListener(this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
        // When camera permission is missing, checkCameraPermissionGranted finishes the activity,
        // so none of the resume work runs.
        if(!isLoginLaunched() && checkCameraPermissionGranted()) {
            XitiUtilsTag.sendCameraXitiTag();
            updatePhotosCounter();
            // A pending permission result takes priority. Because of the else-if, a return from
            // the location settings is handled only on a resume with no pending result.
            if (mLocationPermissionResult != null) {
                checkLocationPermissionResult();
            } else if (getSupportActionBar() != null && mCameraSettingsState != null && gpsSettingIntentLaunched) {
                // Clearing the init flag lets initGPSBehavior check the providers again. Passing
                // false means no second settings dialog is shown if they are still off.
                gpsSettingIntentLaunched = false;
                mCameraSettingsState.setGpsBehaviorInit(false);
                initGPSBehavior(false);
            }
            // Mirrors onPause: updates restart only when the location client is already
            // initialised and connected.
            if(PdnLocationManager.getInstance().isInitializedAndGoogleAPIClientConnected()){
                PdnLocationManager.getInstance().startLocationUpdates();
            }
            if (CameraUtils.hasCamera(getApplicationContext())) {
                resumeCamera();
            }
        }
    }

    /**
     * Counts the photos taken from the camera and updates the footer, with 0 when there is no
     * document data. For example, 2 photos selects only button two, shows the next text, and fills
     * the plural string with 2. With 0 photos no button is selected and both texts are hidden. 3
     * or more photos selects the more button.
     */
    protected void updatePhotosCounter() {
        final int numberOfPhotosTaken = mNewDocumentData != null
                ? mNewDocumentData.getPdnSelectedPhotosCache().fromCameraSize()
                : 0;
        this.cameraFooterOne.setSelected(numberOfPhotosTaken == 1);
        this.cameraFooterTwo.setSelected(numberOfPhotosTaken == 2);
        this.cameraFooterMore.setSelected(numberOfPhotosTaken > 2);


        this.nextTextView.setVisibility(numberOfPhotosTaken > 0 ? View.VISIBLE : View.GONE);
        if (numberOfPhotosTaken == 0) {
            this.cameraFooterPicturesTaken.setVisibility(View.GONE);
        } else if (numberOfPhotosTaken > 0) {
            this.cameraFooterPicturesTaken.setVisibility(View.VISIBLE);
            this.cameraFooterPicturesTaken.setText(getResources().getQuantityString(R.plurals.camera_photo_count_title_android,
                    numberOfPhotosTaken,
                    numberOfPhotosTaken));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is removed first so that a rotation event cannot reopen the camera after
        // closeCamera.
        mSensorManager.unregisterListener(this);
        // cancel(true) also interrupts the background save if it is running.
        if(savePhotoTask != null && savePhotoTask.getStatus() != AsyncTask.Status.FINISHED){
            savePhotoTask.cancel(true);
        }
        closeCamera();
        if(PdnLocationManager.getInstance().isInitializedAndGoogleAPIClientConnected()) {
            PdnLocationManager.getInstance().stopLocationUpdates();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        PdnLocationManager.getInstance().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        PdnLocationManager.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        // Back does not return through the task stack: this screen is finished and the main
        // add-document screen is started explicitly.
        finish();
        DocumentsAddMainActivity.start(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only stored here. The dialogs and status update happen in onResume through
        // checkLocationPermissionResult.
        mLocationPermissionResult = PdnPermissionUtils.treatLocationPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Both can be null when initData finished the activity early (no camera permission or no
        // current document), so the menu items are then left as inflated.
        if (this.mNewDocumentData != null && this.mCameraSettingsState != null) {
            //Manage flash menu item
            boolean hasFlashFeature = !this.mCameraSettingsState.useFrontCamera() &&
                    CameraUtils.hasFlashMode(getApplicationContext()) && flashModeAvailable();
            this.flashItem.setVisible(hasFlashFeature && this.mNewDocumentData.canTakeWithFlash());
            // The icon shows the current state and the title offers the opposite action: with
            // flash on, the title reads as disable.
            if (this.mCameraSettingsState.isFlashEnabled()) {
                this.flashItem.setIcon(R.drawable.ic_menu_flash_on);
                this.flashItem.setTitle(getString(R.string.camera_action_title_flash_android,
                        getString(R.string.camera_action_disable)));
            } else {
                this.flashItem.setIcon(R.drawable.ic_menu_flash_off);
                this.flashItem.setTitle(getString(R.string.camera_action_title_flash_android,
                        getString(R.string.camera_action_enable)));
            }
            //Manage location menu item
            if (this.mCameraSettingsState.isLocationEnabled()) {
                locationItem.setIcon(R.drawable.ic_menu_geoloc_on);
                locationItem.setTitle(getString(R.string.camera_action_title_geolocation_android,
                        getString(R.string.camera_action_disable)));
            } else {
                locationItem.setIcon(R.drawable.ic_menu_geoloc_off);
                locationItem.setTitle(getString(R.string.camera_action_title_geolocation_android,
                        getString(R.string.camera_action_enable)));
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_camera, menu);
        this.flashItem = menu.findItem(R.id.action_flash);
        this.locationItem = menu.findItem(R.id.action_location);
        // Switching is offered only when the device has both a front and a back camera.
        final MenuItem switchCameraItem = menu.findItem(R.id.action_switch_camera);
        switchCameraItem.setVisible(CameraUtils.hasBackCamera(getApplicationContext()) &&
                CameraUtils.hasFrontCamera(getApplicationContext()));
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_switch_camera:
                // The camera is reopened after the switch, and the menu is rebuilt because flash
                // visibility depends on which camera is in use.
                this.mCameraSettingsState.switchCamera();
                closeCamera();
                openCamera();
                this.supportInvalidateOptionsMenu();
                break;
            case R.id.action_flash:
                this.mCameraSettingsState.switchFlashState();
                // Force menu option change
                this.supportInvalidateOptionsMenu();
                break;
            case R.id.action_location:
                // Starts the geolocation decision chain rather than flipping the setting directly.
                updateLocalizationAuthorization();
                break;
                default:
                    //Don't need anythings in default case
                    break;
        }
        // Every case, including the handled ones, still passes the item to the parent.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Raised when location data is ready. Refreshes the waiting view visibility.
     *
     * @param event the {@link com.solvanor.pdn.location.PdnLocationManager.LocationReadyEvent} catched by the EventBus
     */
    public void onEventMainThread(PdnLocationManager.LocationReadyEvent event) {
        this.refreshWaitingViewVisibility();
    }

    /**
     * Raised when location provider change. This method is called when {@link PdnLocationManager} changes the location provider
     * status.
     *
     * @param event the {@link com.solvanor.pdn.location.PdnLocationManager.LocationProviderChange} catched by the EventBus
     */
    public void onEventMainThread(PdnLocationManager.LocationProviderChange event) {
        // Provider changes affect the photo geolocation only while the app-level location
        // preference is on.
        if(PdnPreferenceManager.sSettings.locationEnabled) {
            this.updatePhotoGeolocationStatus(event.isLocationEnabled());
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The rotation is read on each accelerometer event. When it changes, for example from
        // ROTATION_0 to ROTATION_90, the camera is closed and reopened, and the new value is then
        // stored.
        int newSurfaceRotation = getWindowManager().getDefaultDisplay().getRotation();

        if(mCurrentSurfaceRotation == -1) {
            mCurrentSurfaceRotation = newSurfaceRotation;
        } else {
            if (mCurrentSurfaceRotation != newSurfaceRotation) {
                closeCamera();
                openCamera();
            }
            mCurrentSurfaceRotation = newSurfaceRotation;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @OnClick(R.id.nextLayout)
    public void onClickToNextButton() {
        finish();
        DocumentsAddSummaryActivity.start(this, true);
    }

    @OnClick(R.id.camera_footer_capture_button)
    public void onClickToCaptureButton() {
        // An identity document that already has its two photos gets an error dialog instead of
        // another capture.
        if (mNewDocumentData.isAnIdentityDocumentWithTwoDocument()) {
            PdnSimpleDialogFragment.showError(this, getString(R.string.camera_max_count_reach_message_error));
        } else {
            takePicture();
        }
    }

    /**
     * Take picture event.
     */
    protected abstract void takePicture();

    /**
     * Shows a short message and leaves the screen, since there is nothing to capture with.
     */
    public void showError() {
        Toast.makeText(this, getString(R.string.error_no_camera), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Three cases: location already on is turned off; the app preference off leads to a dialog
     * asking to enable it; otherwise the device providers are checked.
     */
    private void updateLocalizationAuthorization() {
        if (this.mCameraSettingsState.isLocationEnabled()) {
            this.updatePhotoGeolocationStatus(false);
            this.refreshWaitingViewVisibility();
        } else if (!PdnPreferenceManager.sSettings.locationEnabled) {
            showPreferenceGeolocationDialog();
        } else {
            updateLocalizationAuthorizationOnlyWithHardware();
        }
    }

    /**
     * Update the localization authorization depending of hardware state.
     */
    private void updateLocalizationAuthorizationOnlyWithHardware() {
        if (!PdnLocationManager.locationProvidersAreEnabled(getApplicationContext())) {
            showDeviceGeolocationDialog();
        } else {
            showEnableGeolocationDialog();
        }
    }

    /**
     * Show a dialog to manage the basic geolocation behavior disabled.
     */
    private void showPreferenceGeolocationDialog() {
        // Choosing yes saves the app preference as enabled and goes on to the same hardware check
        // used when the preference is already on.
        abstractDialogFragment = PdnChoiceDialogFragment.show(this, R.string.parameters_geolocation_activate_text,
                getString(R.string.camera_geolocalization_alert_dialog_preference_location), R.string.common_no,
                R.string.common_yes, new OnDialogClickListener() {
                    @Override
                    public void onClick(DialogFragment dialogFragment) {
                        XitiManager.getInstance()
                                .sendClick(XitiConfig.Level2.PARAMETRES, "Geolocalisation::Activer");
                        PdnPreferenceManager.getInstance().saveSettingsLocationEnabled(true);
                        updateLocalizationAuthorizationOnlyWithHardware();
                    }
                });
    }

    /**
     * Show a dialog to manage the device's location.
     */
    private void showDeviceGeolocationDialog() {
        abstractDialogFragment = PdnChoiceDialogFragment.showConfirmation(
                this,
                getString(R.string.camera_geolocalization_alert_dialog_location),
                new OnDialogClickListener() {

                    @Override
                    public void onClick(DialogFragment dialogFragment) {
                        // Set before the settings screen opens so that the following onResume
                        // knows to run the GPS setup again.
                        gpsSettingIntentLaunched = true;
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(myIntent);
                    }
                },
                new OnDialogClickListener() {

                    @Override
                    public void onClick(DialogFragment dialogFragment) {
                        // Declining to open the settings turns photo geolocation off.
                        updatePhotoGeolocationStatus(false);
                    }
                }
        );
    }

    /**
     * Show a dialog to manage the geolocation.
     */
    private void showEnableGeolocationDialog() {
        abstractDialogFragment = PdnChoiceDialogFragment.show(this,
                R.string.parameters_geolocation_activate_text,
                getString(R.string.camera_geolocalization_alert_dialog_message),
                R.string.common_no, R.string.dialog_camera_geolocation_alert_yes, new OnDialogClickListener() {
                    @Override
                    public void onClick(DialogFragment dialogFragment) {
                        updatePhotoGeolocationStatus(false);
                    }
                }, new OnDialogClickListener() {
                    @Override
                    public void onClick(DialogFragment dialogFragment) {
                        updatePhotoGeolocationStatus(true);
                    }
                });
    }

    /**
     * Update the dynamic geolocation button on action bar menu.
     *
     * @param enable whether the geolocation is enable or not.
     */
    private void updatePhotoGeolocationStatus(boolean enable) {
        // Turning location on needs the runtime location permission. Without it, location stays
        // off and the permission is requested, and the answer is applied on the next onResume.
        if (this.mCameraSettingsState != null) {
            if (enable) {
                if (PdnPermissionUtils.checkLocationPermissions(getApplicationContext())) {
                    this.mCameraSettingsState.setLocationEnabled(true);
                    PdnLocationManager.getInstance().initLocationManager();
                    refreshWaitingViewVisibility();
                } else {
                    this.mCameraSettingsState.setLocationEnabled(false);
                    PdnPermissionUtils.requestLocationPermission(this);
                }
            } else {
                this.mCameraSettingsState.setLocationEnabled(false);
                // The location manager is released only when it is initialised and connected.
                if (PdnLocationManager.getInstance().isInitializedAndGoogleAPIClientConnected()) {
                    PdnLocationManager.getInstance().releaseLocationManager();
                }
            }
            // Force menu option change
            this.supportInvalidateOptionsMenu();
        }
    }

    private void refreshWaitingViewVisibility() {
        // The waiting text shows only while photo geolocation is on and no location data is ready
        // yet.
        this.waitingDataLocalisationTextView.setVisibility(
                (this.mCameraSettingsState != null
                        && this.mCameraSettingsState.isLocationEnabled()
                        && !PdnLocationManager.getInstance().isGeolocationDataReady())
                        ? View.VISIBLE : View.GONE);
    }

    /**
     * Check location permission result from previous options menu selection.
     */
    private void checkLocationPermissionResult() {
        if (this.mLocationPermissionResult != null) {
            // A permission that had already been denied gets an explanation dialog. The status is
            // then set from whether the permission was granted, and the result is cleared so it is
            // applied only once.
            if (this.mLocationPermissionResult.permissionAlreadyDenied) {
                PdnSimpleDialogFragment.show(this,
                        R.string.permission_location_title,
                        getString(R.string.permission_location_text));
            }
            // Update geolocation status
            updatePhotoGeolocationStatus(mLocationPermissionResult.permissionGranted);
            mLocationPermissionResult = null;
        }
    }

    /**
     * Check if camera permission is granted.
     *
     * @return True if granted
     */
    private boolean checkCameraPermissionGranted() {
        // Besides returning false, this finishes the activity, so callers only need to skip their
        // remaining work.
        boolean permissionGranted = PdnPermissionUtils.checkCameraPermissions(getApplicationContext());
        if (!permissionGranted) {
            AbstractCameraActivity.this.finish();
        }
        return permissionGranted;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // The parent is always called with false, false, whatever the caller passed.
        super.initData(false, false);
        this.mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (checkCameraPermissionGranted()) {
            // Reuses the document process that is already running; otherwise starts one with a
            // default DocumentTaskConfig.
            if (!PdnNewDocumentData.hasCurrentProcessIsRunning()) {
                PdnNewDocumentData.init(new DocumentTaskConfig());
            }
            mNewDocumentData = PdnNewDocumentData.getCurrent();
            // With no current document the screen cannot work, so it finishes and the settings
            // state stays null.
            if (mNewDocumentData != null) {
                mCameraSettingsState = mNewDocumentData.getCameraState();
            } else {
                AbstractCameraActivity.this.finish();
            }
        }
    }

    @Override
    protected void initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded, @Nullable String actionBarTitle) {
        // The up action is always disabled here, whatever the caller passed.
        super.initUI(bind, false, loginIsNeeded, actionBarTitle);

        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Uses mNewDocumentData, which initData loads when camera permission is granted.
        if (checkCameraPermissionGranted()) {
            // Init the create document action
            Asset asset = mNewDocumentData.getDocumentTaskConfig().getDocumentAsset();
            if (asset != null) {
                // Identity cards hide the more counter and show the card border. Residence
                // documents hide only the more counter.
                if (asset.isIdentityCartNature()) {
                    this.cameraFooterMore.setVisibility(View.GONE);
                    this.identityCardBorderView.setVisibility(View.VISIBLE);
                } else if (asset.isResidenceNature()) {
                    this.cameraFooterMore.setVisibility(View.GONE);
                }
            }
            if (CameraUtils.hasCamera(getApplicationContext())) {
                initCamera();
                // true lets the first setup show the device location dialog. The re-run from
                // onResume passes false.
                initGPSBehavior(true);
            } else {
                showError();
            }
        }
    }

    /**
     * Initialize the basic camera behavior
     */
    protected abstract void initCamera();

    /**
     * Initialize the geolocation behavior.
     */
    protected void initGPSBehavior(boolean alertDialog) {
        // The first-time step runs once per settings state, guarded by the GPS init flag. If the
        // preference is on and the device providers are off, the dialog is shown only when
        // alertDialog is true. If the providers are on, location is enabled.
        if (this.mCameraSettingsState != null) {
            if( PdnPreferenceManager.sSettings.locationEnabled && !this.mCameraSettingsState.isGpsBehaviorInit() ) {
                this.mCameraSettingsState.setGpsBehaviorInit(true);
                if (!PdnLocationManager.locationProvidersAreEnabled(getApplicationContext())) {
                    if(alertDialog) {
                        showDeviceGeolocationDialog();
                    }
                } else {
                    this.mCameraSettingsState.setLocationEnabled(true);
                }
            }
            // The final status needs both the enabled setting and the permission. For example,
            // enabled without permission passes false, so no permission request is made from here.
            final boolean positionPermissionGranted = PdnPermissionUtils.checkLocationPermissions(getApplicationContext());
            updatePhotoGeolocationStatus((this.mCameraSettingsState.isLocationEnabled() && positionPermissionGranted));
        }
    }

    protected abstract void preExecuteSavePhotoTask();

    /**
     * Open camera.
     */
    public abstract void openCamera();

    /**
     * Flash mode available.
     *
     * @return true, if successful
     */
    protected abstract boolean flashModeAvailable();

    /**
     * Resume camera preview behavior.
     */
    protected abstract void resumeCamera();

    /**
     * Close camera.
     */
    protected abstract void closeCamera();

    /**
     * An inner, non-static class because it reads the activity's settings state, calls its hook
     * and starts the next screen. The first byte array passed to execute is the picture data.
     */
    public class SavePhotoTask extends AsyncTask<byte[], Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs the subclass hook on the UI thread before the save starts in the background.
            preExecuteSavePhotoTask();
        }

        @Override
        protected String doInBackground(byte[]... dataArray) {
            // Stays null when no output file can be created or the save fails. onPostExecute
            // treats null as an error.
            String result = null;
            try {
                File pictureFile = CameraUtils.getOutputMediaFile(AbstractCameraActivity.this);
                if (pictureFile != null) {
                    // The last known location is attached only when photo geolocation is enabled.
                    Location location = AbstractCameraActivity.this.mCameraSettingsState.isLocationEnabled() ?
                            PdnLocationManager.getInstance().getLastLocation() : null;
                    result = CameraUtils.savePictureTaken(dataArray[0], pictureFile, location);
                }
            } catch (Exception | OutOfMemoryError e) {
                PdnLog.e(LOG_TAG, e.getMessage(), e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String pictureFilePath) {
            super.onPostExecute(pictureFilePath);
            // The progress dialog is dismissed on both success and failure.
            DialogUtils.dismissProgressDialog(AbstractCameraActivity.this);
            if(pictureFilePath != null) {
                // On success the camera screen is finished and the preview opens with the saved
                // file's path.
                finish();
                PreviewCameraActivity.start(AbstractCameraActivity.this, pictureFilePath);
            } else {
                PdnErrorDialogFragment.show(AbstractCameraActivity.this, getResources().getString(R.string.error_default));
            }
        }
    }
}
