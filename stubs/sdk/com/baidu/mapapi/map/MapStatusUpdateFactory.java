// Stand-in for the Baidu map SDK, not the SDK: only what this app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Makes map status changes. */
public class MapStatusUpdateFactory {
	public static MapStatusUpdate zoomTo(float zoom) {
		return new MapStatusUpdate(null, zoom);
	}

	public static MapStatusUpdate newLatLng(LatLng center) {
		return new MapStatusUpdate(center, 0);
	}
}
