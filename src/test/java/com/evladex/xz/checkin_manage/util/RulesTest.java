/*
 * Checks the input rules in Regex, StringUtils and DataUtils directly, with no screens involved.
 * It runs under Robolectric, though none of the calls shown takes an Android object. Each
 * assertion pairs a value that must pass with the nearest one that must fail: one digit too few, a
 * wrong second digit, a space, non-Latin characters.
 */
package com.evladex.xz.checkin_manage.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The input rules (Regex, StringUtils, DataUtils) the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void mobileNumbersAndEmails() {
		assertTrue(Regex.isMobileNO("13800000001"));
		assertFalse(Regex.isMobileNO("1380000000"));
		// Eleven digits are not enough; the second digit 2 is refused.
		assertFalse(Regex.isMobileNO("12800000001"));
		assertFalse(Regex.isMobileNO(null));
		assertTrue(Regex.isEmail("hr@xingchen.example"));
		assertFalse(Regex.isEmail("hr@xingchen"));
		assertFalse(Regex.isEmail(" "));
	}

	@Test
	public void passwordsHaveSixToSixteenCharactersWithoutSpaces() {
		assertTrue(Regex.isPass("123456"));
		// Sixteen characters of letters, hyphen, underscore and punctuation are accepted, so the
		// upper bound is inclusive.
		assertTrue(Regex.isPass("Ab-_.!@#$%^&*()="));
		assertFalse(Regex.isPass("12345"));
		assertFalse(Regex.isPass("12345678901234567"));
		assertFalse(Regex.isPass("123 456"));
		// Six Chinese characters fail although the length is right, so only non-space ASCII
		// characters count.
		assertFalse(Regex.isPass("密码密码密码"));
	}

	@Test
	public void userNamesAreLettersDigitsOrChineseButNotAllDigits() {
		assertTrue(Regex.isUserName("admin2"));
		assertTrue(Regex.isUserName("张伟"));
		assertFalse(Regex.isUserName("13800000001"));
		assertFalse(Regex.isUserName("zhang wei"));
		assertFalse(Regex.isUserName(""));
	}

	@Test
	public void stringChecks() {
		assertTrue(StringUtils.isValaid("admin", "123456"));
		assertFalse(StringUtils.isValaid("admin", " "));
		// A null varargs array gives false instead of throwing.
		assertFalse(StringUtils.isValaid((String[]) null));
		assertFalse(StringUtils.isValid("  "));
		assertTrue(StringUtils.enoughPhoneLength("13800000001"));
		assertFalse(StringUtils.enoughPhoneLength("1380000000"));
		// Eight characters are cut to the first four plus "..."; four or fewer come back
		// unchanged.
		assertEquals("星辰科技...", StringUtils.subVisibleString("星辰科技有限公司"));
		assertEquals("星辰科技", StringUtils.subVisibleString("星辰科技"));
		// A null input gives the empty string, so callers can set it on a view directly.
		assertEquals("", StringUtils.subVisibleString(null));
	}

	@Test
	public void leapYears() {
		assertTrue(DataUtils.isRunYear(2024));
		// 2000 is divisible by 400 and so is a leap year; 1900 is divisible by 100 but not by 400,
		// so it is not.
		assertTrue(DataUtils.isRunYear(2000));
		assertFalse(DataUtils.isRunYear(1900));
		assertFalse(DataUtils.isRunYear(2023));
	}
}
