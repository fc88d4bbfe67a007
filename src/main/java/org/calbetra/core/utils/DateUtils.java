/*
 * Formats a date with the given pattern, returning null for a null date.
 */
package org.calbetra.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

	public static String toString(Date date, String format) {
		return date == null ? null : new SimpleDateFormat(format).format(date);
	}
}
