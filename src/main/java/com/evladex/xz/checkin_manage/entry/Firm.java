/*
 * A serializable record of a company created on the server, holding its id, name and check-in
 * SSID, so it can travel in an Intent extra.
 */
package com.evladex.xz.checkin_manage.entry;

import java.io.Serializable;

/**
 * A newly added company: its number, name and check-in Wi-Fi.
 */
public class Firm implements Serializable {
	private String firmid;
	private String firmname;
	private String firmssid;

	public String getFirmid() {
		return firmid;
	}

	public String getFirmname() {
		return firmname;
	}

	public String getFirmssid() {
		return firmssid;
	}
}
