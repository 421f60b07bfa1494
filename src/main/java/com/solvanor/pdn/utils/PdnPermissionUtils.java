/*
 * Checks, requests and interprets Android runtime permissions for the camera, fine location and
 * external storage read and write, split into four groups with their own request codes. Each
 * request method first marks the activity through PdnActivityLifecycleCallbacks, and each treat
 * method clears that mark before looking at the result. A treat method reads the grant array,
 * combines the "already denied" flag stored in PdnPreferenceManager with the current rationale
 * state to tell a permanent refusal, and saves the new flag. Callers pass the code from
 * onRequestPermissionsResult to the matching treat method, which returns null for any other code.
 */
package com.solvanor.pdn.utils;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import com.solvanor.pdn.application.PdnActivityLifecycleCallbacks;
import com.solvanor.pdn.preference.manager.PdnPreferenceManager;
import com.solvanor.pdn.ui.activity.AbstractActivity;

public class PdnPermissionUtils
{
	/**
	 * Each treat method acts only on its own code, so the four values must stay distinct for a
	 * result to reach the right handler.
	 */
	private static final int PERMISSION_CAMERA_REQUEST_CODE             = 1;

	private static final int PERMISSION_LOCATION_REQUEST_CODE           = 2;

	private static final int PERMISSION_STORAGE_REQUEST_CODE            = 3;

	private static final int PERMISSION_STORAGE_AND_CAMERA_REQUEST_CODE = 4;

	private PdnPermissionUtils()
	{

	}

	// /////
	// CHECK PERMISSIONS
	// /////

	public static boolean checkCameraPermissions(final Context context)
	{
		return PermissionUtils.checkPermissions(context, new String[] { getCameraPermission() });
	}

	public static boolean checkLocationPermissions(final Context context)
	{
		return PermissionUtils.checkPermissions(context, new String[] { getLocationPermission() });
	}

	public static boolean checkStoragePermissions(final Context context)
	{
		return PermissionUtils.checkPermissions(context, new String[] { getReadStoragePermission(),
				getWriteStoragePermission() });
	}

	public static boolean checkStorageAndCameraPermissions(final Context context)
	{
		return PermissionUtils.checkPermissions(context, new String[] { getReadStoragePermission(),
				getWriteStoragePermission(), getCameraPermission() });
	}

	// /////
	// REQUEST PERMISSIONS
	// /////

	public static void requestCameraPermission(final AbstractActivity activity)
	{
		// The mark set here is cleared by resetClassActivityPermissionShown at the start of every
		// treat method, so each request is expected to be followed by a call to its result
		// handler.
		PdnActivityLifecycleCallbacks.setClassActivityPermissionShown(activity);
		ActivityCompat.requestPermissions(activity, new String[] { getCameraPermission() },
				PERMISSION_CAMERA_REQUEST_CODE);
	}

	public static void requestLocationPermission(final AbstractActivity activity)
	{
		PdnActivityLifecycleCallbacks.setClassActivityPermissionShown(activity);
		ActivityCompat.requestPermissions(activity, new String[] { getLocationPermission() },
				PERMISSION_LOCATION_REQUEST_CODE);
	}

	public static void requestStoragePermission(final AbstractActivity activity)
	{
		PdnActivityLifecycleCallbacks.setClassActivityPermissionShown(activity);
		ActivityCompat.requestPermissions(activity, new String[] { getReadStoragePermission(),
				getWriteStoragePermission() }, PERMISSION_STORAGE_REQUEST_CODE);
	}

	public static void requestStorageAndCameraPermission(final AbstractActivity activity, final Fragment fragment)
	{
		PdnActivityLifecycleCallbacks.setClassActivityPermissionShown(activity);
		// The request goes through the fragment, so its result arrives in the fragment's
		// onRequestPermissionsResult; that is why the matching treat method takes a Fragment and
		// asks it for the rationale state.
		fragment.requestPermissions(new String[] { getReadStoragePermission(), getWriteStoragePermission(),
				getCameraPermission() }, PERMISSION_STORAGE_AND_CAMERA_REQUEST_CODE);
	}

