/*
 * Validates user input against fixed regular expressions: email syntax, a six-character secret
 * code that must not be a run or a repeated digit, and names made of Latin letters, accented
 * vowels, spaces, hyphens and apostrophes.
 */
package com.solvanor.pdn.utils;

import java.util.regex.Pattern;

public class PatternUtils
{
	private static final String PATTERN_EMAIL                 = "^([a-zA-Z0-9_-])+([.]?[a-zA-Z0-9_\\-\\+]+)*@([a-zA-Z0-9-_]{2,}[.])+[a-zA-Z]{2,}$";

	private static final String PATTERN_INVALID_SECRET_CODE   = "^(012345|123456|234567|345678|456789|987654|876543|765432|654321|543210|000000|111111|222222|333333|444444|555555|666666|777777|888888|999999)$";

	private static final String PATTERN_VALID_CHARACTERS      = "^[-' a-zA-ZàáâãäåçèéêëìíîïðòóôõöùúûüýÿÀÁÂÃÄÅÇÈÉÊËÌÍÎÏÐÒÓÔÕÖÙÚÛÜÝŸ]+$";

	private PatternUtils()
	{
	}

	public static boolean isEmail(String text)
	{
		return isValid(PATTERN_EMAIL, text);
	}

	public static boolean isValid(final String pattern, final String text)
	{
		return text != null && Pattern.matches(pattern, text);
	}

	/**
	 * Checks only the length, so "abcdef" passes; combine it with isValidSecretCode, which rejects
	 * the listed sequences but not other lengths.
	 */
	public static boolean isSecretCode(String string)
	{
		return string != null && string.length() == 6;
	}

	public static boolean isValidSecretCode(String string)
	{
		return string != null && !Pattern.matches(PATTERN_INVALID_SECRET_CODE, string);
	}

	public static boolean containsInvalidCharacters(String string)
	{
		// A null string fails isValid, so it is reported as containing invalid characters.
		return !isValid(PATTERN_VALID_CHARACTERS, string);
	}
}
