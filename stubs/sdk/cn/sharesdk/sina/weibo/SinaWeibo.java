// Stand-in for ShareSDK, not the SDK: only what this app calls.
package cn.sharesdk.sina.weibo;

/** The Sina Weibo platform: its name. */
public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
