/*
 * A server answer carrying a list of Notice items beside the shared status.
 */
package com.evladex.xz.checkin_manage.entry;

import java.util.List;

public class NoticeResult extends ParentResult {
	private List<Notice> data;

	public List<Notice> getData() {
		return data;
	}
}
