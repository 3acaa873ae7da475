/*
 * A server answer whose data lists APEntry items beside the shared status.
 */
package com.evladex.xz.checkin_manage.entry;

import java.util.List;

/**
 * The access points of one name.
 */
public class MacResultQuery extends ParentResult {
	private List<APEntry> data;

	public List<APEntry> getData() {
		return data;
	}
}
