/*
 * A server answer carrying the address book as a list of Contact items.
 */
package com.evladex.xz.checkin_manage.entry;

import java.util.List;

public class ResultAddressBook extends ParentResult {
	private List<Contact> data;

	public List<Contact> getData() {
		return data;
	}
}
