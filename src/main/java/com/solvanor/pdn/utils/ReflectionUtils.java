/*
 * Finds a declared method of any visibility in a class's ancestors and invokes it, logging every
 * failure through PdnLog and returning null instead of throwing.
 */
package com.solvanor.pdn.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils
{
	private static final String LOG_TAG = ReflectionUtils.class.getSimpleName();

	private ReflectionUtils()
	{
	}

	public static Method getMethod(Class<?> aClass, final String methodName, Class<?>... aParameterType)
	{
		Method method = null;
		// The lookup starts at the superclass of the given class
		aClass = aClass.getSuperclass();
		// Stops before Object, so a method found nowhere below Object gives null; each class that
		// lacks the method logs its miss.
		while (aClass != Object.class)
		{
			try
			{
				method = aClass.getDeclaredMethod(methodName, aParameterType);
				break;
			}
			catch (final NoSuchMethodException e)
			{
				PdnLog.e(LOG_TAG, e.getMessage(), e);
				aClass = aClass.getSuperclass();
			}
		}

		return method;
	}

	public static Object invokeMethod(final Method method, final Object aOwner, final Object... aArgs)
	{
		Object result = null;
		try
		{
			// A null return comes from a void method, a method returning null or any failed call
			// alike; getMethod does not make the method accessible, so invoking a private one ends
			// in the IllegalAccessException branch.
			result = method.invoke(aOwner, aArgs);
		}
		catch (final IllegalArgumentException e)
		{
			PdnLog.e(LOG_TAG, "Invalid args", e);
		}
		catch (final IllegalAccessException e)
		{
			PdnLog.e(LOG_TAG, "Invalid access", e);
		}
		catch (final InvocationTargetException e)
		{
			PdnLog.e(LOG_TAG, "Invalid target", e);
		}
		return result;
	}
}
