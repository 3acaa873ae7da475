/*
 * Named work period whose start, on and off times are kept as hour-minute strings and parsed by
 * DateUtils.string2HMDate on every check. isOnOffValid and isOnValid check the order of times
 * within one period, and isCross compares two periods. Each returns false when any time it needs
 * fails to parse. Values are not parsed when they are set, so a bad string only shows up as a
 * false result from these checks. toString gives a label such as "A[09:00-12:00]".
 */
package com.evladex.xz.checkin_manage.entry;

import com.evladex.xz.checkin_manage.util.DateUtils;

import java.io.Serializable;
import java.util.Date;

/***
 * 时间段
 */
public class TimePeriod implements Serializable {
	private String pname;// 时间段标签
	private String ontime;// 上班时间
	private String offtime;// 下班时间
	private String starttime;// 起始标签开始时间

	public TimePeriod() {
	}

	public TimePeriod(String pname, String ontime, String offtime,
			String starttime) {
		super();
		this.pname = pname;
		this.ontime = ontime;
		this.offtime = offtime;
		this.starttime = starttime;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getOntime() {
		return ontime;
	}

	public void setOntime(String ontime) {
		this.ontime = ontime;
	}

	public String getOfftime() {
		return offtime;
	}

	public void setOfftime(String offtime) {
		this.offtime = offtime;
	}

	// 时间匹配是否合法，上班时间必须要小于下班时间
	public boolean isOnOffValid() {
		// The order must be strict: 09:00 against 09:00 returns false, as does either string
		// parsing to null.
		Date onDate = DateUtils.string2HMDate(ontime);
		Date offDate = DateUtils.string2HMDate(offtime);
		if (onDate != null && offDate != null)
			return onDate.before(offDate);
		return false;
	}

	// 时间匹配是否合法，时间起点必须要小于上班时间
	public boolean isOnValid() {
		// The same rule applies to the start time against the on time: 08:30 before 09:00 is true,
		// and 09:00 against 09:00 is false.
		Date startDate = DateUtils.string2HMDate(starttime);
		Date onDate = DateUtils.string2HMDate(ontime);
		if (startDate != null && onDate != null)
			return startDate.before(onDate);
		return false;
	}

	// 判断时间段是否交叉
	public boolean isCross(TimePeriod tp) {
		Date onDate1 = DateUtils.string2HMDate(ontime);
		Date offDate1 = DateUtils.string2HMDate(offtime);
		Date onDate2 = DateUtils.string2HMDate(tp.getOntime());
		Date offDate2 = DateUtils.string2HMDate(tp.getOfftime());
		// Only on and off times are compared and starttime is ignored. Touching ends are not a
		// cross: 09:00-12:00 and 12:00-18:00 return false. A time that parses to null also gives
		// false.
		if (onDate1 == null || offDate1 == null || onDate2 == null || offDate2 == null)
			return false;
		// Two periods overlap only if neither ends at or before the other starts. For 09:00-12:00
		// and 11:00-14:00, 12:00 is after 11:00 and 09:00 is before 14:00, so the result is true.
		if (offDate1.before(onDate2) || offDate1.equals(onDate2)
				|| onDate1.after(offDate2) || onDate1.equals(offDate2))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return pname + "[" + ontime + "-" + offtime + "]";
	}

}
