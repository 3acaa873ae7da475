/*
 * Checks ShareUtils and XPushUtils under Robolectric through the ShareSDK and JPush classes on the
 * test classpath. Sharing ends in an Android chooser started from the activity, and sent() unwraps
 * it to the inner ACTION_SEND intent whose subject, text and extras are checked. Push registration
 * is checked through the alias and tags that JPushInterface keeps after setJpushAliasAndTags.
 */
package com.evladex.xz.checkin_manage.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Share through the ShareSDK stand-in and push registration through the JPush stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * The chooser is taken off the activity's started queue, so each test may call this once per
	 * share.
	 */
	private Intent sent() {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	@Test
	public void shareOffersOnlyTheShownPlatforms() {
		ShareUtils.share(activity, "星辰科技有限公司", "单位号 10001", "http://example.com/howtouse.html");
		Intent send = sent();
		assertEquals("\u5458\u5de5\u5982\u4f55\u4f7f\u7528\u53ee\u549a\u7b7e\u5230", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The text is the share text, a newline, then the link, as both share paths build it.
		assertEquals("单位号 10001\nhttp://example.com/howtouse.html", send.getStringExtra(Intent.EXTRA_TEXT));
		// The platforms extra is filled only by OnekeyShare.show. Of getPlatformList's ten names,
		// the last three must be hidden and the order kept.
		assertArrayEquals(new String[] { SinaWeibo.NAME, QQ.NAME, QZone.NAME, Wechat.NAME, WechatMoments.NAME, Email.NAME,
				ShortMessage.NAME }, send.getStringArrayExtra("platforms"));
	}

	@Test
	public void shareWXSharesThePraisePage() {
		ShareUtils.shareWX(activity);
		Intent send = sent();
		assertEquals("\u6211\u4e3a\u53ee\u549a\u7b7e\u5230\u70b9\u8d5e", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// Only the start is compared, so the rest of the link may change without breaking the
		// test.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("\u6700\u597d\u7684\u7b7e\u5230\u7ba1\u7406\u8f6f\u4ef6\nhttp://mp.weixin.qq.com/"));
	}

	@Test
	public void pushGetsTheAliasAndTags() {
		XPushUtils.setJpushAliasAndTags(activity, "201", Set.of("10001"));
		assertEquals("201", JPushInterface.getAlias());
		assertEquals(Set.of("10001"), JPushInterface.getTags());
	}
}
