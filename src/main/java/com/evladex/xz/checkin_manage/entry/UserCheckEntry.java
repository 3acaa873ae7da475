/*
 * One person's check-in and check-out record: times, status text, addresses and raw location
 * strings, plus integer flags for exceptions and outside checks. The boolean helpers turn those
 * flags into the tests UserCheckAdapter uses to pick badges, colors and labels. getOnLatlng and
 * getOffLatlng parse the location strings into Baidu map LatLng values on the first call and cache
 * them. A parse failure is logged and returns null without caching, so the next call tries again.
 */
package com.evladex.xz.checkin_manage.entry;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/***
 * 用户签到签退列表
 */
public class UserCheckEntry implements Serializable {
	private String name;
	private String CheckOnTime;// 签到时间
	private String CheckOffTime;// 签退时间
	private String onstatus;// 上班状态
	private String offstatus;// 下班状态
	private String mobile;
	/**
	 * Cached parse results of location_on and location_off; they start null and are set only by
	 * the two LatLng getters below.
	 */
	private LatLng onLatlng;
	private LatLng offLatlng;
	private String location_on;
	private String location_off;
	private String address_on;
	private String address_off;
	private String on;
	private String off;
	/**
	 * An exception flag counts as an alert only when it is exactly 1. Any other value, including
	 * the default 0, means normal.
	 */
	private int exception_on;// 上班异常状态
	private int exception_off;// 下班异常状态
	/**
	 * For the outside flags, 0 means a wifi check and any other value means outside, so a record
	 * that never sets them counts as wifi.
	 */
	private int out_on;// 上班外出
	private int out_off;// 下班外出

	public int getException_on() {
		return exception_on;
	}

	public void setException_on(int exception_on) {
		this.exception_on = exception_on;
	}

	public int getException_off() {
		return exception_off;
	}

	public void setException_off(int exception_off) {
		this.exception_off = exception_off;
	}

	public String getLocation_on() {
		return location_on;
	}

	public void setLocation_on(String location_on) {
		this.location_on = location_on;
	}

	public String getLocation_off() {
		return location_off;
	}

	public void setLocation_off(String location_off) {
		this.location_off = location_off;
	}

	public String getAddress_on() {
		return address_on;
	}

	public void setAddress_on(String address_on) {
		this.address_on = address_on;
	}

	public String getAddress_off() {
		return address_off;
	}

	public void setAddress_off(String address_off) {
		this.address_off = address_off;
	}

	public String getOn() {
		return on;
	}

	public void setOn(String on) {
		this.on = on;
	}

	public String getOff() {
		return off;
	}

	public void setOff(String off) {
		this.off = off;
	}

	public int getOut_on() {
		return out_on;
	}

	public void setOut_on(int out_on) {
		this.out_on = out_on;
	}

	public int getOut_off() {
		return out_off;
	}

	public void setOut_off(int out_off) {
		this.out_off = out_off;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCheckOnTime() {
		return CheckOnTime;
	}

	public void setCheckOnTime(String checkOnTime) {
		CheckOnTime = checkOnTime;
	}

	public String getCheckOffTime() {
		return CheckOffTime;
	}

	public void setCheckOffTime(String checkOffTime) {
		CheckOffTime = checkOffTime;
	}

	public String getOnstatus() {
		return onstatus;
	}

	public void setOnstatus(String onstatus) {
		this.onstatus = onstatus;
	}

	public String getOffstatus() {
		return offstatus;
	}

	public void setOffstatus(String offstatus) {
		this.offstatus = offstatus;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	// 检查上班时间是否异常
	public boolean isOnAlert() {
		// Only the value 1 is an alert; 2 or -1 both read as no alert.
		return exception_on == 1;
	}

	// 检查下班时间是否异常
	public boolean isOffAlert() {
		return exception_off == 1;
	}

	// 是否wifi签到
	public boolean isWifiCheckIn() {
		// Zero means wifi: out_on=0 gives true and out_on=1 gives false.
		return out_on == 0;
	}

	// 是否wifi签退
	public boolean isWifiCheckOut() {
		return out_off == 0;
	}

	// 是否异常
	public boolean isEx() {
		// True when either the on side or the off side has an alert.
		if (isOnAlert() || isOffAlert())
			return true;
		return false;
	}

	// 是否外出签到
	public boolean isOut() {
		// True when either the check-in or the check-out was done outside wifi.
		if (!isWifiCheckIn() || !isWifiCheckOut())
			return true;
		return false;
	}

	public String[] location(String location) {
		// Splits on commas with no check on the number of parts. A null argument throws, and the
		// LatLng getters catch that.
		return location.split(",");
	}

	// 位置字符串格式为 "经度,纬度"
	public LatLng getOnLatlng() {
		// Any failure here lands in the catch and returns null: a null string, fewer than two
		// parts or a non-numeric part. onLatlng stays null, so parsing is tried again on the next
		// call.
		try {
			if (onLatlng == null) {
				String[] loc = location(location_on);
				double lng = Double.parseDouble(loc[0]);
				double lat = Double.parseDouble(loc[1]);
				// Stored order is longitude first, so LatLng gets (lat, lng). For example
				// "120.1,30.2" becomes LatLng(30.2, 120.1).
				onLatlng = new LatLng(lat, lng);
				return onLatlng;
			} else
				return onLatlng;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("xin", "getOnLatlng  e=" + e.getLocalizedMessage());
		}
		return null;
	}

	/**
	 * Same parsing and caching as getOnLatlng, but using location_off and offLatlng.
	 */
	public LatLng getOffLatlng() {
		try {
			if (offLatlng == null) {
				String[] loc = location(location_off);
				double lng = Double.parseDouble(loc[0]);
				double lat = Double.parseDouble(loc[1]);
				offLatlng = new LatLng(lat, lng);
				return offLatlng;
			} else
				return offLatlng;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("xin", "getOffLatlng  e=" + e.getLocalizedMessage());
		}
		return null;
	}

}
