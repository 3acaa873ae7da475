/*
 * A serializable company record, read from the server and passed between screens as an Intent
 * extra, that holds the contact fields, time periods and access points. getApListString turns the
 * access point names into one line for the form's router field.
 */
package com.evladex.xz.checkin_manage.entry;

import java.io.Serializable;
import java.util.List;

public class CompanyDetail implements Serializable {
	private String comid;
	private String name;
	private String phone;
	private String address;
	private String type;
	private String email;
	private String logourl;
	private List<TimePeriod> timeperiod;
	private List<APEntry> aplist;

	public String getComid() {
		return comid;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getType() {
		return type;
	}

	public String getEmail() {
		return email;
	}

	public String getLogourl() {
		return logourl;
	}

	public List<TimePeriod> getTimeperiod() {
		return timeperiod;
	}

	public List<APEntry> getAplist() {
		return aplist;
	}

	/**
	 * The access points' names joined by commas, as the SSID field takes them; "" without any.
	 */
	public String getApListString() {
		StringBuilder sb = new StringBuilder();
		if (aplist != null) {
			for (APEntry ap : aplist) {
				// A comma goes before every name but the first, so names A, B, C give A,B,C with
				// no trailing comma; a null or empty list gives an empty string.
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(ap.getAp_name());
			}
		}
		return sb.toString();
	}
}
