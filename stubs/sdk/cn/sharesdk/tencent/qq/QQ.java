// Stand-in for ShareSDK, not the SDK: only what this app calls.
package cn.sharesdk.tencent.qq;

/** The QQ platform: its name. */
public class QQ {
	public static final String NAME = "QQ";
}
