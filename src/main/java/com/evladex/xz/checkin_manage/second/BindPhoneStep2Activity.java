/*
 * Second step of the bound phone change, which takes a new number and the code texted to it. The
 * number must pass Regex.isMobileNO before a code can be requested or the change submitted. The
 * countdown on authCodeView runs from the same timer-and-handler pair as in step 1. Once
 * changebindtel succeeds, step 3 opens with the new number, and its result is passed up to step 1.
 */
package com.evladex.xz.checkin_manage.second;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.annotation.OnClick;
import com.evladex.xz.checkin_manage.annotation.ViewInject;
import com.evladex.xz.checkin_manage.base.BaseAnnotationActivity;
import com.evladex.xz.checkin_manage.util.PhpService;
import com.evladex.xz.checkin_manage.util.Regex;
import com.evladex.xz.checkin_manage.util.XConstant;
import com.evladex.xz.checkin_manage.util.XHttpResponse;
import com.evladex.xz.checkin_manage.util.XToast;

import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneStep2Activity extends BaseAnnotationActivity {

	private int couterdown = XConstant.CAPTCHA_TIME;

	private final static int MSG_TIMER = 301;
	/**
	 * 倒计时器
	 */
	private Timer timer;
	@ViewInject(R.id.authCodeView)
	private TextView authCodeView;
	@ViewInject(R.id.phoneEt)
	private EditText phoneEt;
	@ViewInject(R.id.codeEt)
	private EditText codeEt;

	/**
	 * Runs on the main thread and lowers the count once per timer tick. When the count drops below
	 * zero it calls resetAuthCode.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_TIMER:
				couterdown--;
				if (couterdown < 0) {
					resetAuthCode();
				} else {
					authCodeView.setClickable(false);
					authCodeView.setText(couterdown + " (s)");
				}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_step2);
	}

	@OnClick({ R.id.submitButton })
	public void submit(View v) {
		// Both values are final so the success callback forwards exactly the number that was
		// submitted.
		final String code = codeEt.getText().toString();
		final String phone = phoneEt.getText().toString();
		// The phone is checked before the code, so when both are wrong only the phone message
		// appears.
		if(!Regex.isMobileNO(phone)){
			XToast.show(this, "请输入11位有效手机号码");
		}else if (TextUtils.isEmpty(code)) {
			XToast.show(this, "请输入短信验证码");
		} else {

			// The new number, the code and the account's username are sent together, and the
			// server decides whether the code matches.
			PhpService.changebindtel(phone, code,App.user.getUsername(),
					new XHttpResponse(this, "changebindtel") {

						@Override
						public void onServiceSuccess(String response) {
							Intent intent = new Intent(BindPhoneStep2Activity.this.context,
									BindPhoneStep3Activity.class);
							intent.putExtra("phone", phone);
							startActivityForResult(intent,XConstant.REQUEST_CODE_BIND3);
						}

						@Override
						public void onServiceFail(String error) {
							XToast.show(BindPhoneStep2Activity.this.context, error);
						}
					});
		}
	}

	@OnClick({ R.id.leftView })
	public void back(View v) {
		finish();
	}

	@OnClick({ R.id.authCodeView })
	public void sendCond(View v) {
		// The code is requested for the typed new number, so the number must be valid first;
		// otherwise no dialog opens and no request is sent.
		String phone = phoneEt.getText().toString();
		if(!Regex.isMobileNO(phone)){
			XToast.show(this, "请输入11位有效手机号码");
		}else{
			dialog = XToast.showMunDialog(this);
			PhpService.getcaptcha(phone, "reset",
					new XHttpResponse(this, "getcaptcha") {

						@Override
						public void onServiceSuccess(String response) {
							XToast.show(BindPhoneStep2Activity.this.context, "短信验证码已发送，请注意查收");
							startMSGCounterDown();
						}

						@Override
						public void onServiceFail(String error) {
							XToast.show(BindPhoneStep2Activity.this.context, error);
						}
					});
		}
		
	}

	/**
	 * 开始倒计时
	 */
	private void startMSGCounterDown() {
		if (timer != null) {
			timer.cancel();
		}
		authCodeView.setClickable(false);
		// Any earlier timer was cancelled above, so only this daemon timer ticks: once at once,
		// then every second.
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

	/**
	 * Stops the ticks and puts the count back to the full time so a later send starts fresh.
	 */
	private void resetAuthCode() {
		if (timer != null) {
			timer.cancel();
		}
		authCodeView.setClickable(true);
		authCodeView.setText("发送验证码");
		couterdown = XConstant.CAPTCHA_TIME;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops further ticks once the activity is destroyed.
		if (timer != null) {
			timer.cancel();
		}
	}
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Step 3's result, with its "newphone" extra, is passed up with its result code, and this
        // step closes.
        super.onActivityResult(requestCode, resultCode, data);       
        setResult(resultCode, data);
        finish();
    }
}
