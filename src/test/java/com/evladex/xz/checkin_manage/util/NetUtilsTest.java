/*
 * Checks NetUtils against Robolectric's connectivity and Wi-Fi shadows for the test application.
 * Each test sets network state through the shadows before calling the NetUtils method, so the
 * results depend only on the state set here. The tests cover whether Wi-Fi is the active network,
 * the device and access-point MAC addresses and the network name while Wi-Fi is on or off, and
 * whether any network is connected.
 */
package com.evladex.xz.checkin_manage.util;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** NetUtils over Robolectric's connectivity and Wi-Fi shadows. */
@RunWith(RobolectricTestRunner.class)
public class NetUtilsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The shadow, not the manager itself, is kept because only it can set the active network and
	 * per-type network info.
	 */
	private final ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
	private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

	/**
	 * One flag sets both the detailed state and the state so they always agree; subtype 0 and
	 * available true stay fixed.
	 */
	private static NetworkInfo network(int type, boolean connected) {
		return ShadowNetworkInfo.newInstance(connected ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, type, 0,
				true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	@Test
	public void wifiConnectedOnlyWhenTheActiveNetworkIsWifi() {
		cm.setActiveNetworkInfo(network(TYPE_WIFI, true));
		assertTrue(NetUtils.isWifiConnected(app));
		cm.setActiveNetworkInfo(network(TYPE_MOBILE, true));
		assertFalse(NetUtils.isWifiConnected(app));
		// With no active network at all the result is false rather than an exception.
		cm.setActiveNetworkInfo(null);
		assertFalse(NetUtils.isWifiConnected(app));
	}

	@Test
	public void wifiDetailsComeBareWhileWifiIsOn() {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("a4:5e:60:c1:02:3f");
		shadowOf(info).setBSSID("00:1a:2b:3c:4d:5e");
		shadowOf(info).setSSID("XC-Office");
		shadowOf(wifi).setConnectionInfo(info);
		wifi.setWifiEnabled(true);
		// The device MAC comes back with its colons removed: a4:5e:60:c1:02:3f becomes
		// a45e60c1023f.
		assertEquals("a45e60c1023f", NetUtils.getPhoneMac(app));
		// The access point's BSSID is returned as set, colons kept.
		assertEquals("00:1a:2b:3c:4d:5e", NetUtils.getWifiMac(app));
		assertEquals("XC-Office", NetUtils.getWifiName(app));
		wifi.setWifiEnabled(false);
		// Turning Wi-Fi off makes both access-point getters give null even though the connection
		// info is still set.
		assertNull(NetUtils.getWifiMac(app));
		assertNull(NetUtils.getWifiName(app));
	}

	@Test
	public void networkAvailableWhenAnyNetworkIsConnected() {
		// Both types start disconnected so that false comes from state, not from missing info.
		cm.setNetworkInfo(TYPE_MOBILE, network(TYPE_MOBILE, false));
		cm.setNetworkInfo(TYPE_WIFI, network(TYPE_WIFI, false));
		assertFalse(NetUtils.isNetworkAvailable(app));
		// Connecting only Wi-Fi is enough, since any connected type counts.
		cm.setNetworkInfo(TYPE_WIFI, network(TYPE_WIFI, true));
		assertTrue(NetUtils.isNetworkAvailable(app));
	}
}
