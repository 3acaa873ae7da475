// Stand-in for the Baidu map SDK, not the SDK: only what this app calls.
package com.baidu.mapapi.map;

/** Makes marker icons. */
public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		// Loads no image; the SDK decodes the resource into a bitmap here.
		return new BitmapDescriptor(resourceId);
	}
}
