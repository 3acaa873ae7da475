/*
 * Result of creating a company: the ParentResult fields plus a Firm payload in data.
 */
package com.evladex.xz.checkin_manage.entry;

/**
 * 创建公司
 */
public class FirmAddResult extends ParentResult {
	private Firm data;

	public Firm getData() {
		return data;
	}

	public void setData(Firm data) {
		this.data = data;
	}

	
}
