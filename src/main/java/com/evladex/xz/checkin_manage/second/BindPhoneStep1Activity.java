/*
 * First step of changing the bound phone, which checks that the user still controls the current
 * number. Tapping authCodeView asks the server to text a code to App.user's number. When the
 * server confirms, a one-second Timer drives a countdown through the handler, and the view stays
 * unclickable until it ends. Submitting sends that number and the typed code to verifybindtel. On
 * success step 2 opens for a result, and onActivityResult relays whatever comes back to this
 * activity's caller.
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
import com.evladex.xz.checkin_manage.util.XConstant;
import com.evladex.xz.checkin_manage.util.XHttpResponse;
import com.evladex.xz.checkin_manage.util.XToast;
import com.evladex.xz.checkin_manage.util.XUtils;

import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneStep1Activity extends BaseAnnotationActivity {

	/**
	 * Seconds left as shown on authCodeView. It starts at XConstant.CAPTCHA_TIME and only
	 * resetAuthCode restores it.
	 */
	private int couterdown = XConstant.CAPTCHA_TIME;

	private final static int MSG_TIMER = 301;
	/**
	 * 倒计时器
	 */
	private Timer timer;
	@ViewInject(R.id.authCodeView)
	private TextView authCodeView;
	@ViewInject(R.id.bindPhoneTv)
	private TextView bindPhoneTv;
	@ViewInject(R.id.codeEt)
	private EditText codeEt;

	/**
	 * The handler is created on the main thread, so ticks posted from the timer thread are handled
	 * where views may be changed. With a start of 3, the ticks show 2, 1 and 0, and the fourth
	 * tick takes the count to -1 and resets the view.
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
		setContentView(R.layout.activity_bind_step1);
		// The current number is masked by XUtils.secretPhone before it is shown.
		bindPhoneTv.setText("您绑定的手机号:"+XUtils.secretPhone(App.user.getUsertel()));
	}

	@OnClick({ R.id.submitButton })
	public void submit(View v) {
		String code = codeEt.getText().toString();
		// An empty code is caught here and no request is made.
		if (TextUtils.isEmpty(code)) {
			XToast.show(this, "请输入短信验证码");
		} else {
			PhpService.verifybindtel(App.user.getUsertel(), code,
					new XHttpResponse(this, "verifybindtel") {

						@Override
						public void onServiceSuccess(String response) {
							Intent intent = new Intent(BindPhoneStep1Activity.this.context,
									BindPhoneStep2Activity.class);
							startActivityForResult(intent,XConstant.REQUEST_CODE_BIND2);
						}

						@Override
						public void onServiceFail(String error) {
							XToast.show(BindPhoneStep1Activity.this.context, error);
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
		dialog = XToast.showMunDialog(this);
		// The code goes to the stored bound number, not to anything typed, with the type "reset".
		PhpService.getcaptcha(App.user.getUsertel(), "reset",
				new XHttpResponse(this, "getcaptcha") {

					@Override
					public void onServiceSuccess(String response) {
						XToast.show(BindPhoneStep1Activity.this.context, "短信验证码已发送，请注意查收");
						// The countdown starts only after the server confirms the send; on failure
						// the view stays clickable and the server error is shown.
						startMSGCounterDown();
					}

					@Override
					public void onServiceFail(String error) {
						XToast.show(BindPhoneStep1Activity.this.context, error);
					}
				});
	}

	/**
	 * 开始倒计时
	 */
	private void startMSGCounterDown() {
		if (timer != null) {
			timer.cancel();
		}
		authCodeView.setClickable(false);
		// A daemon timer fires at once and then every second. Any earlier timer is cancelled
		// above, so only one timer feeds ticks to the handler.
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
	 * Stops the ticks and restores the count, so the next send starts again from the full time.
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
		// Cancelling here stops ticks from reaching the handler after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
	}
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whatever step 2 returns, under any request code, is passed up with its result code and
        // data, and this step closes.
        super.onActivityResult(requestCode, resultCode, data);       
        setResult(resultCode, data);
        finish();
    }
}
