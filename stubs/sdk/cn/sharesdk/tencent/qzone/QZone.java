// Stand-in for ShareSDK, not the SDK: only what this app calls.
package cn.sharesdk.tencent.qzone;

/** The QQ Zone platform: its name. */
public class QZone {
	public static final String NAME = "QZone";
}
