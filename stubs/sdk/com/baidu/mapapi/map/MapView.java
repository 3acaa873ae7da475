// Stand-in for the Baidu map SDK, not the SDK: only what this app calls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** An empty view that holds one BaiduMap. */
public class MapView extends View {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * These do nothing here; the SDK pauses, resumes and frees map rendering.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}
}
