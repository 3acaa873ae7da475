// Stand-in for the Baidu map SDK, not the SDK: only what this app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A change of the map's centre (when center is set) or of its zoom. */
public class MapStatusUpdate {
	final LatLng center;
	final float zoom;

	MapStatusUpdate(LatLng center, float zoom) {
		this.center = center;
		this.zoom = zoom;
	}
}
