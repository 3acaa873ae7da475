// Stand-in for the Baidu map SDK, not the SDK: only what this app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Describes a marker; zIndex and draggable are taken and ignored. */
public class MarkerOptions extends OverlayOptions {
	private LatLng position;
	private BitmapDescriptor icon;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		return this;
	}

	Marker create() {
		return new Marker(position, icon);
	}
}
