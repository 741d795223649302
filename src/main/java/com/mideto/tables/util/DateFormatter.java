package com.mideto.tables.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a match date for its header; a null pattern takes the default one, a null date gives
 * an empty text.
 */
public class DateFormatter {

	private static final String DEFAULT_PATTERN = "dd/MM/yyyy HH:mm";

	public static String format(final Date date, final String pattern) {
		if (date == null)
			return "";
		// A new formatter on each call, as SimpleDateFormat isn't thread-safe; it uses the default
		// locale.
		return new SimpleDateFormat(pattern != null ? pattern : DEFAULT_PATTERN, Locale.getDefault()).format(date);
	}
}
