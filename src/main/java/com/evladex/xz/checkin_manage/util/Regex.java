/*
 * Checks phone, alphanumeric, email, password and user-name strings against fixed patterns, each
 * returning false before matching when the input is null, or, for all but the phone check, also
 * blank as StringUtils.isValid judges it. Every call compiles its pattern afresh and uses
 * matches(), so the whole string must fit the pattern.
 */
package com.evladex.xz.checkin_manage.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达式验证
 */
public class Regex {
	public static boolean isMobileNO(String mobiles) {
		if (mobiles == null) {
			return false;
		}
		// Eleven digits after an optional 0: for example 13812345678 passes, while 14612345678
		// fails because 146 is not among the allowed prefixes.
		Pattern p = Pattern
				.compile("^0?(13[0-9]|15[012356789]|18[0-9]|14[57])[0-9]{8}$");
		Matcher m = p.matcher(mobiles);
		System.out.println(m.matches() + "---");
		return m.matches();
	}

	public static boolean isCharNumber(String mobiles) {
		if (!StringUtils.isValid(mobiles)) {
			return false;
		}
		String regex = "^[a-zA-Z0-9]+$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(mobiles);
		System.out.println(m.matches() + "---");
		return m.matches();
	}

	public static boolean isEmail(String email) {
		if (!StringUtils.isValid(email)) {
			return false;
		}
		String regex = "^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(email);
		System.out.println(m.matches() + "---");
		return m.matches();
	}

	/**
	 * 验证密码(6-16位字母、数字或符号, 不含空白字符)
	 * 
	 * @param pass
	 */
	public static boolean isPass(String pass) {
		if (!StringUtils.isValid(pass)) {
			return false;
		}
		String regex = "^[A-Z0-9a-z-`=\\\\\\[\\];',./~!@#$%^&*()_+|{}:\"<>?]{6,16}";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(pass);
		System.out.println(m.matches() + "---");
		return m.matches();
	}

	/**
	 * 验证用户名(任意中英文均可输入且不能是纯数字最少1位数)
	 * 
	 * @param name
	 */
	public static boolean isUserName(String name) {
		if (!StringUtils.isValid(name)) {
			return false;
		}
		// The lookahead rejects all-digit names, so 123 fails but a123 passes.
		String regex = "^(?!\\d+$)[\\da-zA-Z0-9\u4e00-\u9fa5]+";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(name);
		System.out.println(m.matches() + "---");
		return m.matches();
	}

}
