/*
 * Composes a notice for the company given in the "companyId" extra and posts it either now or at a
 * chosen future time. The submit button checks the title and content and stores them in fields,
 * then asks for confirmation. Only after that does submit send them along with the push flag, type
 * and releasetime. The two radio buttons and the date-time picker keep type and releasetime in
 * step. On success the screen returns RESULT_OK so the calling list reloads.
 */
package com.evladex.xz.checkin_manage.second;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evladex.xz.checkin_manage.annotation.OnClick;
import com.evladex.xz.checkin_manage.annotation.ViewInject;
import com.evladex.xz.checkin_manage.base.BaseAnnotationActivity;
import com.evladex.xz.checkin_manage.util.DateUtils;
import com.evladex.xz.checkin_manage.util.PhpService;
import com.evladex.xz.checkin_manage.util.StringUtils;
import com.evladex.xz.checkin_manage.util.XHttpResponse;
import com.evladex.xz.checkin_manage.util.XToast;
import com.evladex.xz.checkin_manage.view.MyDateTimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

//发布公告
public class NoticeWriteActivity extends BaseAnnotationActivity {

	private String companyId;
	
	@ViewInject(R.id.titleEt)
	private EditText titleEt;
	@ViewInject(R.id.contentEt)
	private EditText contentEt;
	@ViewInject(R.id.rightnowRB)
	private RadioButton rightnowRB;
	@ViewInject(R.id.timerRB)
	private RadioButton timerRB;
	@ViewInject(R.id.dateTimeTv)
	private TextView dateTimeTv;
	@ViewInject(R.id.pushBox)
	private CheckBox pushBox;
	@ViewInject(R.id.sendRadioGroup)
	private RadioGroup sendRadioGroup;
	
	/**
	 * "0" goes with a null releasetime and "1" with a set one; the radio handlers change both
	 * together.
	 */
	private String type = "0";// 发布类型  0（立即）1 定时
	private String pushFlag = "1";// 推送（1，是）
	private String title;
	private String content;
	/**
	 * Null while publishing immediately; the time shown on screen does not set it by itself.
	 */
	private String releasetime = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note_write);
		companyId = getIntent().getStringExtra("companyId");
		initView();
	}

	private void initView() {
		rightnowRB.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each radio handler sets the other button to the opposite state and resets the
				// time, so choosing immediate drops any picked time.
				timerRB.setChecked(!rightnowRB.isChecked());
				releasetime = null;
				type = "0";
			}
		});
		
		timerRB.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rightnowRB.setChecked(!timerRB.isChecked());
				// Choosing timed starts the release time at now, which the picker can replace with
				// a later one.
				releasetime = DateUtils.getDateWholeString(new Date());
				dateTimeTv.setText(releasetime);
				type = "1";
			}
		});
		
		// Shows the current time only as a default; releasetime stays null until timed is chosen.
		dateTimeTv.setText(DateUtils.getDateWholeString(new Date()));
	}
	
	@OnClick(R.id.back)
	public void back(View v) {
		finish();
	}
	
	/**
	 * Reads title and content from fields that showSubAlert sets, so it must run after that check.
	 */
	public void submit(){
		// A checked box sends "1" and an unchecked one sends "0".
		pushFlag = pushBox.isChecked()?"1":"0";
		dialog=XToast.showWaitingDialog(this);
		Log.i("xin", "companyId=" + companyId);
		Log.i("xin", "App.user.getRoleId()=" + App.user.getRoleId());
		
		PhpService.publishnotice(App.user.getRoleId(), companyId, title, content, pushFlag, type, releasetime, new XHttpResponse(this, "publishnotice") {
			
			@Override
			public void onServiceSuccess(String responses) {
				// Setting RESULT_OK before finish tells the caller to refresh.
				setResult(RESULT_OK);
				finish();
				XToast.show(NoticeWriteActivity.this.context, "公告发布成功");
			}
			
			@Override
			public void onServiceFail(String error) {
				XToast.show(NoticeWriteActivity.this.context, error);
			}
		});
		
	}
	
	
	@OnClick(R.id.dateTimeTv)
	public void showTime(View v) {
		// The picker opens only in timed mode; taps in immediate mode do nothing.
		if (timerRB.isChecked()) {
			MyDateTimePickerDialog dialog = new MyDateTimePickerDialog(this, new MyDateTimePickerDialog.OnDateTimeSetListener() {
				
				@Override
				public void onDateTimeSet(int year, int monthOfYear, int dayOfMonth, int hour, int minute) {
					try {
						// The parts are joined without zero padding; for example, month 3, day 5,
						// hour 9 and minute 7 give "-3-5 9:7:00". That text is parsed and, if
						// kept, sent.
						String time = year + "-" + monthOfYear + "-" + dayOfMonth + " " + hour + ":" + minute + ":00";
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date d = sdf.parse(time);
						Date now = new Date();
						// Only a time strictly after now is kept; otherwise releasetime keeps its
						// previous value.
						if (d.after(now)) {
							dateTimeTv.setText(time);
							releasetime = time;
						}else {
							Toast.makeText(NoticeWriteActivity.this, "请选择将来时间", Toast.LENGTH_LONG).show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			});
			dialog.show();
		}
	}
	
	@OnClick(R.id.submitTv)
	public void showSubAlert(View v){
		// Captured here so that submit, which runs later from the confirm button, sends exactly
		// the text that was checked.
		title = titleEt.getText().toString();
		content = contentEt.getText().toString();
		if (!StringUtils.isValid(title)) {
			XToast.show(context, "标题不能为空");
			return;
		}
		if (!StringUtils.isValid(content)) {
			XToast.show(context, "内容不能为空");
			return;
		}
		
		// The confirmation message says a published notice can't be changed, and only its confirm
		// button calls submit.
		final Dialog dialog=new Dialog(NoticeWriteActivity.this,R.style.dialog);
		View contentView = LayoutInflater.from(NoticeWriteActivity.this).inflate(R.layout.dialog_alert_delete_company, null);
		TextView messageTv = (TextView) contentView.findViewById(R.id.messageTv);
		TextView sureTv = (TextView) contentView.findViewById(R.id.sureTv);
		TextView cancleTv = (TextView) contentView.findViewById(R.id.cancleTv);
		
		messageTv.setText("公告发布后不能更改，您确定发布吗？");
		sureTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				submit();
			}
		});
		cancleTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(contentView);
		dialog.show();
		
	}

}
