/*
 * Gregorian leap-year test: 2024 and 2000 qualify, 1900 does not.
 */
package com.evladex.xz.checkin_manage.util;

public class DataUtils {

	public static boolean isRunYear(int year) {
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}
}
