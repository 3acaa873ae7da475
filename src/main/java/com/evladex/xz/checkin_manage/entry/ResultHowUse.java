/*
 * ParentResult subtype carrying one HowUse object in its data field.
 */
package com.evladex.xz.checkin_manage.entry;

public class ResultHowUse  extends ParentResult{
	private HowUse data;

	public HowUse getData() {
		return data;
	}

	public void setData(HowUse data) {
		this.data = data;
	}

	
}
