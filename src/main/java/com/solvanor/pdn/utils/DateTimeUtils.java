/*
 * Formats and parses Joda DateTime values with a set of fixed patterns, and answers calendar
 * questions about them. Parsing returns null instead of throwing. The day checks compare year,
 * month and day fields rather than instants.
 */
package com.solvanor.pdn.utils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeUtils {

	private static final String LOG_TAG = DateTimeUtils.class.getSimpleName();

	// FORMATS
	public static final DateTimeFormatter DATE_TIME_FORMATTER_SERVER = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
	public static final DateTimeFormatter DATE_TIME_FORMATTER_FILE = DateTimeFormat.forPattern("yyyyMMdd_HHmmss");
	public static final DateTimeFormatter DATE_TIME_FORMATTER_FILE_PRINT = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm:ss");
	public static final DateTimeFormatter DATE_TIME_FORMATTER_FILE_US = DateTimeFormat.forPattern("yyyy:MM:dd HH:mm:ss");

	private DateTimeUtils() {
		// No instance
	}

	public static String getStringFromTimestamp(final long timestamp, final DateTimeFormatter dateTimeFormatter) {
		// The timestamp is milliseconds since the epoch. It is printed in the formatter's zone,
		// which is the default zone for these patterns.
		return dateTimeFormatter.print(timestamp);
	}

	public static String getStringFromDateTime(final DateTime dateTime, final DateTimeFormatter dateTimeFormatter) {
		return dateTime == null ? null : dateTimeFormatter.print(dateTime);
	}

	public static DateTime getDateTimeFromString(final String dateTime, final DateTimeFormatter dateTimeFormatter) {
		DateTime dateTimeCreated = null;
		if (dateTime != null) {
			try {
				// A string that doesn't match the pattern throws IllegalArgumentException, which
				// is logged. The method then returns null, just as it does for null input.
				dateTimeCreated = dateTimeFormatter.parseDateTime(dateTime);
			} catch (final IllegalArgumentException e) {
				PdnLog.e(LOG_TAG, e.getMessage(), e);
			}
		}
		return dateTimeCreated;
	}

	public static boolean isToday(final DateTime dateTime) {
		final DateTime now = new DateTime();
		// Fields are read in each value's own zone, so an instant seen from another zone can fall
		// on a different day.
		return dateTime.getYear() == now.getYear() && dateTime.getMonthOfYear() == now.getMonthOfYear() && dateTime.getDayOfMonth() == now.getDayOfMonth();
	}

	public static boolean isYesterday(final DateTime dateTime) {
		final DateTime yesterday = new DateTime().minusDays(1);
		return dateTime.getYear() == yesterday.getYear() && dateTime.getMonthOfYear() == yesterday.getMonthOfYear() && dateTime.getDayOfMonth() == yesterday.getDayOfMonth();
	}

	public static boolean isSameDay(final DateTime dateTime1, final DateTime dateTime2) {
		return dateTime1.getYear() == dateTime2.getYear() && dateTime1.getMonthOfYear() == dateTime2.getMonthOfYear() && dateTime1.getDayOfMonth() == dateTime2.getDayOfMonth();
	}

	public static boolean isValidCookiesAcceptance(final DateTime dateTime) {

		// Acceptance stays valid for 13 months. For example, a date fifteen months old gives a
		// limit two months in the past, so the result is false.
		final DateTime limit = dateTime.plusMonths(13);
		final DateTime now = new DateTime();
		return limit.isAfter(now);

	}
}
