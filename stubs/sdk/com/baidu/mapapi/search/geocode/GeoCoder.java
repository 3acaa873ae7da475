// Stand-in for the Baidu map SDK, not the SDK: only what this app calls.
package com.baidu.mapapi.search.geocode;

/** Answers a reverse geocode at once, with the point's coordinates as its address. */
public class GeoCoder {
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public void reverseGeoCode(ReverseGeoCodeOption option) {
		// Answers at once on the caller's thread; the SDK answers later, asynchronously.
		listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(
				option.location.latitude + "," + option.location.longitude));
	}

	public void destroy() {
		listener = null;
	}
}
