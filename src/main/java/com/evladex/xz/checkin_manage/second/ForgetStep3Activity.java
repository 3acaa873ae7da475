/*
 * Last step of password recovery. It reads two password fields, checks the first with Regex.isPass
 * and checks that both match. It then sends the new password, with the depid from the intent, to
 * PhpService.changePassTo, and returns RESULT_OK to its caller on success.
 */
package com.evladex.xz.checkin_manage.second;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evladex.xz.checkin_manage.annotation.OnClick;
import com.evladex.xz.checkin_manage.annotation.ViewInject;
import com.evladex.xz.checkin_manage.base.BaseAnnotationActivity;
import com.evladex.xz.checkin_manage.util.PhpService;
import com.evladex.xz.checkin_manage.util.Regex;
import com.evladex.xz.checkin_manage.util.XHttpResponse;
import com.evladex.xz.checkin_manage.util.XToast;

public class ForgetStep3Activity extends BaseAnnotationActivity {

	@ViewInject(R.id.secretEt)
	private EditText secretEt;
	@ViewInject(R.id.secretAgainEt)
	private EditText secretAgainEt;
	private String depid;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_step3);
		// A missing depid extra becomes an empty string, so changePassTo always gets a non-null
		// value.
		depid=getIntent().getStringExtra("depid");
		if(depid==null){
			depid="";
		}
	}

	@OnClick(R.id.submit)
	public void submit(View v) {
		String pass=secretEt.getText().toString();
		String pass2=secretAgainEt.getText().toString();
		// The checks run in order and only the first failure is shown; the request is sent only
		// when both pass.
		if(!Regex.isPass(pass)){
			XToast.show(this, "请输入6-16位的新密码");
		}else if(!pass.equals(pass2)){
			XToast.show(this, "两次输入的密码不一致");
		}else{
			PhpService.changePassTo(pass, depid, new XHttpResponse(this, "change pass") {
				@Override
				public void onServiceSuccess(String response) {
					setResult(RESULT_OK);
					finish();
					XToast.show(ForgetStep3Activity.this.context, "修改成功");
				}
				
				@Override
				public void onServiceFail(String error) {
					XToast.show(ForgetStep3Activity.this.context, error);
				}
			});
		}
	}
	
	@OnClick(R.id.textView1)
	public void back(View v){
		// Closing here sets no result, so the caller sees RESULT_CANCELED.
		finish();
	}
}
