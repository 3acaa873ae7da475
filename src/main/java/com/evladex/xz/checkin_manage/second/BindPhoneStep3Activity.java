/*
 * Last step of the bound phone change: shows the new number from the "phone" extra. Either the
 * submit button or the title-bar back button returns that number to step 2 as "newphone" with
 * RESULT_OK. Android's own back key is not overridden here, so it closes with the default
 * cancelled result and no data.
 */
package com.evladex.xz.checkin_manage.second;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.annotation.OnClick;
import com.evladex.xz.checkin_manage.annotation.ViewInject;
import com.evladex.xz.checkin_manage.base.BaseAnnotationActivity;

public class BindPhoneStep3Activity extends BaseAnnotationActivity {

	@ViewInject(R.id.phoneTv)
	private TextView phoneTv;
	private String phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_step3);
		initView();
	}
	private void initView() {
		phone = getIntent().getStringExtra("phone");
		phoneTv.setText("您绑定的手机号为"+phone);
	}
	@OnClick({ R.id.submitButton })
	public void submit(View v) {
		Intent data = new Intent();
		data.putExtra("newphone", phone);
		setResult(RESULT_OK, data);
        finish();
	}

	@OnClick({ R.id.leftView })
	public void back(View v) {
		Intent data = new Intent();
		data.putExtra("newphone", phone);
		setResult(RESULT_OK, data);
        finish();
	}
}
