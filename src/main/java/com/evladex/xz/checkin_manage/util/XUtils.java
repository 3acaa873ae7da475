/*
 * Two stateless display helpers: one masks an 11-character phone number and one pads a value to
 * two digits.
 */
package com.evladex.xz.checkin_manage.util;

public class XUtils {

	/**
	 * Hides the middle four digits of an 11-digit number: 13812345678 gives 138****5678. Other
	 * values come back as they are.
	 */
	public static String secretPhone(String phone) {
		if (phone == null || phone.length() != 11) {
			return phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/**
	 * Pads a number to two digits: "5" gives "05".
	 */
	public static String fixZero(String s) {
		// Only the length is checked, so a null s throws, and "123" comes back unchanged.
		return s.length() < 2 ? "0" + s : s;
	}
}
