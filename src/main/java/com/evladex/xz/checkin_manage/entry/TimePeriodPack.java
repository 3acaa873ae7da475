/*
 * A serializable wrapper around a time period list, which lets CompanyAddActivity pass its whole
 * list to AddTimePeriodActivity as a single extra.
 */
package com.evladex.xz.checkin_manage.entry;

import java.io.Serializable;
import java.util.List;

/**
 * A list of time periods that travels as one Intent extra.
 */
public class TimePeriodPack implements Serializable {
	private List<TimePeriod> timeperiod;

	public List<TimePeriod> getTimeperiod() {
		return timeperiod;
	}

	public void setTimeperiod(List<TimePeriod> timeperiod) {
		this.timeperiod = timeperiod;
	}
}
