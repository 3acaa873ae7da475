/*
 * A server answer carrying a list of Note items beside the shared status.
 */
package com.evladex.xz.checkin_manage.entry;

import java.util.List;

public class NoteResult extends ParentResult {
	private List<Note> data;

	public List<Note> getData() {
		return data;
	}
}