	// /////
	// HANDLE RESULT
	// /////

	public static PermissionResult treatCameraPermissionResult(final AbstractActivity activity,
			final int requestCode, final int[] results)
	{
		// The reset runs before the request code is checked, so it also happens when the code
		// belongs to another group and null is returned.
		PdnActivityLifecycleCallbacks.resetClassActivityPermissionShown();
		PermissionResult permissionResult = null;
		boolean prefCameraAlreadyDenied;
		boolean lastCameraAlreadyDenied;
		if (requestCode == PERMISSION_CAMERA_REQUEST_CODE)
		{
			// An empty results array counts as not granted.
			final boolean permissionsGranted = PermissionUtils.checkPermissionsResult(results);
			if (!permissionsGranted)
			{
				// Permissions not granted
				prefCameraAlreadyDenied = PdnPreferenceManager.sPermissions.cameraAlreadyDenied;
				// After a denial, no rationale to show means the user chose not to be asked again,
				// so a false rationale marks this denial as final.
				lastCameraAlreadyDenied = !ActivityCompat.shouldShowRequestPermissionRationale(activity,
						getCameraPermission());
				PdnPreferenceManager.getInstance().savePermissionCameraAlreadyDenied(lastCameraAlreadyDenied);
			}
			else
			{
				// Permissions granted
				prefCameraAlreadyDenied = false;
				lastCameraAlreadyDenied = false;
				PdnPreferenceManager.getInstance().savePermissionCameraAlreadyDenied(false);
			}
			// Reports already denied only when the flag read before saving and the current state
			// both say so; e.g. stored false with no rationale now gives false and saves true, and
			// a later denial that reads true with still no rationale gives true.
			permissionResult = new PermissionResult(prefCameraAlreadyDenied && lastCameraAlreadyDenied,
					permissionsGranted);
		}
		return permissionResult;
	}

	public static PermissionResult treatLocationPermissionResult(@NonNull final AbstractActivity activity,
			final int requestCode, final int[] results)
	{
		PdnActivityLifecycleCallbacks.resetClassActivityPermissionShown();
		PermissionResult permissionResult = null;
		boolean prefLocationAlreadyDenied;
		boolean lastLocationAlreadyDenied;
		if (requestCode == PERMISSION_LOCATION_REQUEST_CODE)
		{
			final boolean permissionsGranted = PermissionUtils.checkPermissionsResult(results);
			if (!permissionsGranted)
			{
				prefLocationAlreadyDenied = PdnPreferenceManager.sPermissions.locationAlreadyDenied;
				lastLocationAlreadyDenied = !ActivityCompat.shouldShowRequestPermissionRationale(activity,
						getLocationPermission());
				PdnPreferenceManager.getInstance().savePermissionLocationAlreadyDenied(lastLocationAlreadyDenied);
			}
			else
			{
				prefLocationAlreadyDenied = false;
				lastLocationAlreadyDenied = false;
				PdnPreferenceManager.getInstance().savePermissionLocationAlreadyDenied(false);
			}
			// Same rule as for the camera: a granted result always yields false for already
			// denied, and both stored and current flags must agree on a denial.
			permissionResult = new PermissionResult(prefLocationAlreadyDenied && lastLocationAlreadyDenied,
					permissionsGranted);
		}
		return permissionResult;
	}

