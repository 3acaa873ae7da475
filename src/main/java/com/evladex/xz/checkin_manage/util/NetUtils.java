/*
 * Reads the device's network state through ConnectivityManager and WifiManager: whether any
 * connection or a Wi-Fi connection is up, the Wi-Fi SSID, the access point's BSSID, and the
 * device's own MAC with separators removed. Every method is static and fetches the system service
 * from the Context it is given, so nothing is cached between calls.
 */
package com.evladex.xz.checkin_manage.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

public class NetUtils {

	/**
	 * 判断是否是wifi连接
	 * @param context
	 * @return
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, so the null check makes
		// that case read as not on Wi-Fi.
		NetworkInfo nwInfo = cm.getActiveNetworkInfo();
		return nwInfo != null && ConnectivityManager.TYPE_WIFI == nwInfo.getType();
	}

	/**
	 * 获得本机地址根据wifiInfo
	 * @param context
	 * @return
	 */
	public static String getPhoneMac(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifi.getConnectionInfo();
		// With no connection info there is no MAC to read, so null is returned rather than
		// throwing.
		if (wifiInfo == null)
			return null;
		String mac = wifiInfo.getMacAddress();
		if (mac == null)
			return null;
		// Both separator styles are stripped, e.g. "aa:bb:cc:dd:ee:ff" or "AA-BB-CC-DD-EE-FF"
		// become a 12-character string; letter case is left as reported.
		mac = mac.contains("-") ? mac.replace("-","") : mac;
		mac = mac.contains(":") ? mac.replace(":","") : mac;
		return mac;
	}

	/**
	 * 获得当前wifi连接的mac
	 * @param context
	 * @return
	 */
	public static String getWifiMac(Context context) {
		String mac = null;
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifi.isWifiEnabled()) {
			WifiInfo wifiInfo = wifi.getConnectionInfo();

			String netName = wifiInfo.getSSID();
			String netMac = wifiInfo.getBSSID();
			String localMac = wifiInfo.getMacAddress();
			Log.d("MainActivity", "---netName:" + netName);
			Log.d("MainActivity", "---netMac:" + netMac);
			Log.d("MainActivity", "---localMac:" + localMac);
			mac = netMac;
		}
		return mac;
	}

	/**
	 * 获得当前wifi的SSID
	 * @param context
	 * @return
	 */
	public static String getWifiName(Context context) {
		String netName = null;
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifi.isWifiEnabled()) {
			WifiInfo wifiInfo = wifi.getConnectionInfo();
			// Android reports the SSID wrapped in double quotes when it is valid UTF-8, so
			// "\"Office\"" is turned into Office below.
			netName = wifiInfo.getSSID();
			String netMac = wifiInfo.getBSSID();
			String localMac = wifiInfo.getMacAddress();
			Log.d("MainActivity", "---netName:" + netName);
			Log.d("MainActivity", "---netMac:" + netMac);
			Log.d("MainActivity", "---localMac:" + localMac);

			Log.i("xin","netName="+netName);
			if (netName.contains("\"")) {
				netName = netName.replace("\"","");

			}
			Log.i("xin","netName="+netName);
		}
		return netName;
	}

	/**
	 * 判断是否网络连接正常
	 * @param $context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context $context) {
		// The application context is used so the service lookup does not depend on the lifetime of
		// the caller's Context.
		ConnectivityManager connectivity = (ConnectivityManager) $context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] info = connectivity.getAllNetworkInfo();
		if (info != null) {
			// Returns true as soon as any network reports CONNECTED; a null array or no connected
			// entry gives false.
			for (int i=0;i < info.length; i++) {
				if (info[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}
}
