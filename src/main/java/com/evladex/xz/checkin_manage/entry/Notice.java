/*
 * A plain record of one notice filled from server JSON. NoticeAdapter shows its title, publisher
 * name and time, and noticeId identifies it.
 */
package com.evladex.xz.checkin_manage.entry;

/**
 * A notice the managers published.
 */
public class Notice {
	private String noticeId;
	private String title;
	private String content;
	private String name;
	private String createtime;

	public String getNoticeId() {
		return noticeId;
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
