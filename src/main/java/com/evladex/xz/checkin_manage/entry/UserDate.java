/*
 * A server answer for one page of a day's check-ins. It adds an error text and a list of
 * UserCheckEntry items to the shared status.
 */
package com.evladex.xz.checkin_manage.entry;

import java.util.List;

/**
 * One page of a day's check-ins. Status 0 is a failed lookup; error says why, or that there is no
 * more data.
 */
public class UserDate extends ParentResult {
	private String error;
	private List<UserCheckEntry> data;

	public String getError() {
		return error;
	}

	public List<UserCheckEntry> getData() {
		return data;
	}
}
