/*
 * Registers the JPush alias and tag set for this device; each call is asynchronous, and its
 * callback only logs the code, at info level for 0 and at error level otherwise.
 */
package com.evladex.xz.checkin_manage.util;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * 极光推送
 */

public class XPushUtils {
	
	public static void setJPushAlias(Context context,String alias){
		JPushInterface.setAlias(context, alias, new TagAliasCallback(){
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				if (code == 0) {
					Log.i("xpush", "setAlias code=" + code + ",alias=" + alias);
				} else {
					Log.e("xpush", "setAlias code=" + code + ",alias=" + alias);
				}
			}
		
		});
	}
	
	public static void setJPushTag(Context context,Set<String> tags){
		JPushInterface.setTags(context, tags, new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				if (code == 0) {
					Log.i("xpush", "setJPushTag code=" + code + ",alias=" + alias);
				} else {
					Log.e("xpush", "setJPushTag code=" + code + ",alias=" + alias);
				}
				
			}
		});
	}
	
	/**
	 * Sends alias and tags as two independent requests, so a failure of one neither stops nor
	 * undoes the other.
	 */
	public static void setJpushAliasAndTags(Context context,String alias,Set<String> tags){
		setJPushAlias(context, alias);
		setJPushTag(context, tags);
	}
}
