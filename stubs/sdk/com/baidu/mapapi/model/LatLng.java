// Stand-in for the Baidu map SDK, not the SDK: only what this app calls.
package com.baidu.mapapi.model;

import java.io.Serializable;

/** A point on the map in degrees. */
public class LatLng implements Serializable {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
