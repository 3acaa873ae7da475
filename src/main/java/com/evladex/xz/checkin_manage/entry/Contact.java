/*
 * An address book entry whose initial, taken from the name through CharacterParser, drives the
 * sorting and headings of ContactSortAdapter.
 */
package com.evladex.xz.checkin_manage.entry;

import com.evladex.xz.checkin_manage.util.CharacterParser;

/**
 * A member of staff in the address book.
 */
public class Contact {
	private String name;
	private String mobile;

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	/**
	 * The upper-case first letter of the name's pinyin, or "#" when that is no letter.
	 */
	public String getInitial() {
		String selling = CharacterParser.getInstance().getSelling(name);
		// An empty pinyin string, or a first character outside A to Z after upper-casing, falls
		// into the # group.
		String initial = selling.isEmpty() ? "#" : selling.substring(0, 1).toUpperCase();
		return initial.matches("[A-Z]") ? initial : "#";
	}
}
