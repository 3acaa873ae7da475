/*
 * Holds shared app constants: request codes, intent extra keys and their source labels, timing and
 * count defaults, the server address and storage paths. The path fields are computed once, when
 * the class is first loaded, from the external storage directory at that moment.
 */
package com.evladex.xz.checkin_manage.util;

import android.os.Environment;

import java.io.File;

public class XConstant {
	public static final int REQUEST_CODE_LOGIN = 101;// 登陆
	public static final int REQUEST_CODE_REGISTER = 102;// 注册
	public static final int REQUEST_CODE_FORGET = 103;// 忘记密码
	public static final int REQUEST_CODE_FORGET_STEP1 = 104;// 忘记密码第一步
	public static final int REQUEST_CODE_REGISTER_RESULT = 105;// 注册成功
	public static final int REQUEST_CODE_FORGET_SELECT = 1105;// 忘记密码选择
	public static final int REQUEST_CODE_COMPANY_ADD = 106;// 创建一个公司
	public static final int REQUEST_CODE_BIND1 = 107;// 绑定1
	public static final int REQUEST_CODE_BIND2 = 108;// 绑定2
	public static final int REQUEST_CODE_BIND3 = 109;// 绑定3
	public static final int REQUEST_CODE_FORGET_STEP2 = 105;// 输入密码
	public static final int REQUEST_MULTI_SELECT = 110;//阅读人部门选择
	public static final int REQUEST_CODE_COMPANY_EDIT = 110;// 编辑公司
	public static final int REQUEST_CODE_COMPANY_LIST = 111;// 公司列表
	
	
	public static final String SOURCE_TO_COMPANYLIST_CHECK = "check";
	public static final String SOURCE_TO_COMPANYLIST_ADDRESSBOOK = "addressbook";
	public static final String SOURCE_TO_COMPANYLIST_NOTICE = "notice";
	public static final String SOURCE_TO_COMPANYLIST_NOTE = "note";
	public static final String SOURCE_TO_COMPANYLIST_SELECT = "select";
	
	public static final int TIME_PERIOD = 3;// 签到时间间隔
	/**
	 * Non-final, so it can be reassigned at run time, unlike the final constants.
	 */
	public static String URIAPI = "http://www.app-server.example/interface.php";
	/**
	 * With external storage at /sdcard this yields /sdcard/tenement/, ending in a separator so
	 * names can be appended directly.
	 */
	public static String MAINPATH = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"tenement"+File.separator;
	/**
	 * Has no initializer, so it stays null until assigned; ShareUtils passes it as the image path
	 * to both share methods.
	 */
	public static String SHARE_IMAGE_PATH;

	/**
	 * Must stay below MAINPATH: static fields initialize in textual order, so moving it up would
	 * read MAINPATH as null and produce nullimage/. With MAINPATH /sdcard/tenement/ it is
	 * /sdcard/tenement/image/.
	 */
	public static String IMAGEPATH = MAINPATH+"image"+File.separator;// 图片路径
	public static final String ACTION_CLOSE = "com.hong.xing.cheng.xin.close";
	public static final int VALUE_COUNT = 10;//默认付费人数
	public static final int PURCHASE_PAGE_COUNT = 20;//升级页默认数量
	public static final int CAPTCHA_TIME = 120;//验证码倒计时时间秒
	public static final String SHARE_IMAGE_NAME = "share.png";
	
	public static final String INTENT_KEY_PHONE = "phone";	//手机号
	public static final String INTENT_KEY_PHONE_INFO = "phone_info";	//手机号附加信息
	public static final String INTENT_KEY_PHONE_DEPID = "depid";
	public static final String INTENT_EXTRA_KEY_IMAGE_PATH = "imagePath";
	public static final String INTENT_EXTRA_KEY_URL = "url";
	public static final String INTENT_EXTRA_KEY_COMPANY_ID = "companyId";
	public static final String INTENT_EXTRA_KEY_SOURCE_TO_COMPANYLIST = "sourceToCompanylist";
	public static final String INTENT_EXTRA_KEY_FROM_REGIST = "fromRegist";
	public static final String INTENT_EXTRA_KEY_COMPANY_DETAIL = "companydetail";
	public static final String INTENT_EXTRA_KEY_COMPANY_SUMMARY = "companysummary";
}
