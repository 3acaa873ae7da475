/*
 * Reads and writes login details, a department id, a counter and a first-launch flag in one
 * private SharedPreferences file named by fileName. Every setter builds a fresh editor through
 * getEditor and calls commit, so each write is saved synchronously before it returns. When a key
 * was never written, string getters fall back to an empty string, the counter to 0 and the
 * first-launch flag to true.
 */
package com.evladex.xz.checkin_manage.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
	private static final String fileName = "xfile";

	//用户相关
	private static final String info_name = "name";//用户名
	private static final String info_phone = "phone";//登陆的手机
	private static final String info_email = "email";//用户邮箱
	private static final String info_pass = "pass";//保存密码
	//个人中心的部门被选中的id
	private static final String info_depid = "depid";
	
	//相关java数据
	private static final String info_value_count = "valueCount";
	private static final String info_opened_first = "open_first";
	
	
	/**
	 * Returns true on every launch until setOpened has stored false under the same key.
	 */
	public static boolean isFirstOpen(Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		return sp.getBoolean(info_opened_first, true);
	}

	/**
	 * 标记已不是第一次打开
	 * @param context
	 */
	public static void setOpened(Context context){
		SharedPreferences.Editor editor = getEditor(context);
		editor.putBoolean(info_opened_first, false);
		editor.commit();
	}
	
	/**
	 * Each call opens a new editor, and changes made on it are lost unless the caller commits or
	 * applies it.
	 */
	public static SharedPreferences.Editor getEditor(Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		return sp.edit();
	}

	/**
	 * MODE_PRIVATE keeps the file readable only by this app; all keys above share it, so renaming
	 * fileName orphans every stored value.
	 */
	public static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
	}

	public static String getUserName(Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		return sp.getString(info_name, "");
	}
	public static String getUserPass(Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		return sp.getString(info_pass, "");
	}

	public static void setUserPass(Context context, String value) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putString(info_pass, value);
		editor.commit();
	}

	public static void setUserName(Context context, String value) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putString(info_name, value);
		editor.commit();
	}
	public static String getEmail(Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		return sp.getString(info_email, "");
	}
	
	public static void setEmail(Context context, String value) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putString(info_email, value);
		editor.commit();
	}
	
	/**
	 * Writes the three login fields through one editor, so a single commit stores them together
	 * rather than in three separate writes.
	 */
	public static void setUserLoginParams(Context context, String name,String phone, String pass) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putString(info_name, name);
		editor.putString(info_phone, phone);
		editor.putString(info_pass, pass);
		editor.commit();
	}

	public static String getUserDepid(Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		return sp.getString(info_depid, "");
	}

	public static void setUserDepid(Context context, String value) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putString(info_depid, value);
		editor.commit();
	}

	public static int getValueCount(Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		return sp.getInt(info_value_count, 0);
	}
	public static void setValueCount(Context context, int value) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putInt(info_value_count, value);
		editor.commit();
	}
}
