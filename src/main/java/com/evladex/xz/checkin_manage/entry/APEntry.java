/*
 * Serializable holder of an access point's name, id and location strings, with plain getters and
 * setters and no checks on any value.
 */
package com.evladex.xz.checkin_manage.entry;

import java.io.Serializable;

public class APEntry implements Serializable {
	private String ap_name;
	private String ap_id;
	private String ap_location;

	public String getAp_name() {
		return ap_name;
	}

	public void setAp_name(String ap_name) {
		this.ap_name = ap_name;
	}

	public String getAp_id() {
		return ap_id;
	}

	public void setAp_id(String ap_id) {
		this.ap_id = ap_id;
	}

	public String getAp_location() {
		return ap_location;
	}

	public void setAp_location(String ap_location) {
		this.ap_location = ap_location;
	}

}
