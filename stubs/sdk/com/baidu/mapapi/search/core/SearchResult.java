// Stand-in for the Baidu map SDK, not the SDK: only what this app calls.
package com.baidu.mapapi.search.core;

/** A search answer and whether it failed. */
public class SearchResult {
	/** Search outcome. */
	public enum ERRORNO {
		/**
		 * The SDK has many more error codes than these two.
		 */
		NO_ERROR, RESULT_NOT_FOUND
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}
