/*
 * Keeps one shared instance whose pinyin4j output format is set once to lower case without tone
 * marks. getSelling walks the string one char at a time, asks pinyin4j for each char's readings
 * and appends them with no separator, so two Chinese characters come back as two syllables run
 * together.
 */
package com.evladex.xz.checkin_manage.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns Chinese characters into their lower-case toneless pinyin; other characters stay as they are.
 */
public class CharacterParser {
	private static final CharacterParser instance = new CharacterParser();
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static CharacterParser getInstance() {
		return instance;
	}

	/**
	 * A null chs throws when it is turned into an array, and an empty one gives an empty string.
	 */
	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		for (char c : chs.toCharArray()) {
			String[] pinyin;
			try {
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// lower case without tone is a valid combination
				throw new IllegalStateException(e);
			}
			// no pinyin: the character is kept; a character with several readings takes the first
			buffer.append(pinyin == null || pinyin.length == 0 ? String.valueOf(c) : pinyin[0]);
		}
		return buffer.toString();
	}
}
