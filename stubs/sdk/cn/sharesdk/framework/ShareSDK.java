// Stand-in for ShareSDK, not the SDK: only what this app calls.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/** Knows the platforms; Platform.share uses the context given to initSDK. */
public class ShareSDK {
	static Context context;

	public static void initSDK(Context context) {
		ShareSDK.context = context;
	}

	/** The seven platforms the app shows and three it hides. */
	public static Platform[] getPlatformList(Context context) {
		// The list is always these ten names, where ShareSDK builds it from the platforms
		// registered in its configuration.
		String[] names = { SinaWeibo.NAME, QQ.NAME, QZone.NAME, Wechat.NAME, WechatMoments.NAME,
				Email.NAME, ShortMessage.NAME, "Facebook", "Twitter", "Douban" };
		Platform[] list = new Platform[names.length];
		for (int i = 0; i < names.length; i++) {
			list[i] = new Platform(names[i]);
		}
		return list;
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
