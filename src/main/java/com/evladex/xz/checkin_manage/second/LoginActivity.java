/*
 * Login screen: it validates the account and password and calls PhpService.login. On success it
 * stores the returned user in App.user and App.comid, saves the credentials, and registers the
 * push alias and tags. The next step depends on the user and on how the screen was opened:
 * multi-company users pick a company first, a screen opened after logout starts MainActivity, and
 * otherwise it returns RESULT_OK to its caller. onActivityResult finishes the same routing when
 * the company picker, password recovery or registration screens return.
 */
package com.evladex.xz.checkin_manage.second;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evladex.xz.checkin_manage.base.BaseActivity;
import com.evladex.xz.checkin_manage.entry.ResultLogin;
import com.evladex.xz.checkin_manage.entry.User;
import com.evladex.xz.checkin_manage.function.main.MainActivity;
import com.evladex.xz.checkin_manage.util.GsonUtils;
import com.evladex.xz.checkin_manage.util.PhpService;
import com.evladex.xz.checkin_manage.util.SPUtils;
import com.evladex.xz.checkin_manage.util.StringUtils;
import com.evladex.xz.checkin_manage.util.XConstant;
import com.evladex.xz.checkin_manage.util.XHttpResponse;
import com.evladex.xz.checkin_manage.util.XPushUtils;
import com.evladex.xz.checkin_manage.util.XToast;

import java.util.HashSet;
import java.util.Set;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText passEt, phontEt;

	private static final int MSG_LOGIN_SUCCESS = 0;
	private static final int MSG_LOGIN_ERROR = 1;
	private Dialog dialog;

	/**
	 * Set from the logout extra. True means the screen was opened after logging out, so it must
	 * start MainActivity itself rather than return a result.
	 */
	private boolean isLogout ;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Any message first closes a shown dialog. A success message then opens HomeActivity,
			// and an error message shows the text from msg.obj.
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			switch (msg.what) {
			case MSG_LOGIN_SUCCESS:
				Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
				startActivity(intent);
				finish();
				break;
			case MSG_LOGIN_ERROR:
				String e = (String) msg.obj;
				Toast.makeText(LoginActivity.this, "登录失败:" + e, Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		isLogout=getIntent().getBooleanExtra("logout", false);
		initView();
	}
	

	private void initView() {
		passEt = (EditText) findViewById(R.id.uidEt);
		phontEt = (EditText) findViewById(R.id.phoneEt);
		View submitImg=findViewById(R.id.login);
		submitImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				submit();
			}
		});
		
		// The fields are prefilled with the credentials saved by the last successful login.
		String pass=SPUtils.getUserPass(LoginActivity.this);
		String phone=SPUtils.getUserName(LoginActivity.this);
		passEt.setText(pass);
		phontEt.setText(phone);
		
		TextView forgetView=(TextView) findViewById(R.id.forget);
		View backView=findViewById(R.id.backView);
		forgetView.setOnClickListener(this);
		backView.setOnClickListener(this);
		
		forgetView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		View registLayout=findViewById(R.id.registLayout);
		registLayout.setOnClickListener(this);
	}

	protected void submit() {
		// validate
		final String pass = passEt.getText().toString();
		final String account = phontEt.getText().toString();
		// Validation stops at the first failure: the account is checked before the password, and
		// no request is sent unless both pass.
		if (TextUtils.isEmpty(account)) {
			Toast.makeText(this, "请输入用户名或手机号", Toast.LENGTH_LONG).show();
			return;
		}
		if(!StringUtils.isValid(pass)){
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
			return;
		}
		
		PhpService.login(account, pass, new XHttpResponse(this,"login") {
			@Override
			public void onServiceSuccess(String response) {
				ResultLogin result=GsonUtils.fromJson(response, ResultLogin.class);
				User data=result.getData();
				// App.user and App.comid are set before any navigation because the next screens
				// read them. The credentials are saved because MultiCompanySelectActivity logs in
				// again with them.
				App.user=data;
				App.comid=data.getFirmid();
				SPUtils.setUserName(LoginActivity.this.context, account);
				SPUtils.setUserPass(LoginActivity.this.context, pass);
				setJPush();
				
				Log.i("xin", "App.user.getRoleId()="+App.user.getRoleId());
				// A multi-company user goes through the picker, and its RESULT_OK is routed in
				// onActivityResult.
				if(App.user.isMultiCom()){//多个公司，选择公司
					Intent intent = new Intent(LoginActivity.this, MultiCompanySelectActivity.class);
					startActivityForResult(intent, XConstant.REQUEST_MULTI_SELECT);
				}else if(isLogout){//如果是注销后直接跳转至主界面
					Intent intent = new Intent(LoginActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
				}else{//从后台跳转过来，需保留在原来页面
					setResult(RESULT_OK);
					finish();
				}
				
			}
			@Override
			public void onServiceFail(String error) {
				XToast.show(LoginActivity.this.context, error);
			}
		});
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.forget:
			gotoForget();
			break;
		case R.id.registLayout:
			gotoRegister();
			break;
		case R.id.backView:
			finish();
			break;
		}
	}

	private void gotoForget() {
		Intent intent = new Intent(LoginActivity.this, ForgetStep1Activity.class);
		startActivityForResult(intent, XConstant.REQUEST_CODE_FORGET);
	}
	public void gotoRegister() {
		Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
		startActivityForResult(intent, XConstant.REQUEST_CODE_REGISTER);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Non-OK results are ignored, leaving the screen open.
		if(resultCode==RESULT_OK){
			if(requestCode==XConstant.REQUEST_CODE_FORGET){//忘记密码，返回登录界面。继续登录流程
				passEt.setText("");
			}else if(requestCode==XConstant.REQUEST_CODE_REGISTER){//注册，跳回登录界面，重新登录流程
				finish();
			}else if(isLogout){//多个公司情况，跳转至主界面
				Intent intent = new Intent(LoginActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}else{//继续从后台跳转过来的流程
				setResult(RESULT_OK);
				finish();
			}
		}
	}
	
	protected void setJPush() {
		// The alias is the role id. The tags always include Table_User and, unless the user is a
		// system manager, CompanyId_ plus the firm id, so firm 12 gives CompanyId_12.
		XPushUtils.setJPushAlias(LoginActivity.this, App.user.getRoleId());
		Set<String> tag = new HashSet<String>();
		tag.add("Table_User");
		if (!App.user.isSystemManage()) {
			tag.add("CompanyId_" + App.user.getFirmid());
		}
		XPushUtils.setJPushTag(LoginActivity.this, tag);
	}

}
