/*
 * A server answer carrying one full Notice in data beside the status.
 */
package com.evladex.xz.checkin_manage.entry;

public class ResultNoticeDetail extends ParentResult {
	private Notice data;

	public Notice getData() {
		return data;
	}
}
