// Stand-in for ShareSDK, not the SDK: only what this app calls.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/** The WeChat Moments platform: its name and share parameters. */
public class WechatMoments {
	public static final String NAME = "WechatMoments";

	/** What to share to WeChat Moments. */
	public static class ShareParams extends Platform.ShareParams {
	}
}
