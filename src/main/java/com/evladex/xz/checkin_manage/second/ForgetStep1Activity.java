/*
 * First step of password recovery: it checks a user name or phone against a captcha drawn on the
 * device, then asks the server for the matching account's phone information. onCreate draws the
 * first captcha and keeps its text in randomString, and tapping the captcha redraws it and
 * replaces that text. A valid submit opens either company selection or the SMS step. An OK result
 * from whichever screen opened then closes this one with OK as well, passing completion back down
 * the chain.
 */
package com.evladex.xz.checkin_manage.second;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.evladex.xz.checkin_manage.annotation.OnClick;
import com.evladex.xz.checkin_manage.annotation.ViewInject;
import com.evladex.xz.checkin_manage.base.BaseAnnotationActivity;
import com.evladex.xz.checkin_manage.entry.ResultUserPhone;
import com.evladex.xz.checkin_manage.entry.UserPhoneInfo;
import com.evladex.xz.checkin_manage.util.GsonUtils;
import com.evladex.xz.checkin_manage.util.PhpService;
import com.evladex.xz.checkin_manage.util.XConstant;
import com.evladex.xz.checkin_manage.util.XHttpResponse;
import com.evladex.xz.checkin_manage.util.XToast;
import com.evladex.xz.checkin_manage.view.CheckView;

public class ForgetStep1Activity extends BaseAnnotationActivity {

	@ViewInject(R.id.codeEt)
	private EditText codeEt;

	@ViewInject(R.id.nameEt)
	private EditText nameEt;

	@ViewInject(R.id.checkView)
	private CheckView checkView;

	/**
	 * Text of the captcha currently drawn; submit compares the typed code against it.
	 */
	private String randomString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_step1);
		randomString = checkView.getValidataAndSetImage();

	}

	@OnClick(R.id.submitTv)
	public void submit(View v) {
		Log.i("xin", "randomString=" + randomString);
		String code = codeEt.getText().toString();
		String name = nameEt.getText().toString();
		// The name is checked first. The captcha is compared with String.equals, so case must
		// match exactly: "aB3d" does not accept "ab3d".
		if (TextUtils.isEmpty(name)) {
			XToast.show(this, "请输入用户名或手机号");
		} else if (!code.equals(randomString)) {
			XToast.show(this, "请输入正确的验证码");
		} else {
			PhpService.getUserPhone(name, new XHttpResponse(this,
					"getUserPhone") {

				@Override
				public void onServiceSuccess(String response) {
					ResultUserPhone result = GsonUtils.fromJson(response,
							ResultUserPhone.class);
					// A null parse result shows a data-format notice, and no further screen opens.
					if (result == null) {
						XToast.show(context, "数据格式异常");
					} else {
						UserPhoneInfo phoneInfo = result.getData();
						// Users in several companies choose one first; others go straight to SMS
						// verification with their mobile. Both paths use the same request code.
						if (phoneInfo.isMultiCom()) {
							Intent intent = new Intent(context,
									MultiCompanySelectForgetActivity.class);
							intent.putExtra("phone_info", phoneInfo);
							startActivityForResult(intent, XConstant.REQUEST_CODE_FORGET_STEP1);
						} else {
							Intent intent = new Intent(context,
									ForgetStep2Activity.class);
							intent.putExtra("phone", phoneInfo.getMobile());
							startActivityForResult(intent, XConstant.REQUEST_CODE_FORGET_STEP1);
						}
					}
				}

				@Override
				public void onServiceFail(String error) {
					XToast.show(context, error);
				}
			});
		}
	}

	@OnClick(R.id.backIcon)
	public void back(View v) {
		finish();
	}

	@OnClick(R.id.randomView)
	public void getRandom(View v) {
		randomString = checkView.getValidataAndSetImage();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK from the next step closes this one with OK too, so a finished recovery unwinds
		// every step back to the caller.
		if (resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
}
