/*
 * A server answer for a login, carrying the User in data beside the status.
 */
package com.evladex.xz.checkin_manage.entry;

public class ResultLogin extends ParentResult {
	private User data;

	public User getData() {
		return data;
	}
}