	public static PermissionResult treatStorageAndCameraPermissionResult(@NonNull final Fragment fragment,
			final int requestCode, final int[] results)
	{
		PdnActivityLifecycleCallbacks.resetClassActivityPermissionShown();
		PermissionResult permissionResult = null;
		// These start false so that on a grant the combined flag below is false without the else
		// branch assigning them.
		boolean prefStorageAlreadyDenied = false;
		boolean prefCameraAlreadyDenied = false;
		boolean lastStorageAlreadyDenied = false;
		boolean lastCameraAlreadyDenied = false;
		if (requestCode == PERMISSION_STORAGE_AND_CAMERA_REQUEST_CODE)
		{
			final boolean permissionsGranted = PermissionUtils.checkPermissionsResult(results);
			if (!permissionsGranted)
			{
				prefStorageAlreadyDenied = PdnPreferenceManager.sPermissions.storageAlreadyDenied;
				prefCameraAlreadyDenied = PdnPreferenceManager.sPermissions.cameraAlreadyDenied;
				// Storage counts as finally denied only when neither the read nor the write
				// permission has a rationale to show.
				lastStorageAlreadyDenied = !fragment.shouldShowRequestPermissionRationale(getReadStoragePermission())
						&& !fragment.shouldShowRequestPermissionRationale(getWriteStoragePermission());
				lastCameraAlreadyDenied = !fragment.shouldShowRequestPermissionRationale(getCameraPermission());
				PdnPreferenceManager.getInstance().savePermissionStorageAlreadyDenied(lastStorageAlreadyDenied);
				PdnPreferenceManager.getInstance().savePermissionCameraAlreadyDenied(lastCameraAlreadyDenied);
			}
			else
			{
				PdnPreferenceManager.getInstance().savePermissionStorageAlreadyDenied(false);
				PdnPreferenceManager.getInstance().savePermissionCameraAlreadyDenied(false);
			}
			// Both groups must be finally denied; e.g. storage refused for good while the camera
			// still shows a rationale gives false, even though the combined request was not
			// granted.
			final boolean permissionAlreadyDenied = (prefStorageAlreadyDenied && lastStorageAlreadyDenied)
					&& (prefCameraAlreadyDenied && lastCameraAlreadyDenied);
			permissionResult = new PermissionResult(permissionAlreadyDenied, permissionsGranted);
		}
		return permissionResult;
	}

	public static PermissionResult treatStoragePermissionResult(@NonNull final AbstractActivity activity,
			final int requestCode, final int[] results)
	{
		PdnActivityLifecycleCallbacks.resetClassActivityPermissionShown();
		PermissionResult permissionResult = null;
		boolean prefStorageAlreadyDenied;
		boolean lastStorageAlreadyDenied;
		if (requestCode == PERMISSION_STORAGE_REQUEST_CODE)
		{
			final boolean permissionsGranted = PermissionUtils.checkPermissionsResult(results);
			if (!permissionsGranted)
			{
				prefStorageAlreadyDenied = PdnPreferenceManager.sPermissions.storageAlreadyDenied;
				// Equivalent to the fragment version: true only when neither storage permission
				// has a rationale to show.
				lastStorageAlreadyDenied = !(ActivityCompat.shouldShowRequestPermissionRationale(activity,
						getReadStoragePermission()) || ActivityCompat.shouldShowRequestPermissionRationale(activity,
						getWriteStoragePermission()));
				PdnPreferenceManager.getInstance().savePermissionStorageAlreadyDenied(lastStorageAlreadyDenied);
			}
			else
			{
				prefStorageAlreadyDenied = false;
				lastStorageAlreadyDenied = false;
				PdnPreferenceManager.getInstance().savePermissionStorageAlreadyDenied(false);
			}
			permissionResult = new PermissionResult(prefStorageAlreadyDenied && lastStorageAlreadyDenied,
					permissionsGranted);
		}
		return permissionResult;
	}

	// /////
	// HELPER
	// /////

	private static String getCameraPermission()
	{
		return Manifest.permission.CAMERA;
	}

	private static String getLocationPermission()
	{
		return Manifest.permission.ACCESS_FINE_LOCATION;
	}

	private static String getReadStoragePermission()
	{
		return Manifest.permission.READ_EXTERNAL_STORAGE;
	}

	private static String getWriteStoragePermission()
	{
		return Manifest.permission.WRITE_EXTERNAL_STORAGE;
	}

	/**
	 * Outcome of one treat call: permissionGranted is true only when every requested permission
	 * was granted, and permissionAlreadyDenied can be true only when it was not.
	 */
	public static class PermissionResult
	{
		public final boolean permissionAlreadyDenied;

		public final boolean permissionGranted;

		public PermissionResult(final boolean permissionAlreadyDenied, final boolean permissionGranted)
		{
			this.permissionAlreadyDenied = permissionAlreadyDenied;
			this.permissionGranted = permissionGranted;
		}
	}
}
