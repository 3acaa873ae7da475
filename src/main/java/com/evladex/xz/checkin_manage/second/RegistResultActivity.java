/*
 * Confirmation screen shown after registration and login, greeting the user by the name in
 * App.user. Both of its exits set RESULT_OK before finishing, which makes RegistActivity close as
 * well. The add-company exit also opens MainActivity flagged as coming from registration. The
 * hardware back key is swallowed, so only the layout's own controls can leave the screen.
 */
package com.evladex.xz.checkin_manage.second;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.annotation.OnClick;
import com.evladex.xz.checkin_manage.base.BaseAnnotationActivity;
import com.evladex.xz.checkin_manage.function.main.MainActivity;

public class RegistResultActivity extends BaseAnnotationActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_result);
		initView();
	}
	
	private void initView(){
		TextView nameTv = (TextView) findViewById(R.id.nameTv);
		// App.user must already be set by the caller; RegistActivity.login assigns it before
		// starting this activity.
		nameTv.setText(App.user.getUsername());
	}
	
	@OnClick(R.id.addcomview)
	public void addComPany(View view){
		setResult(RESULT_OK);
		finish();
		Intent intent = new Intent(RegistResultActivity.this, MainActivity.class);
		// MainActivity can read this extra to know it was opened from the registration flow.
		intent.putExtra("fromRegist", true);
		startActivity(intent);
	}
	
	@OnClick(R.id.backView)
	public void back(View view){
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Returning true consumes BACK, so the user cannot leave without a result being set by
			// the buttons above.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){//result ok 表示从注册流程退出 主界面不做处理
			Log.i("xin", "注册成功 Result");
			setResult(RESULT_OK);
			finish();
		}
	}
}
