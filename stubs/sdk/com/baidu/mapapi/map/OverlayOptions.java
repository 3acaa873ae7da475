// Stand-in for the Baidu map SDK, not the SDK: only what this app calls.
package com.baidu.mapapi.map;

/** Describes an overlay to add to the map. */
public abstract class OverlayOptions {
}
