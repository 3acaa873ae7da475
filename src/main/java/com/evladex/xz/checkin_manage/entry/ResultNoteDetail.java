/*
 * ParentResult subtype carrying one Note object in its data field.
 */
package com.evladex.xz.checkin_manage.entry;

public class ResultNoteDetail extends ParentResult {
	private Note data;

	public Note getData() {
		return data;
	}

	public void setData(Note data) {
		this.data = data;
	}
	
}
