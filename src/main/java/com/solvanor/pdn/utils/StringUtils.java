package com.solvanor.pdn.utils;

import android.widget.EditText;

import java.text.Normalizer;
import java.util.List;

/**
 * Some utility function for string manipulation
 */
public class StringUtils
{
	private StringUtils()
	{
	}

	/**
	 * Uppercase the first character only of the input string
	 *
	 * @param content the string to alter
	 * @return the modified string
	 */
	public static String capitalize(final String content)
	{
		// content must be non-null and non-empty, or substring throws. toUpperCase uses the
		// default locale.
		return content.substring(0, 1).toUpperCase() + content.substring(1);
	}

	/**
	 * Removes accents from the given text.
	 *
	 * @param s the string to filter
	 * @return the string without accents
	 */
	public static String stripAccents(String s)
	{
		// A null input gives an empty string.
		s = s == null ? "" : s;
		// NFD splits "é" into "e" plus a combining accent, and every non-ASCII char is then
		// removed. A letter with no decomposition, such as "ß", disappears entirely.
		return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", ""); //NON-NLS
	}

	public static boolean containsMultipleWords(String text, List<String> wordList)
	{
		if (wordList != null)
		{
			for (String word : wordList)
			{
				// Case-insensitive substring test in which every word must appear. An empty list
				// gives true and a null list gives false. text must not be null.
				if (!text.toLowerCase().contains(word.toLowerCase()))
				{
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Hash code that ignores letter case the way {@link String#equalsIgnoreCase} does, so that it
	 * suits an equals() built on it.
	 */
	public static int hashCodeIgnoreCase(String s)
	{
		int hash = 0;
		for (int i = 0; i < s.length(); i++)
		{
			hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
		}
		return hash;
	}

	public static boolean isEmpty(EditText editText)
	{
		// Text made only of whitespace counts as empty.
		return editText.getText().toString().trim().length() == 0;
	}

}
