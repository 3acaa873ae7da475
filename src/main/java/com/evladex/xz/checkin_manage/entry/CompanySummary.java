/*
 * A serializable pair of company id and name, one per CompanyAdapter row.
 */
package com.evladex.xz.checkin_manage.entry;

import java.io.Serializable;

public class CompanySummary implements Serializable {
	private String comid;
	private String comname;

	public String getComid() {
		return comid;
	}

	public String getComname() {
		return comname;
	}
}
