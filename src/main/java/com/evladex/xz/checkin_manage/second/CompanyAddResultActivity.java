/*
 * Confirmation screen after a company is added. It reads the Firm passed as the "result" extra and
 * shows its name and three instruction lines, the first with the firm id and Wi-Fi SSID
 * highlighted through HTML font tags. The title-bar back, the right button and the back key all
 * finish with RESULT_OK. The two share buttons pass the same text and link to ShareUtils, and the
 * jump button opens the staff download page in SimpleWebPageActivity.
 */
package com.evladex.xz.checkin_manage.second;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.annotation.OnClick;
import com.evladex.xz.checkin_manage.annotation.ViewInject;
import com.evladex.xz.checkin_manage.base.BaseAnnotationActivity;
import com.evladex.xz.checkin_manage.entry.Firm;
import com.evladex.xz.checkin_manage.util.ShareUtils;

public class CompanyAddResultActivity extends BaseAnnotationActivity {

	@ViewInject(R.id.companyNameTv)
	private TextView companyNameTv;
	@ViewInject(R.id.step1Tv)
	private TextView step1Tv;
	@ViewInject(R.id.step2Tv)
	private TextView step2Tv;
	@ViewInject(R.id.step3Tv)
	private TextView step3Tv;

	private Firm firm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_add_result);
		initView();
	}

	private void initView() {
		// The texts below read this Firm without a null check, so the caller has to supply the
		// "result" extra.
		firm = (Firm) getIntent().getSerializableExtra("result");
		String source1 = "员工版登录界面填入单位号<font color='#3497DA'>"
				+ firm.getFirmid() + "</font>,并连接名称为  <font color='#3497DA'>"
				+ firm.getFirmssid() + "</font>的Wi-Fi即可";
		String source2 = "使用\"考勤助手员工版\"登录的同时,即可完成员工信息的录入,无需手输,如需批量操作,请登录www.attendance.example";
		String source3 = "您可以把员工版使用方法分享给员工,员工可通过该分享页或各大应用市场下载使用";
		companyNameTv.setText(firm.getFirmname());
		// Html.fromHtml turns the font tags into coloured text; the other two strings carry no
		// tags.
		step1Tv.setText(Html.fromHtml(source1));
		step2Tv.setText(Html.fromHtml(source2));
		step3Tv.setText(Html.fromHtml(source3));
	}

	@OnClick({ R.id.jumpButton })
	public void downLoadStaff(View v) {
		String url = "http://www.attendance.example";
		Intent intent = new Intent(context, SimpleWebPageActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	@OnClick({ R.id.leftView })
	public void back(View v) {
		setResult(RESULT_OK);
		finish();
	}

	@OnClick({ R.id.rightView })
	public void sure(View v) {
		setResult(RESULT_OK);
		finish();
	}

	@OnClick({ R.id.rightView2 })
	public void share2(View v) {
		if (firm != null) {
			// Builds exactly the same message and link as share.
			StringBuffer sb=new StringBuffer();
			sb.append(firm.getFirmname()+"  ");
			sb.append("1、登陆考勤助手官网 www.attendance.example 下载员工端app。\n");
			sb.append("2、连接到签到路由器wifi"+firm.getFirmssid()+"。\n");
			sb.append("3、以姓名、手机号和本单位单位号"+firm.getFirmid()+"登录，就可以进行签到管理了！");
			String shareText=sb.toString();
			// The SSID is URI-encoded so spaces or symbols in it stay inside the ssid query
			// parameter; the firm id is appended as it is.
			String linkUrl="http://www.attendance.example/message.htm?sn="+firm.getFirmid()+"&ssid="+Uri.encode(firm.getFirmssid());
			ShareUtils.share(context, firm.getFirmname(), shareText, linkUrl);
		}
	}
	
	@OnClick({ R.id.rightView3 })
	public void share(View v) {
		if (firm != null) {
			StringBuffer sb=new StringBuffer();
			sb.append(firm.getFirmname()+"  ");
			sb.append("1、登陆考勤助手官网 www.attendance.example 下载员工端app。\n");
			sb.append("2、连接到签到路由器wifi"+firm.getFirmssid()+"。\n");
			sb.append("3、以姓名、手机号和本单位单位号"+firm.getFirmid()+"登录，就可以进行签到管理了！");
			String shareText=sb.toString();
			String linkUrl="http://www.attendance.example/message.htm?sn="+firm.getFirmid()+"&ssid="+Uri.encode(firm.getFirmssid());
			ShareUtils.share(context, firm.getFirmname(), shareText, linkUrl);
		}
	}
	/**
	 * The back key also returns RESULT_OK, so the caller sees the same result however this screen
	 * closes.
	 */
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}
}
