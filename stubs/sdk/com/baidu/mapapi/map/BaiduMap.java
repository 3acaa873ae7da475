// Stand-in for the Baidu map SDK, not the SDK: only what this app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Keeps the markers, centre and zoom set on it and passes marker taps to its listener. */
public class BaiduMap {
	/** Told when a marker is tapped. */
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private LatLng center;
	private float zoom;
	private OnMarkerClickListener listener;

	BaiduMap() {
	}

	public Overlay addOverlay(OverlayOptions options) {
		// Only MarkerOptions work here; any other overlay options fail this cast, while the real
		// SDK also adds lines, shapes and text.
		Marker marker = ((MarkerOptions) options).create();
		markers.add(marker);
		return marker;
	}

	public void clear() {
		markers.clear();
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.center != null) {
			center = update.center;
		} else {
			zoom = update.zoom;
		}
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		this.listener = listener;
	}

	public List<Marker> getMarkers() {
		return markers;
	}

	public LatLng getCenter() {
		return center;
	}

	public float getZoom() {
		return zoom;
	}

	/** Taps the marker, as a user would. */
	public void clickMarker(Marker marker) {
		listener.onMarkerClick(marker);
	}
}
