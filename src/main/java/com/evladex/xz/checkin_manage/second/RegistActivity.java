/*
 * A two-field-plus registration screen: the user enters a name, a phone number, a password typed
 * twice and an SMS code. Tapping the code view validates the phone and asks the server for a
 * captcha. On success it starts a one-second countdown that keeps the view unclickable until it
 * runs out. Tapping next validates every field, registers, saves the name and password, then logs
 * in with them and opens RegistResultActivity for a result. A RESULT_OK coming back from there is
 * passed on, and this screen closes.
 */
package com.evladex.xz.checkin_manage.second;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.base.BaseActivity;
import com.evladex.xz.checkin_manage.entry.ResultLogin;
import com.evladex.xz.checkin_manage.entry.User;
import com.evladex.xz.checkin_manage.util.GsonUtils;
import com.evladex.xz.checkin_manage.util.PhpService;
import com.evladex.xz.checkin_manage.util.Regex;
import com.evladex.xz.checkin_manage.util.SPUtils;
import com.evladex.xz.checkin_manage.util.XConstant;
import com.evladex.xz.checkin_manage.util.XHttpResponse;
import com.evladex.xz.checkin_manage.util.XToast;

import java.util.Timer;
import java.util.TimerTask;

public class RegistActivity  extends BaseActivity  implements View.OnClickListener{

	private EditText nameEt;
	private EditText phoneEt;
	private EditText secretEt;
	private EditText secretAgainEt;
	private EditText authCodeEt;
	private TextView authCodeView;
	
	private Timer timer;
	/**
	 * Seconds left before another code may be requested; resetAuthCode puts it back to
	 * XConstant.CAPTCHA_TIME.
	 */
	private int couterdown = XConstant.CAPTCHA_TIME;
	private static final int MSG_TIMER = 301;
	/**
	 * Built when the activity is constructed, so it handles messages on the main thread. That lets
	 * the timer thread's ticks change authCodeView here.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_TIMER:
				// The first tick fires at once. If CAPTCHA_TIME is 60, the view first shows "59
				// (s)". The 61st tick makes it -1 and resets the view.
				couterdown--;
				if(couterdown < 0){
					resetAuthCode();
				}else{
					authCodeView.setClickable(false);
					authCodeView.setText(couterdown+" (s)");
				}
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_step2);
		initView();
	}
	
	private void initView(){
		nameEt = (EditText) findViewById(R.id.nameEt);
		phoneEt = (EditText) findViewById(R.id.phoneEt);
		secretEt = (EditText) findViewById(R.id.secretEt);
		secretAgainEt = (EditText) findViewById(R.id.secretAgainEt);
		authCodeEt  = (EditText) findViewById(R.id.authCodeEt);
		
		authCodeView = (TextView) findViewById(R.id.authCodeTv);
		authCodeView.setOnClickListener(this);
		
		View nextView = findViewById(R.id.next);
		nextView.setOnClickListener(this);
		
		View backView = findViewById(R.id.backView);
		backView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backView:
			finish();
			break;
		case R.id.authCodeTv:
			getAuthCode();
			break;
		case R.id.next:
			registStep3();
			break;	
		default:
			break;
		}
	}
	
	//注册分支三
	private  void registStep3(){
		final String phone = phoneEt.getText().toString();
		final String name = nameEt.getText().toString();
		final String pass = secretEt.getText().toString();
		final String pass2 = secretAgainEt.getText().toString();
		final String authcode = authCodeEt.getText().toString().trim();
		if(!Regex.isUserName(name)){
			XToast.show(this, "用户名不能全为数字且不能包含@字符");
		}else if(!Regex.isMobileNO(phone)){
			XToast.show(this, "请输入正确的11位手机号码");
		}else if(!Regex.isPass(pass)){
			XToast.show(this, "请输入6-16位密码");
		}else if(!pass.equals(pass2)){
			XToast.show(this, "两次输入的密码不一致");
		}else if(TextUtils.isEmpty(authcode)){
			XToast.show(this, "请输入验证码");
		}else{
			dialog = XToast.showMunDialog(this);
			PhpService.registe(phone, pass,authcode,name, new XHttpResponse(this,"registe"){
				@Override
				public void onServiceSuccess(String json) {
					XToast.show(context, "注册成功");
					// Stored before login() because login() reads the credentials back from
					// SPUtils rather than taking them as arguments.
					SPUtils.setUserPass(context, pass);
					SPUtils.setUserName(context, name);
					login();
				};
				
				public void onServiceFail(String ret) {
					XToast.show(context, ret);
				};
			 });
		}
	}
	
	/**
	 * Sets App.user before starting RegistResultActivity, which reads App.user in its own
	 * initView. On failure it only shows the server message and stays on this screen.
	 */
	protected void login() {
		String username = SPUtils.getUserName(this);
		String password = SPUtils.getUserPass(this);
		PhpService.login(username, password, new XHttpResponse(this,"login"){
			public void onServiceSuccess(String json) {
				ResultLogin resultLogin = GsonUtils.fromJson(json, ResultLogin.class);
				User user = resultLogin.getData();
				App.user = user;
				//直接跳转到添加企业界面
				Intent intent = new Intent(context,RegistResultActivity.class);
				startActivityForResult(intent, XConstant.REQUEST_CODE_REGISTER_RESULT);
			};
			
			public void onServiceFail(String ret) {
				XToast.show(context, ret);
			};
		});
	}
	
	private void getAuthCode(){
		String phone = phoneEt.getText().toString();
		if(!Regex.isMobileNO(phone)){
			XToast.show(this, "请输入正确的11位手机号码");
		}else{
			dialog = XToast.showMunDialog(this);
			PhpService.getcaptcha(phone, "reg", new XHttpResponse(this,"getcaptcha"){
				@Override
				public void onServiceSuccess(String json) {
					XToast.show(context, "短信验证码已发送，请注意查收");
					// The countdown only starts after the server confirms the code was sent; a
					// failed request leaves the view clickable.
					startMSGCounterDown();
				};
				
				public void onServiceFail(String ret) {
					XToast.show(context, ret);
				};
			});
		}
	}

	private void startMSGCounterDown(){
		// Cancelling any earlier timer keeps two timers from decrementing the same counter at
		// double speed.
		if(timer != null){
			timer.cancel();
		}
		authCodeView.setClickable(false);
		// Daemon timer with no delay and a 1000 ms period. It only posts MSG_TIMER; all counting
		// and view changes happen in the handler.
		timer = new Timer(true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = MSG_TIMER;
				handler.sendMessage(message);
			}
		}, 0, 1000);
	}
	
	private void resetAuthCode(){
		if(timer != null){
			timer.cancel();
		}
		authCodeView.setClickable(true);
		authCodeView.setText("发送验证码");
		couterdown = XConstant.CAPTCHA_TIME;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(timer != null){
			timer.cancel();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){//result ok 表示从注册流程退出 主界面不做处理
			Log.i("xin", "注册 Result");
			setResult(RESULT_OK);
			finish();
		}
	}
}
