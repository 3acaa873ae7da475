// Stand-in for ShareSDK, not the SDK: only what this app calls.
package cn.sharesdk.wechat.friends;

/** The WeChat friends platform: its name. */
public class Wechat {
	public static final String NAME = "Wechat";
}
