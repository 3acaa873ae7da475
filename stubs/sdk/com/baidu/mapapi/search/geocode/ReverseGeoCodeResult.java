// Stand-in for the Baidu map SDK, not the SDK: only what this app calls.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** The address found for a point. */
public class ReverseGeoCodeResult extends SearchResult {
	private final String address;

	ReverseGeoCodeResult(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}
}
