/*
 * ParentResult subtype whose data field holds one UserPhoneInfo payload.
 */
package com.evladex.xz.checkin_manage.entry;

public class ResultUserPhone extends ParentResult {
	private UserPhoneInfo data;

	public UserPhoneInfo getData() {
		return data;
	}

	public void setData(UserPhoneInfo data) {
		this.data = data;
	}
}
