/*
 * Result wrapper whose data field holds a list of CompanySummary entries on top of the
 * ParentResult fields.
 */
package com.evladex.xz.checkin_manage.entry;

import java.util.List;

public class ResultCompanySummary  extends ParentResult {
	private List<CompanySummary> data;

	public List<CompanySummary> getData() {
		return data;
	}

	public void setData(List<CompanySummary> data) {
		this.data = data;
	}
	
}
