// Stand-in for the Baidu map SDK, not the SDK: only what this app calls.
package com.baidu.mapapi.map;

/** Something drawn on the map. */
public abstract class Overlay {
}
