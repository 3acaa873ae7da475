// Stand-in for the Baidu map SDK, not the SDK: only what this app calls.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/** The point to look an address up for. */
public class ReverseGeoCodeOption {
	LatLng location;

	public ReverseGeoCodeOption location(LatLng location) {
		this.location = location;
		return this;
	}
}
