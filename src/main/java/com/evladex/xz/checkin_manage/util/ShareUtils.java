/*
 * Opens ShareSDK's one-key share screen limited to a fixed whitelist of platforms, or posts
 * straight to the moments platform without any screen. share initializes the SDK, fills an
 * OnekeyShare with the caller's text and link plus the shared image path, then hides every
 * registered platform for which isShowPlatForm returns false before showing the screen. shareWX
 * builds platform-specific parameters and hands them to that platform directly, with a listener
 * that only logs the outcome.
 */
package com.evladex.xz.checkin_manage.util;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evladex.xz.checkin_manage.second.R;

import java.util.HashMap;

public class ShareUtils {
	public static void share(final Context context, String title, final String shareText, String linkUrl) {      
     ShareSDK.initSDK(context);        
     // The one link argument serves as title link, content link and site link alike.
     OnekeyShare oks = new OnekeyShare();    
     //关闭sso授权    
     oks.disableSSOWhenAuthorize();    
    
         // title标题     
      oks.setTitle("\u5458\u5de5\u5982\u4f55\u4f7f\u7528\u53ee\u549a\u7b7e\u5230");    
         // titleUrl是标题的网络链接    
      oks.setTitleUrl(linkUrl);    
         // text是分享文本     
      oks.setText(shareText);    
         // imagePath是图片的本地路径    
     oks.setImagePath(XConstant.SHARE_IMAGE_PATH);//确保SDcard下面存在此张图片    
         // url是分享内容的链接     
     oks.setUrl(linkUrl);    
         // comment是我对这条分享的评论     
      oks.setComment("");    
         // site是分享此内容的网站名称     
     oks.setSite(context.getString(R.string.app_name));    
         // siteUrl是分享此内容的网站地址     
      oks.setSiteUrl(linkUrl);    
         // 是否直接分享(true则直接分享)      
   oks.setSilent(true);      
     
       //隐藏未指定的分享平台  
         Platform[] platformList = ShareSDK.getPlatformList(context);  
         // Asks the SDK for every platform it has registered and hides each one outside the
         // whitelist, so only those platforms stay visible on the screen.
         for(int i = 0; i < platformList.length; i++){  
             Platform plat = platformList[i];  
             String name = plat.getName();  
             if(!isShowPlatForm(name)){  
             	oks.addHiddenPlatform(name);
             }
         }  
         // 启动分享GUI      
         oks.show(context);  
     }
	
	/**
	 * Returns true only for the seven platform NAME constants read below; a null name, or any
	 * other registered platform, gives false and is hidden by share.
	 */
	public static boolean isShowPlatForm(String name){
		// 显示的平台：新浪微博、QQ、QQ空间、微信好友、微信朋友圈、邮件、短信
		String sina = SinaWeibo.NAME;
		String system_qq = QQ.NAME;
		String qzone = QZone.NAME;
		String wxname = Wechat.NAME;
		String moment = WechatMoments.NAME;
		String email = Email.NAME;
		String messag = ShortMessage.NAME;
		if (name != null && (name.equals(sina) || name.equals(system_qq) || name.equals(qzone) || name.equals(wxname) || name.equals(moment)||name.equals(email)||name.equals(messag))) {
			return true; 
		}
		return false;
	}
	
	/**
	 * Unlike share, this shows no picker and takes nothing but the context: title, text and link
	 * are fixed, and the result arrives later on the listener rather than as a return value.
	 */
	public static void shareWX(Context context){
		ShareSDK.initSDK(context);
		 
		//设置分享内容 
		 WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
	     sp.setTitle("\u6211\u4e3a\u53ee\u549a\u7b7e\u5230\u70b9\u8d5e");
	     sp.setTitleUrl("http://mp.weixin.qq.com/s?__biz=MzA4NDE5MDM5Nw==&mid=205310084&idx=1&sn=8579b52ac0ca971cfb5e26c91d6a166b&scene=18#rd");
	     sp.setText("\u6700\u597d\u7684\u7b7e\u5230\u7ba1\u7406\u8f6f\u4ef6");
	     sp.setShareType(4);// 网页分享
	     sp.setUrl("http://mp.weixin.qq.com/s?__biz=MzA4NDE5MDM5Nw==&mid=205310084&idx=1&sn=8579b52ac0ca971cfb5e26c91d6a166b&scene=18#rd");
	     // XConstant declares this field without an initializer, so it stays null unless assigned
	     // before either share method runs.
	     sp.setImagePath(XConstant.SHARE_IMAGE_PATH);
	     //获取朋友圈平台
	     Platform wx = ShareSDK.getPlatform(WechatMoments.NAME);
	     //设置分享事件回调
	     wx.setPlatformActionListener(new PlatformActionListener() {
	           // Errors, completion and cancellation are only logged under the tag xin; nothing is
	           // shown to the user or returned to the caller.
	           @Override
	           public void onError(Platform plat, int action, Throwable t) {
	              //分享失败的回调
	        	   Log.e("xin", "onerror:"+t.getLocalizedMessage());
	           }
	  
	           @Override
	           public void onComplete(Platform plat, int action,
	                   HashMap<String, Object> result) {
	        	   //分享成功的回调
	        	   Log.e("xin", "onComplete");
	           }

	           @Override
	           public void onCancel(Platform plat, int action) {
	               //取消分享的回调
	        	   Log.e("xin", "cancel");
	           }
	  
	     });
	     //执行分享
	     wx.share(sp);
	}
}
