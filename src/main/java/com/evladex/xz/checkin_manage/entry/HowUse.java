/*
 * A server answer holding one page address, read through getUrl.
 */
package com.evladex.xz.checkin_manage.entry;

public class HowUse {
	private String url;

	public String getUrl() {
		return url;
	}
}
