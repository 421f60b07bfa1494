/*
 * Returns the UI language as "fr" when the device default is French and "en" for any other
 * language, and inserts it into format strings, e.g. "help_%s.html" becomes "help_fr.html".
 */
package com.solvanor.pdn.utils;

import java.util.Locale;

public class LocaleUtils
{
	public static final String ENGLISH_CODE = "en";

	public static final String FRENCH_CODE  = "fr";

	private LocaleUtils()
	{

	}

	public static String getLanguageCode()
	{
		String languageCode = Locale.getDefault().getLanguage();
		if (!FRENCH_CODE.equals(languageCode))
		{
			// default language is English
			languageCode = ENGLISH_CODE;
		}
		return languageCode;
	}

	public static String formatString(String string)
	{
		return String.format(string, getLanguageCode());
	}

}
