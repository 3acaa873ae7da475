/*
 * Every helper builds a new SimpleDateFormat per call, in the default locale and time zone, so no
 * formatter instance is shared between calls. String inputs are trimmed and parsed with the
 * pattern needed; a null or unparsable string becomes null inside, which each public String method
 * turns into "".
 */
package com.evladex.xz.checkin_manage.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates as the screens show them: "yyyy-MM-dd", "HH:mm", "ss", "yyyy-MM-dd HH:mm:ss" and the
 * weekday. A string that cannot be read gives "".
 */
public class DateUtils {
	private static final String DATE = "yyyy-MM-dd";
	private static final String HM = "HH:mm";
	private static final String WHOLE = "yyyy-MM-dd HH:mm:ss";
	private static final String[] WEEK = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	private static Date parse(String s, String pattern) {
		if (s == null) {
			return null;
		}
		try {
			// SimpleDateFormat is lenient by default, so one-digit months and days read as well,
			// and out-of-range fields roll over instead of failing.
			return new SimpleDateFormat(pattern).parse(s.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	public static String getDateString(Date date) {
		return format(date, DATE);
	}

	/** A day such as "2026-3-5" or "2026-03-05" in the "yyyy-MM-dd" form. */
	public static String getDateString(String date) {
		Date d = parse(date, DATE);
		return d == null ? "" : getDateString(d);
	}

	public static String getWeekString(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes WEEK,
		// whose first entry is Sunday.
		return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	public static String getWeekString(String date) {
		Date d = parse(date, DATE);
		return d == null ? "" : getWeekString(d);
	}

	public static String getYesterdayString() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -1);
		return getDateString(c.getTime());
	}

	public static String getTimeHMString(Date date) {
		return format(date, HM);
	}

	/** The "HH:mm" of a "yyyy-MM-dd HH:mm:ss" time, as the server sends check-in times. */
	public static String getTimeHMString(String time) {
		Date d = parse(time, WHOLE);
		return d == null ? "" : getTimeHMString(d);
	}

	public static String getTimeSecondString(Date date) {
		return format(date, "ss");
	}

	public static String getDateWholeString(Date date) {
		return format(date, WHOLE);
	}

	/** An "HH:mm" time on the same fixed day, so two of them compare by time alone; null if unreadable. */
	public static Date string2HMDate(String hm) {
		// Only hours and minutes are parsed, so the day part is the formatter's base day; "09:00"
		// becomes nine o'clock on that day in the local zone.
		return parse(hm, HM);
	}

	/**
	 * The valid check-in time for an on-time: half an hour before it, so that TimePeriod.isOnValid
	 * holds. "" when hm is no "HH:mm" time.
	 */
	public static String getHalfHourLaterTime(String hm) {
		Date d = string2HMDate(hm);
		if (d == null) {
			return "";
		}
		// Thirty minutes in milliseconds are taken off and only the clock part is printed. "09:00"
		// gives "08:30", and "00:10" wraps to "23:40".
		return getTimeHMString(new Date(d.getTime() - 30 * 60 * 1000L));
	}

	/** True from 00:30 on, when half an hour earlier is still the same day. */
	public static boolean isValidTimePeriod() {
		Calendar c = Calendar.getInstance();
		// Minutes since midnight: 00:29 gives 29 and false, and 00:30 gives 30 and true.
		return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE) >= 30;
	}
}
