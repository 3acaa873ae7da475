/*
 * Follows a check-in row into the map screen and checks what OverlayDemo draws: one marker for the
 * check-in point and one for the check-out point, each with its own icon, the camera centred on
 * the check-in, and an info panel that switches when the out marker is tapped. The day's list for
 * company 10002 is opened and its third row is clicked, which starts the map screen from that
 * row's data. The panel's mobile field places a call. A bare start with no row draws no markers.
 */
package com.evladex.xz.checkin_manage.function.map;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.evladex.xz.checkin_manage.ServerCase;
import com.evladex.xz.checkin_manage.check.CustomCheckActivity;
import com.evladex.xz.checkin_manage.second.App;
import com.evladex.xz.checkin_manage.second.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The map of a row checked in and out outside the office. */
public class OverlayDemoTest extends ServerCase {

	private static String text(OverlayDemo o, int id) {
		return ((TextView) o.findViewById(id)).getText().toString();
	}

	/**
	 * Compares both coordinates within 1e-9, which allows for double rounding but still tells
	 * apart any two seeded points.
	 */
	private static void assertAt(double lat, double lng, LatLng p) {
		assertEquals(lat, p.latitude, 1e-9);
		assertEquals(lng, p.longitude, 1e-9);
	}

	@Test
	public void theMapShowsBothPointsAndSwitchesOnATapAndDials() {
		login("admin", "123456");
		App.comid = "10002";
		Intent day = new Intent().putExtra("name", "all").putExtra("time", "2024-05-06")
				.putExtra("firmid", App.comid).putExtra("departid", App.user.getDepartid());
		CustomCheckActivity a = Robolectric.buildActivity(CustomCheckActivity.class, day).setup().get();
		// the header and the day's two rows; 孙丽, row 2, checked in and out outside
		waitFor(() -> a.findViewById(R.id.listView1) != null && ((ListView) a.findViewById(R.id.listView1)).getCount() == 3);
		((ListView) a.findViewById(R.id.listView1)).performItemClick(null, 2, 0);
		OverlayDemo o = Robolectric.buildActivity(OverlayDemo.class, nextStarted()).setup().get();

		BaiduMap map = ((MapView) o.findViewById(R.id.bmapView)).getMap();
		// Markers come back in the order they were added: index 0 is the check-in and index 1 is
		// the check-out.
		Marker in = map.getMarkers().get(0), out = map.getMarkers().get(1);
		assertEquals(2, map.getMarkers().size());
		assertAt(31.2304, 121.4737, in.getPosition());
		assertEquals(R.drawable.icon_marka, in.getIcon().getResourceId());
		assertAt(31.2350, 121.4800, out.getPosition());
		assertEquals(R.drawable.icon_markb, out.getIcon().getResourceId());
		// Zoom 14 and a camera centred on the check-in are the opening view.
		assertEquals(14.0f, map.getZoom(), 0);
		assertAt(31.2304, 121.4737, map.getCenter());
		assertEquals("姓名: 孙丽", text(o, R.id.infoNameTv));
		assertEquals("签到时间: 08:10", text(o, R.id.timeTv));
		assertEquals("签到位置:31.2304,121.4737", text(o, R.id.addressTv));

		map.clickMarker(out);
		assertAt(31.2350, 121.4800, map.getCenter());
		assertEquals("签出时间: 13:58", text(o, R.id.timeTv));
		// The out position is printed in the double's own text form, so trailing zeros drop
		// (31.2350 becomes 31.235), while the check-in line showed 31.2304 unchanged.
		assertEquals("签出位置:31.235,121.48", text(o, R.id.addressTv));

		o.findViewById(R.id.mobileTv).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:14511110006", call.getDataString());

		// opened without a row, the map shows no point
		OverlayDemo none = Robolectric.buildActivity(OverlayDemo.class).setup().get();
		// Without a row in its intent the map still opens, but it has no markers.
		assertEquals(0, ((MapView) none.findViewById(R.id.bmapView)).getMap().getMarkers().size());
	}
}
