/*
 * Holds the two checks behind PdnPermissionUtils: whether a grant-result array is fully granted,
 * and whether a context already holds every permission in a list.
 */
package com.solvanor.pdn.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtils
{
	private PermissionUtils()
	{

	}

	// /////
	// CHECK PERMISSIONS
	// /////

	public static boolean checkPermissionsResult(int[] results)
	{
		// True only if every entry is PERMISSION_GRANTED. An empty array gives false.
		boolean ok = results.length > 0;
		for (final int result : results)
		{
			if (result != PackageManager.PERMISSION_GRANTED)
			{
				ok = false;
				break;
			}
		}
		return ok;
	}

	public static boolean checkPermissions(final Context context, final String[] permissions)
	{
		// Starts true, so an empty permissions array counts as held, unlike checkPermissionsResult
		// where an empty array gives false.
		boolean ok = true;
		for (final String permission : permissions)
		{
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
			{
				ok = false;
				break;
			}
		}
		return ok;
	}
}
