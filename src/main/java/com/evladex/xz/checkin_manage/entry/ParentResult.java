/*
 * The base of the server answers, whose fields are filled from JSON.
 */
package com.evladex.xz.checkin_manage.entry;

/**
 * What every server answer holds: status 1 is success, otherwise errmsg says why.
 */
public class ParentResult {
	private int status;
	private String errmsg;

	public int getStatus() {
		return status;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public boolean isSuccess() {
		// Any other value counts as failure, including a status left at 0 when it is missing.
		return status == 1;
	}
}
