/*
 * Second recovery step: it sends an SMS code to the phone passed in, has the server check the
 * typed code, and then opens the third step. Sending starts a one-second Timer whose ticks are
 * posted to handler, because the Timer thread cannot touch views. handler counts couterdown down
 * on the send button, and resetAuthCode restores the button once the count drops below zero. An OK
 * result from the third step closes this screen with OK as well.
 */
package com.evladex.xz.checkin_manage.second;

import android.app.Activity;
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
import com.evladex.xz.checkin_manage.util.XConstant;
import com.evladex.xz.checkin_manage.util.XHttpResponse;
import com.evladex.xz.checkin_manage.util.XToast;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetStep2Activity extends BaseAnnotationActivity {

	@ViewInject(R.id.codeEt)
	private EditText codeEt;

	@ViewInject(R.id.authCodeTv)
	private TextView authCodeView;

	@ViewInject(R.id.phoneTv)
	private TextView phoneTv;

	private Timer timer;
	/**
	 * Seconds left before the code can be resent; resetAuthCode sets it back to CAPTCHA_TIME.
	 */
	private int couterdown = XConstant.CAPTCHA_TIME;
	private static final int MSG_TIMER = 301;
	private String phone;
	private String depid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_step2);
		phone = getIntent().getStringExtra("phone");
		// The "depid" extra is only forwarded to step three; it is null when opened from
		// ForgetStep1Activity, which sets only "phone".
		depid = getIntent().getStringExtra("depid");
		phoneTv.setText("您绑定的手机号为:" + phone);
	}

	@OnClick(R.id.submitTv)
	public void submit(View v) {
		String code = codeEt.getText().toString();
		if (TextUtils.isEmpty(code)) {
			XToast.show(this, "请输入验证码");
		} else {
			dialog = XToast.showMunDialog(this);
			// The server validates the code; only on success does step three open, carrying depid.
			PhpService.checkCode(code, new XHttpResponse(this, "check_code") {

				@Override
				public void onServiceSuccess(String response) {
					Intent intent = new Intent(context,
							ForgetStep3Activity.class);
					intent.putExtra("depid", depid);
					startActivityForResult(intent, XConstant.REQUEST_CODE_FORGET_STEP2);
				}

				@Override
				public void onServiceFail(String error) {
					XToast.show(context, error);
				}
			});
		}
	}

	@OnClick(R.id.textView1)
	public void back(View v) {
		finish();
	}

	@OnClick(R.id.authCodeTv)
	public void sendMessageCode(View v) {
		dialog = XToast.showMunDialog(this);
		PhpService.getcaptcha(phone, "reset", new XHttpResponse(this,
				"getcaptcha") {

			@Override
			public void onServiceSuccess(String response) {
				XToast.show(context, "短信验证码已发送，请注意查收");
				// The countdown starts only after the server confirms the send; on failure the
				// button stays clickable and the server error is shown.
				startMSGCounterDown();
			}

			@Override
			public void onServiceFail(String error) {
				XToast.show(context, error);
			}
		});

	}

	private void startMSGCounterDown() {
		// Cancelling any earlier timer keeps two timers from ticking together, which would count
		// down twice per second.
		if (timer != null) {
			timer.cancel();
		}
		authCodeView.setClickable(false);
		timer = new Timer(true);
		// With no initial delay the first tick comes at once, and each tick decrements before
		// displaying. Starting from 3, the button shows 2, 1 and 0, and the fourth tick takes the
		// count to -1 and resets it.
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
	 * Created by a field initializer on the main thread, so handleMessage runs there and may
	 * update the button.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_TIMER:
				couterdown--;
				if (couterdown < 0) {
					resetAuthCode();
				} else {
					authCodeView.setClickable(false);
					authCodeView.setText(couterdown + " (s)");
				}

			}
		};
	};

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
		// Cancelling the timer here stops ticks from reaching handler after the screen is gone.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
}
