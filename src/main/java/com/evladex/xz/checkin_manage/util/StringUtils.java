/*
 * Null and blank checks for strings, a phone length check and a four-character shortener.
 */
package com.evladex.xz.checkin_manage.util;

public class StringUtils {
	/**
	 * True only if every argument passes isValid; no arguments gives true, and a null array gives
	 * false.
	 */
	public static boolean isValaid(String... s) {
		if (s != null) {
			for (int i = 0; i < s.length; i++) {
				String value = s[i];
				boolean valid = isValid(value);
				if(!valid){
					return false;
				}
			}
			return true;
		}
		return false;
	}
	public static boolean isValid(String s) {
		return (s != null && !s.equals("") && !s.trim().equals(""));
	}
	
	public static boolean enoughPhoneLength(String s){
		return s!=null&&!s.equals("")&&s.length()>=11;
	}
	/**
	 * "abcdef" becomes "abcd...", while "abcd" is returned unchanged.
	 */
	public static String subVisibleString(String s) {
		if(s==null||s.length()==0){
			return "";
		}
		if (s.length() > 4) {
			s = s.substring(0, 4) + "...";
		}
		return s;
	}
}
