/*
 * A plain record of one note filled from server JSON. NoteAdapter shows its title, sender name and
 * creation time, and smid identifies it.
 */
package com.evladex.xz.checkin_manage.entry;

/**
 * A note that staff sent to the managers.
 */
public class Note {
	private String smid;
	private String title;
	private String content;
	private String name;
	private String createtime;

	public String getSmid() {
		return smid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getName() {
		return name;
	}

	public String getCreatetime() {
		return createtime;
	}
}
