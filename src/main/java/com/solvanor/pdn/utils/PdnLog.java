/*
 * Wraps android.util.Log with the same tag, message and throwable arguments, forwarding each call
 * only when BuildConfig.IS_PROD_RELEASE is false.
 */
package com.solvanor.pdn.utils;

import android.util.Log;

import com.solvanor.pdn.BuildConfig;

public class PdnLog
{
	private PdnLog()
	{

	}

	public static void v(final String tag, final String msg)
	{
		// In a production release build every method here returns without logging, so nothing
		// passed to PdnLog reaches logcat there.
		if (!BuildConfig.IS_PROD_RELEASE)
		{
			Log.v(tag, msg);
		}
	}

	public static void d(final String tag, final String msg)
	{
		if (!BuildConfig.IS_PROD_RELEASE)
		{
			Log.d(tag, msg);
		}
	}

	public static void d(final String tag, final String msg, final Throwable tr)
	{
		if (!BuildConfig.IS_PROD_RELEASE)
		{
			Log.d(tag, msg, tr);
		}
	}

	public static void i(final String tag, final String msg)
	{
		if (!BuildConfig.IS_PROD_RELEASE)
		{
			Log.i(tag, msg);
		}
	}

	public static void w(final String tag, final String msg)
	{
		if (!BuildConfig.IS_PROD_RELEASE)
		{
			Log.w(tag, msg);
		}
	}

	public static void e(final String tag, final String msg)
	{
		if (!BuildConfig.IS_PROD_RELEASE)
		{
			Log.e(tag, msg);
		}
	}

	public static void e(final String tag, final String msg, final Throwable tr)
	{
		if (!BuildConfig.IS_PROD_RELEASE)
		{
			Log.e(tag, msg, tr);
		}
	}
}
