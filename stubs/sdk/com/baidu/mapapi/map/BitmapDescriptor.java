// Stand-in for the Baidu map SDK, not the SDK: only what this app calls.
package com.baidu.mapapi.map;

/** A marker icon: the drawable resource it comes from. */
public class BitmapDescriptor {
	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}

	/** Holds no bitmap, so there is nothing to free. */
	public void recycle() {
	}
}
