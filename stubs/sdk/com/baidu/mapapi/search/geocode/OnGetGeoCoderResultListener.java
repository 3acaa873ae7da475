// Stand-in for the Baidu map SDK, not the SDK: only what this app calls.
package com.baidu.mapapi.search.geocode;

/** Told the answers of a GeoCoder. */
public interface OnGetGeoCoderResultListener {
	void onGetGeoCodeResult(GeoCodeResult result);

	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
