// Stand-in for the Baidu map SDK, not the SDK: only what this app calls.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** The answer to an address-to-point search (never made here). */
public class GeoCodeResult extends SearchResult {
}
