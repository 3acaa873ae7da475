/*
 * A serializable membership record that pairs a firm's id and name with a department id;
 * CompanySelectAdapter shows the name.
 */
package com.evladex.xz.checkin_manage.entry;

import java.io.Serializable;

/**
 * One company a user belongs to, with the department (depid) of that membership.
 */
public class CompanySelect implements Serializable {
	private String firmid;
	private String depid;
	private String firmname;

	public String getFirmid() {
		return firmid;
	}

	public String getDepid() {
		return depid;
	}

	public String getFirmname() {
		return firmname;
	}
}
