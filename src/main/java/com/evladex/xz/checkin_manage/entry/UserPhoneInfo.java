/*
 * Phone lookup payload holding a mobile number, the selectable companies and a multicom flag.
 * Unlike in User, multicom here is an int, and isMultiCom is true only for 1, so an unset value of
 * 0 reads as not multi-company.
 */
package com.evladex.xz.checkin_manage.entry;

import java.io.Serializable;
import java.util.List;

public class UserPhoneInfo implements Serializable {
	private String mobile;

	private List<CompanySelect> comlist;
	private int multicom;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public List<CompanySelect> getComlist() {
		return comlist;
	}

	public void setComlist(List<CompanySelect> comlist) {
		this.comlist = comlist;
	}

	public int getMulticom() {
		return multicom;
	}

	public void setMulticom(int multicom) {
		this.multicom = multicom;
	}

	public boolean isMultiCom() {
		return multicom == 1;
	}



}
