/*
 * Result wrapper that adds one CompanyDetail payload, held in data, to ParentResult's fields.
 */
package com.evladex.xz.checkin_manage.entry;

public class ResultCompanyDetail extends ParentResult {
	private CompanyDetail data;

	public CompanyDetail getData() {
		return data;
	}

	public void setData(CompanyDetail data) {
		this.data = data;
	}
	
}
